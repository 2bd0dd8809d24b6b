package com.torbelor.bfipark.model;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.torbelor.bfipark.activity.MainActivity;
import com.torbelor.bfipark.util.UMHybrid;
import com.torbelor.bfipark.view.jsbridge.BridgeWebView;
import com.torbelor.bfipark.view.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;

public class CustomWebViewClient extends BridgeWebViewClient {
    private WebView webView;
    private Context context;

    public CustomWebViewClient(Context context, BridgeWebView webView) {
        super(webView);
        this.context = context;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The superclass sees each URL first, but its return value is discarded and this method's
        // true is used.
        super.shouldOverrideUrlLoading(view,url);
        // A match anywhere in the URL sends it here, even if it also starts with tel: or sms.
        if (url.indexOf("umeng") > -1) {
            try {
                // Percent-escapes are decoded as UTF-8; any failure in decoding or in UMHybrid is
                // only printed.
                String urlDecode = URLDecoder.decode(url, "UTF-8");
                UMHybrid.getInstance(context).execute(urlDecode,view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 没有号码时（如 "tel:"）取空串
            String[] urlParts = url.split(":");
            String mobile = urlParts.length > 1 ? urlParts[1] : "";
            if (url.startsWith("tel:")) {
                // Example: "tel:123" gives mobile "123" and passes; "tel:" fails the length test,
                // and "tel:Undefined" fails the case-insensitive check. Both show the empty-number
                // Toast.
                if (url.length() > 4 && !"undefined".equals(mobile.toLowerCase())) {
                    // onGranted or onDenied runs once the permission state is known, which may be
                    // after the user answers the system dialog.
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((MainActivity) context, new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            try {
                                context.startActivity(intent);
                            } catch (SecurityException | ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied(String permission) {
                            Toast.makeText(context, "请开启拨打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // True in both branches, so the WebView never navigates to a tel: URL itself.
                    return true;
                }
                Toast.makeText(context, "号码不能为空", Toast.LENGTH_SHORT).show();
                return true;
            } else if (url.startsWith("sms")) {
                // A length above 4 rejects a bare "sms:", and "undefined" is rejected as for tel.
                // The "sms" prefix matches both "sms:" and "smsto:".
                if (url.length() > 4 && !"undefined".equals(mobile.toLowerCase())) {
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((MainActivity) context, new String[]{Manifest.permission.SEND_SMS}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            // ACTION_SENDTO with the sms URL opens a messaging app addressed to
                            // that number.
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse(url));
                            try {
                                context.startActivity(intent);
                            } catch (SecurityException | ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied(String permission) {
                            Toast.makeText(context, "请开启发送短信权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return true;
                }
                Toast.makeText(context, "号码不能为空", Toast.LENGTH_SHORT).show();
                return true;
            }
            // Not permission-gated; if no email app exists, the error is only printed.
            if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (!url.startsWith("yy://")) {
                // yy:// 链接不在 WebView 中加载
                webView.loadUrl(url);
            }
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        // The URL must end exactly in "/index.html", so ".../index.html#/home" does not count.
        if (url != null && url.endsWith("/index.html")) {
            MobclickAgent.onPageStart("index.html");
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The page's setWebViewFlag is called once its scripts have loaded, at every page finish.
        view.loadUrl("javascript:setWebViewFlag()");
        // Example: ".../#/cockpit/view" turns landscape; the next finished page without
        // "#/cockpit/" turns portrait again.
        if (url.indexOf("#/cockpit/") > -1) {
            ((MainActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((MainActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
