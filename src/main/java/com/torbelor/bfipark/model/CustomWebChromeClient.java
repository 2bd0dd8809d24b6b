/*
 * Handles a page's JavaScript dialogs and file inputs for the Tencent X5 WebView. An alert becomes
 * a long Toast that is confirmed at once, while prompt and confirm show an AlertDialog whose
 * buttons or cancellation settle the JsResult, and each handler returns true so the WebView shows
 * no dialog of its own. File requests, from the three openFileChooser overloads and from
 * onShowFileChooser, are handed to the OpenFileChooserCallBack given to the constructor along with
 * the ValueCallback that returns the choice to the page. The context must be able to host dialogs,
 * which in Android means an Activity.
 */
package com.torbelor.bfipark.model;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torbelor.bfipark.R;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 继承自WebChromeClient的自定义类
 * 作用：辅助 WebView 处理Javascript的对话框、网站图标、网站标题等
 */
public class CustomWebChromeClient extends WebChromeClient {
    /**
     * Used for the Toast, for inflating the prompt view and for building dialogs.
     */
    private Context context;
    /**
     * Shared by prompt and confirm and overwritten on each show, so a button handler dismisses
     * whichever dialog was shown last.
     */
    private AlertDialog alertDialog; // 声明AlertDialog对象

    /**
     * 当alert被调用时调的函数，有关对话框都是依靠调用这个函数而产生，下面为处理对话框
     */
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
        // The alert does not block the user; confirming right away lets the page's script
        // continue.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        result.confirm();
        return true;
    }

    /**
     * 这里简单的处理了prompt和confrim
     */
    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, final JsPromptResult result) {
        // dialog_prompt must contain an EditText with id edittext. The message becomes its hint,
        // and defaultValue is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        final EditText editText = view.findViewById(R.id.edittext);
        editText.setHint(message);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setView(view);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed text, or an empty string if nothing was typed, becomes prompt()'s
                // return value in the page.
                result.confirm(editText.getText().toString());
                alertDialog.dismiss(); // 隐藏AlertDialog对象
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the literal text "cancel" rather than cancelling, so the page's prompt()
                // returns "cancel" instead of null.
                result.confirm("cancel");
                alertDialog.dismiss(); // 隐藏AlertDialog对象
            }
        });
        // Back or a touch outside the dialog answers as 取消 does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.confirm("cancel");
            }
        });
        // show() returns the created dialog, which the button handlers dismiss through this field.
        alertDialog = dialog.show(); // 显示AlertDialog对象
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
        // OK resolves with confirm(), which the page sees as true, and Cancel, back or a touch
        // outside with cancel(), which it sees as false.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // Title reads "提示", with the page's message as the body.
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
                alertDialog.dismiss(); // 隐藏AlertDialog对象
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
                alertDialog.dismiss(); // 隐藏AlertDialog对象
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        alertDialog = dialog.show(); // 显示AlertDialog对象
        return true;
    }

    /**
     * 接口，用于辅助 WebView实现  响应选择文件的操作 的方法 openFileChooser()
     */
    public interface OpenFileChooserCallBack {
        /**
         * Older single-file form, used by the openFileChooser overloads.
         */
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType); // 选择文件的回调方法

        /**
         * Array form, used by onShowFileChooser.
         */
        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback); // 选择文件的回调方法
    }

    private OpenFileChooserCallBack mOpenFileChooserCallBack; // 声明接口

    /**
     * 构造函数
     *
     * @param context                   上下文
     * @param openFileChooserCallBack   一个回调接口
     */
    public CustomWebChromeClient(Context context, OpenFileChooserCallBack openFileChooserCallBack) {
        this.context = context;
        this.mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        // 当 WebView 调用这个方法时，会回调 OpenFileChooserCallBack 接口的 openFileChooserCallBack() 方法开启选择文件的功能
        mOpenFileChooserCallBack.openFileChooserCallBack(valueCallback, acceptType);
    }

    /**
     * Passes an empty accept type, so no file type is named.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // 调用上面那个方法
        openFileChooser(valueCallback, "");
    }

    /**
     * The capture argument is dropped; only the callback and accept type go on.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // 调用上面那个方法
        openFileChooser(valueCallback, acceptType);
    }

    // 当把一些选择文件的方法，打开了，比如 <input type="file">，会调用到这个方法
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
        mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        // Returning true tells the WebView the app will answer through filePathCallback.
        return true;
    }

}
