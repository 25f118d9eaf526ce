/*
 * Shows a full-screen WebView with JavaScript enabled and exposes a bridge object named "Android"
 * whose calls show their text as a toast. It loads the URL from the launching intent's "mHomeUrl"
 * extra only when NetWorkManager reports the network as available; otherwise it shows a no-network
 * toast and the page stays blank.
 */
package mellatra.online;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import mellatra.online.utils.NetWorkManager;
import mellatra.online.utils.WebViewJavaScriptFunction;

public class MainActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        mWebView = (WebView)findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @JavascriptInterface
            @Override
            public void onJsFunctionCalled(final String tag) {
                // JavaScript interface methods run on a WebView background thread, so the toast is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, tag, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "Android");

        if (NetWorkManager.getInstance().isNetworkAvailable()) {
            mWebView.loadUrl(getIntent().getStringExtra("mHomeUrl"));
        } else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
