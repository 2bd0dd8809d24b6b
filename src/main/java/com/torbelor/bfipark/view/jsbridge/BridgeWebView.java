package com.torbelor.bfipark.view.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * X5 WebView with named native handlers that the page calls through
 * window.WebViewJavascriptBridge.callHandler(name, data, callback) (assets/WebViewJavascriptBridge.js).
 */
public class BridgeWebView extends WebView {
    private final Map<String, Handler> handlers = new HashMap<>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /**
     * Runs the handler that a yy://NAME/ID?DATA URL names; its answer goes back to the page's
     * callback ID. A name without a handler is dropped.
     */
    void handleMessage(String url) {
        Uri uri = Uri.parse(url);
        Handler handler = handlers.get(uri.getHost());
        if (handler == null) {
            return;
        }
        final String id = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        String data = uri.getQuery();
        handler.handle(data == null ? "" : data, new Answer() {
            @Override
            public void send(String answer) {
                if (!id.isEmpty()) {
                    loadUrl("javascript:WebViewJavascriptBridge._answer(" + JSONObject.quote(id) + ", "
                            + JSONObject.quote(answer) + ")");
                }
            }
        });
    }

    public interface Handler {
        void handle(String data, Answer answer);
    }

    public interface Answer {
        void send(String answer);
    }
}
