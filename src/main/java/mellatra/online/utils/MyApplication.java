/*
 * Stores the Application in a static field during onCreate so getInstance can return it; it is
 * null before then.
 */
package mellatra.online.utils;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }
}
