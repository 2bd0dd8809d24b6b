package com.torbelor.bfipark.view.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Hands every yy:// URL to its BridgeWebView, and gives each finished page its side of the
 * bridge.
 */
public class BridgeWebViewClient extends WebViewClient {
    private static final String SCRIPT = "WebViewJavascriptBridge.js";
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("yy://")) {
            webView.handleMessage(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The asset is read again for every finished page, because a new page loses scripts
        // injected into the previous one. try-with-resources closes the stream.
        try (InputStream in = view.getContext().getAssets().open(SCRIPT)) {
            // With the "\A" delimiter, next() returns the whole file as one token, which is run as
            // one javascript: URL.
            view.loadUrl("javascript:" + new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
