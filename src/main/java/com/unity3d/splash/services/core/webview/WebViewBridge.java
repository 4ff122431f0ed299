package com.unity3d.splash.services.core.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends events to the web app that runs in a WebView.
 */
public class WebViewBridge {
  /**
   * Static: events go to the WebView set last; null until setCurrentApp.
   */
  private static WebViewBridge currentApp;

  private final WebView webView;
  // A WebView is used only on the main thread, and events come from timer threads too.
  private final Handler handler = new Handler(Looper.getMainLooper());

  private WebViewBridge(WebView webView) {
    this.webView = webView;
  }

  public static void setCurrentApp(WebView webView) {
    currentApp = new WebViewBridge(webView);
  }

  public static WebViewBridge getCurrentApp() {
    return currentApp;
  }

  /**
   * Calls the page's event handler with the target's and event's names and the params as a JSON
   * array (an enum param goes as its name).
   */
  public void sendEvent(Enum<?> target, Enum<?> event, Object... params) {
    JSONArray args = new JSONArray();
    for (Object param : params) {
      args.put(param);
    }
    // Both names are JSON-quoted and the array prints as JSON, e.g.
    // handleEvent("VIDEOPLAYER","PROGRESS",[1234]);
    final String js = "window.nativebridge.handleEvent(" + JSONObject.quote(target.name()) + ","
        + JSONObject.quote(event.name()) + "," + args + ");";
    // The script is built on the caller's thread and only evaluated on the main thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        // The script's result is not needed, so no callback.
        webView.evaluateJavascript(js, null);
      }
    });
  }
}
