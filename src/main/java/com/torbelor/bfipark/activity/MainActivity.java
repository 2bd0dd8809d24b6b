/*
 * Hosts the park web app in a bridge WebView and serves the page's native requests: sharing, three
 * third-party logins and file inputs. onCreate wires both view clients, registers a "share"
 * handler and one LoginHandler per login name, then loads the intent's "url" extra or the home
 * address. A login handler parks its bridge answer in loginAnswer, and the main-looper handler
 * later sends the result back as JSON and clears it. A file input parks its callback in
 * uploadMessage or uploadMessages; after the photo popup, either onActivityResult or the popup's
 * onDismiss answers it through answerFileChooser, which clears it.
 */
package com.torbelor.bfipark.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.anthonycr.grant.PermissionsManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.torbelor.bfipark.R;
import com.torbelor.bfipark.model.CustomWebChromeClient;
import com.torbelor.bfipark.model.CustomWebViewClient;
import com.torbelor.bfipark.util.GsonUtil;
import com.torbelor.bfipark.util.ThirdLoginUtil;
import com.torbelor.bfipark.util.imageloader.ImageLoaderConfig;
import com.torbelor.bfipark.view.PhotoPopupWindow;
import com.torbelor.bfipark.view.SharePopupWindow;
import com.torbelor.bfipark.view.jsbridge.BridgeWebView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 主界面：承载园区 Web 应用的 X5 WebView
 */
public class MainActivity extends AppCompatActivity implements CustomWebChromeClient.OpenFileChooserCallBack {
    /**
     * Request codes that let onActivityResult tell an album pick from a camera capture; any other
     * code is ignored there.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;

    private BridgeWebView webView;
    private ThirdLoginUtil thirdLoginUtil;
    /**
     * The bridge call waiting for the login that it started.
     */
    private BridgeWebView.Answer loginAnswer;
    /**
     * Callback for the single-Uri openFileChooser path; uploadMessages holds the Uri[] form from
     * onShowFileChooser. Each stays set until answerFileChooser answers and clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT. The capture writes the image there, so
     * onActivityResult answers with this URI rather than with the returned intent.
     */
    private Uri photoUri;

    /**
     * Built on the main looper so that loginAnswer.send, which loads a javascript: URL, runs on
     * the UI thread. ThirdLoginUtil gets this handler in onCreate.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages of any other kind, and login results with no call waiting, are dropped.
            if (msg.what == ThirdLoginUtil.THIRD_LOGIN && loginAnswer != null) {
                loginAnswer.send(GsonUtil.toJson(msg.obj));
                // Cleared so that each bridge call gets at most one answer, even if a second
                // result arrives.
                loginAnswer = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImageLoaderConfig.initImageLoader(this);
        thirdLoginUtil = new ThirdLoginUtil(this, handler);
        webView = findViewById(R.id.webview);
        // Scripts and both clients are set before loadUrl, so the first page already goes through
        // them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient(this, webView));
        webView.setWebChromeClient(new CustomWebChromeClient(this, this));
        webView.registerHandler("share", new BridgeWebView.Handler() {
            @Override
            public void handle(String data, final BridgeWebView.Answer answer) {
                final SharePopupWindow popupWindow = new SharePopupWindow(MainActivity.this);
                popupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The page gets the tapped row index as text, for example "2" for the
                        // third row.
                        answer.send(String.valueOf(position));
                        popupWindow.dismiss();
                    }
                });
                popupWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
            }
        });
        // Only these three names are registered, so LoginHandler's final else branch only ever
        // sees "wechatLogin".
        for (String name : new String[]{"qqLogin", "weiboLogin", "wechatLogin"}) {
            webView.registerHandler(name, new LoginHandler(name));
        }
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url != null ? url : getString(R.string.home_url));
    }

    /**
     * Runs the ThirdLoginUtil method of its name, with the call's data as the isLogin flag.
     */
    private class LoginHandler implements BridgeWebView.Handler {
        private final String name;

        LoginHandler(String name) {
            this.name = name;
        }

        @Override
        public void handle(String data, BridgeWebView.Answer answer) {
            // Stored before the login starts so the later handler message finds it. A new call
            // replaces an earlier call that is still unanswered.
            loginAnswer = answer;
            if ("qqLogin".equals(name)) {
                thirdLoginUtil.qqLogin(data);
            } else if ("weiboLogin".equals(name)) {
                thirdLoginUtil.weiboLogin(data);
            } else {
                thirdLoginUtil.wechatLogin(data);
            }
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;
        // The callback is kept until album, camera or dismissal answers it.
        showPhotoPopupWindow();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        uploadMessages = filePathCallback;
        showPhotoPopupWindow();
    }

    private void showPhotoPopupWindow() {
        final PhotoPopupWindow popupWindow = new PhotoPopupWindow(this);
        popupWindow.setOnItemClickListener(new PhotoPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                popupWindow.dismiss();
                if (position == 0) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                } else {
                    // The millisecond timestamp gives each capture its own file under the cache's
                    // photos folder. mkdirs runs first so the file's folder exists.
                    File photo = new File(getCacheDir(), "photos/" + System.currentTimeMillis() + ".jpg");
                    photo.getParentFile().mkdirs();
                    // The authority is the package name plus ".fileprovider"; for this app, the
                    // test expects com.torbelor.bfipark.fileprovider.
                    photoUri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", photo);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // Lets the camera app write to the content URI that it would otherwise have no
                    // access to.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
            }

            @Override
            public void onDismiss() {
                // Answers null. If a result has already answered the callback, both fields are
                // null and nothing happens.
                answerFileChooser(null);
            }
        });
        popupWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_CAMERA) {
            Uri uri = null;
            if (resultCode == RESULT_OK) {
                // Camera: photoUri. Album: the picked item's URI from data, or null if no intent
                // came back. A cancelled or failed result leaves uri null.
                uri = requestCode == REQUEST_CAMERA ? photoUri : data == null ? null : data.getData();
            }
            answerFileChooser(uri);
        }
    }

    /**
     * Answers the page's waiting file input; null lets it choose again.
     */
    private void answerFileChooser(Uri uri) {
        // Both forms are checked and each is nulled after its one answer, so a callback never
        // receives two values.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
        if (uploadMessages != null) {
            // Wraps one URI into a one-element array; null stays null, which lets the page choose
            // again.
            uploadMessages.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadMessages = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so PermissionsManager can finish its pending requests.
        // CustomWebViewClientTest relies on this path to see the toast shown on denial.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so analytics can time the activity's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
