/*
 * Robolectric tests cover the settings screen, the WebView page, the JavaScript bridge,
 * NetWorkManager's network checks and the choice of map app. setUp clears NetWorkManager's
 * singleton through reflection and builds a fresh SettingActivity. broadcast() changes the shadow
 * connectivity state, sends CONNECTIVITY_ACTION and drains the main looper so receivers run before
 * assertions. go() submits an address and builds MainActivity from the intent it starts.
 */
package mellatra.online;

import static android.net.ConnectivityManager.*;
import static mellatra.online.utils.NetWorkManager.NetworkTypeEnum.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.webkit.WebView;
import android.widget.TextView;
import java.lang.reflect.Field;
import mellatra.online.utils.NetWorkManager;
import mellatra.online.utils.WebViewJavaScriptFunction;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private SettingActivity mSetting;
    private ConnectivityManager mConnectivity;

    @Before
    public void setUp() throws Exception {
        // 单例跨测试保留，先清空
        Field instance = NetWorkManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Setting the static field to null makes each test create its own manager rather than keep
        // one from an earlier test.
        instance.set(null, null);
        mSetting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        mConnectivity = mSetting.getSystemService(ConnectivityManager.class);
    }

    private void broadcast(NetworkInfo active) {
        shadowOf(mConnectivity).setActiveNetworkInfo(active);
        mSetting.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
        // Idling the looper delivers the queued broadcast synchronously.
        shadowOf(mSetting.getMainLooper()).idle();
    }

    private TextView view(int id) {
        return mSetting.findViewById(id);
    }

    @Test
    public void start() {
        // The launch intent must resolve to SettingActivity, so SettingActivity is the entry
        // screen.
        Intent launch = mSetting.getPackageManager().getLaunchIntentForPackage("mellatra.online");
        assertEquals(SettingActivity.class.getName(), launch.getComponent().getClassName());
        mSetting = Robolectric.buildActivity(SettingActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.et_login_url, R.id.btn_login_submit, R.id.tv_reset}) {
            assertNotNull(view(id));
        }
    }

    @Test
    public void reset() {
        view(R.id.tv_reset).performClick();
        assertEquals("172.16.109.28/index", view(R.id.et_login_url).getText().toString());
    }

    @Test
    public void emptyAddress() {
        view(R.id.btn_login_submit).performClick();
        assertEquals("请输入正确的访问地址", ShadowToast.getTextOfLatestToast());
        // An empty address starts no activity and shows only a toast.
        assertNull(shadowOf(mSetting).getNextStartedActivity());
    }

    private WebView go() {
        view(R.id.et_login_url).setText("127.0.0.1:8080/index");
        view(R.id.btn_login_submit).performClick();
        // Submitting finishes the settings screen, and the started intent, which carries the URL
        // extra, builds MainActivity.
        assertTrue(mSetting.isFinishing());
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(mSetting).getNextStartedActivity()).setup().get().findViewById(R.id.web_view);
    }

    @Test
    public void openPage() {
        assertEquals("http://127.0.0.1:8080/index", shadowOf(go()).getLastLoadedUrl());
    }

    @Test
    public void pageCallsApp() {
        ((WebViewJavaScriptFunction) shadowOf(go()).getJavascriptInterface("Android")).onJsFunctionCalled("网页");
        assertEquals("网页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetwork() {
        // Creates the manager before the broadcast so it already exists when the no-network state
        // arrives.
        NetWorkManager.getInstance();
        broadcast(null);
        assertNull(shadowOf(go()).getLastLoadedUrl());
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigation() {
        // With neither map app installed, no activity starts and a toast is shown instead.
        mSetting.startNavigation(0, 0);
        assertNull(shadowOf(mSetting).getNextStartedActivity());
        assertEquals("开始调用导航", ShadowToast.getTextOfLatestToast());
        shadowOf(mSetting.getPackageManager()).addPackage("com.autonavi.minimap");
        mSetting.startNavigation(0, 0);
        Intent gaode = shadowOf(mSetting).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        // The intent carries 30.541204 and 104.071199 even though 0, 0 was passed in.
        assertTrue(gaode.getDataString().contains("&lat=30.541204&lon=104.071199&"));
        shadowOf(mSetting.getPackageManager()).addPackage("com.baidu.BaiduMap");
        // With both apps installed, the intent uses Baidu's destination format, so Baidu is
        // preferred over Gaode.
        mSetting.startNavigation(0, 0);
        assertTrue(shadowOf(mSetting).getNextStartedActivity().getDataString()
                .contains("destination=latlng:30.541204,104.071199|"));
    }

    @Test
    public void networkTypeAndConnected() {
        NetWorkManager manager = NetWorkManager.getInstance();
        // Robolectric's default active network is mobile, which reads as 3G/4G and connected.
        assertEquals(NETWORK_3G_OR_4G, manager.getNetworkType());
        assertTrue(NetWorkManager.isNetworkConnected());
        shadowOf(mConnectivity).setActiveNetworkInfo(mConnectivity.getNetworkInfo(TYPE_WIFI));
        assertEquals(NETWORK_WIFI, manager.getNetworkType());
        shadowOf(mConnectivity).setActiveNetworkInfo(null);
        assertEquals(NETWORK_NULL, manager.getNetworkType());
        assertFalse(NetWorkManager.isNetworkConnected());
    }

    @Test
    public void listener() {
        // Keeps the default mobile info so it can be restored after the null broadcast.
        NetworkInfo mobile = mConnectivity.getActiveNetworkInfo();
        broadcast(null);
        assertFalse(NetWorkManager.getInstance().isNetworkAvailable());
        broadcast(mobile);
        assertTrue(NetWorkManager.getInstance().isNetworkAvailable());
    }

    @Test
    public void checkNetworkAvailable() {
        assertTrue(NetWorkManager.checkNetworkAvailable(mSetting));
        // With mobile disconnected the result is false, so the default wifi entry is not counted
        // as connected; only the later connected wifi entry turns it true.
        shadowOf(mConnectivity.getNetworkInfo(TYPE_MOBILE)).setConnectionStatus(State.DISCONNECTED);
        assertFalse(NetWorkManager.checkNetworkAvailable(mSetting));
        shadowOf(mConnectivity).setNetworkInfo(TYPE_MOBILE, null);
        assertFalse(NetWorkManager.checkNetworkAvailable(mSetting));
        shadowOf(mConnectivity.getNetworkInfo(TYPE_WIFI)).setConnectionStatus(State.CONNECTED);
        assertTrue(NetWorkManager.checkNetworkAvailable(mSetting));
    }
}
