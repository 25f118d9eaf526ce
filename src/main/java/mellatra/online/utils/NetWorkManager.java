/*
 * Tracks whether the device has a network and of what kind. getInstance creates one shared object
 * with double-checked locking. Its constructor registers NetworkStatusReceiver for connectivity
 * broadcasts and seeds mNetworkType, which the receiver overwrites on each broadcast and
 * isNetworkAvailable reads. checkNetworkAvailable and isNetworkConnected are static and query
 * ConnectivityManager directly, ignoring the cached state.
 */
package mellatra.online.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

/**
 * 网络连接状态监听
 */

public class NetWorkManager {
    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }
    /**
     * Field initializers run before the constructor body, so this and mStatusReceiver are set
     * before registerReceiver uses them, and MyApplication must already have an instance when
     * getInstance is first called.
     */
    private Context mContext = MyApplication.getInstance();
    private static NetWorkManager mInstance = null;

    /**
     * Cached type, kept current by NetworkStatusReceiver rather than by getNetworkType.
     */
    private NetworkTypeEnum mNetworkType;
    private NetworkStatusReceiver mStatusReceiver = new NetworkStatusReceiver();
    public enum NetworkTypeEnum {
        NETWORK_WIFI,
        NETWORK_3G_OR_4G,
        NETWORK_NULL
    }

    private NetWorkManager() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mStatusReceiver, intentFilter);
        mNetworkType = getNetworkType();
    }

    /**
     * Queries the active network now and returns its type without touching mNetworkType, so any
     * active network that is not WiFi, such as Ethernet, is reported as NETWORK_3G_OR_4G, and no
     * active network or no service gives NETWORK_NULL.
     */
    public NetworkTypeEnum getNetworkType() {
        NetworkTypeEnum networkType;
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                networkType = NetworkTypeEnum.NETWORK_NULL;
            } else {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { //WIFI
                    networkType = NetworkTypeEnum.NETWORK_WIFI;
                } else {
                    networkType = NetworkTypeEnum.NETWORK_3G_OR_4G;
                }
            }
        } else {
            networkType = NetworkTypeEnum.NETWORK_NULL;
        }

        return networkType;
    }

    public boolean isNetworkAvailable() {
        // Reads only the cached value, so it reflects the latest broadcast, or the constructor's
        // query if none has arrived.
        return mNetworkType != NetworkTypeEnum.NETWORK_NULL;
    }

    /**
     * Inner, non-static class so onReceive can write the outer mNetworkType, and it applies the
     * same mapping as getNetworkType.
     */
    public class NetworkStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                mNetworkType = NetworkTypeEnum.NETWORK_NULL;
            } else {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { //WIFI
                    mNetworkType = NetworkTypeEnum.NETWORK_WIFI;
                } else {
                    mNetworkType = NetworkTypeEnum.NETWORK_3G_OR_4G;
                }
            }
        }
    }

    // 判断网络信息是否可用
    public static boolean checkNetworkAvailable(Context context) {
        // Returns true when WiFi is connected and otherwise checks mobile data, and a missing
        // NetworkInfo gives a null state, which never equals CONNECTED, so that network counts as
        // down.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        State state = info == null ? null : info.getState();
        if (State.CONNECTED != state) {
            info = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            state = info == null ? null : info.getState();
            if (State.CONNECTED != state) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNetworkConnected() {
        if (MyApplication.getInstance() != null) {
            ConnectivityManager connectivityManager =(ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Reports isAvailable of the active network, and false is returned when
                // MyApplication has no instance or no network is active.
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
