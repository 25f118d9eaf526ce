/*
 * Builds view intents that pass a destination coordinate to the Baidu or Gaode map app, plus an
 * installed-package check that callers can use to pick one. Location is a plain latitude/longitude
 * holder read by both launchers. Neither launcher checks that its app is installed before calling
 * startActivity.
 */
package mellatra.online;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

/**
 * 百度、高德地图导航
 */
public class Navigation {

    public static class Location {
        private double mLat;
        private double mLng;

        public double getLat() { return mLat; }
        public void setLat(double lat) { mLat = lat; }
        public double getLng() { return mLng; }
        public void setLng(double lng) { mLng = lng; }
    }

    // 是否安装了该应用
    public static boolean isAvilible(Context context, String packageName) {
        // Scans the installed packages and compares each name exactly, returning at the first
        // match.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    // 百度地图驾车路线规划
    public static void openBaiduMapToGuide(Context context, Location location) {
        // The URI sets coord_type=gcj02, so the receiving app reads the latitude and longitude as
        // GCJ-02 coordinates. The intent has no target package, so any app handling the baidumap
        // scheme may take it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "baidumap://map/direction?destination=latlng:" + location.getLat() + ","
                        + location.getLng() + "|name:目的地&coord_type=gcj02&mode=driving")));
    }

    // 高德地图导航
    public static void startNative_Gaode(Context context, Location location) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "androidamap://navi?sourceApplication=" + context.getPackageName()
                        + "&lat=" + location.getLat() + "&lon=" + location.getLng() + "&dev=0&style=2"));
        // Restricting the intent to Gaode's package stops any other app that handles the
        // androidamap scheme from receiving it.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
