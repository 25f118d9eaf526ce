/*
 * Single-method callback interface whose implementers receive one tag string per call.
 */
package mellatra.online.utils;

/**
 * Web端调用客户端提供的接口
 */

public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);


}
