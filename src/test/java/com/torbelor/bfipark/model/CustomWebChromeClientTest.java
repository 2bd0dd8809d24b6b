/*
 * Drives MainActivity's chrome client through the system WebView shadow. The dialog tests cover JS
 * alert, confirm and prompt, including the back button. The file-chooser tests cover the album,
 * camera and cancel choices. Every test starts from a freshly set-up activity, and file answers
 * collect in the answers list.
 */
package com.torbelor.bfipark.model;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torbelor.bfipark.R;
import com.torbelor.bfipark.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomWebChromeClientTest {
    private MainActivity activity;
    private WebView webView;
    private WebChromeClient client;
    /**
     * Every value a file callback receives, in arrival order, so a test can check both what was
     * answered and how many times.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView();
        client = shadowOf(webView).getWebChromeClient();
    }

    private static JsPromptResult result() {
        // The result listener does nothing; the tests read the result's state through
        // JsPromptResult and its shadow.
        return new JsPromptResult(result -> { });
    }

    private AlertDialog latestDialog() {
        // Dialogs may be posted to the main looper, so it is run before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(int button) {
        AlertDialog dialog = latestDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping any button has to close the dialog as well as answer the page.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertToastsAndConfirmsAtOnce() {
        JsPromptResult result = result();
        // An alert shows no dialog; it shows the message as a toast and confirms at once, and true
        // tells the WebView it was handled.
        assertTrue(client.onJsAlert(webView, "", "已保存", result));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(result.getResult());
    }

    @Test
    public void confirmAnswersTrueOnOkAndFalseOnCancel() {
        JsPromptResult ok = result();
        client.onJsConfirm(webView, "", "删除？", ok);
        click(DialogInterface.BUTTON_POSITIVE);
        JsPromptResult no = result();
        client.onJsConfirm(webView, "", "删除？", no);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ok.getResult());
        // OK confirms; Cancel cancels rather than confirming false, which the shadow reports
        // through wasCancelled.
        assertFalse(shadowOf(ok).wasCancelled());
        assertTrue(shadowOf(no).wasCancelled());
    }

    @Test
    public void promptAnswersTheTypedTextOrCancel() {
        JsPromptResult typed = result();
        client.onJsPrompt(webView, "", "车牌号", "", typed);
        EditText editText = (EditText) latestDialog().findViewById(R.id.edittext);
        // The prompt's message is shown as the input's hint, not as its text.
        assertEquals("车牌号", editText.getHint().toString());
        editText.setText("京A12345");
        click(DialogInterface.BUTTON_POSITIVE);
        JsPromptResult cancelled = result();
        client.onJsPrompt(webView, "", "车牌号", "", cancelled);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("京A12345", typed.getStringResult());
        // Cancel confirms the literal string "cancel" rather than cancelling the result, so the
        // page has to test for that word.
        assertEquals("cancel", cancelled.getStringResult());
    }

    @Test
    public void backOnConfirmOrPromptAnswersAsCancel() {
        JsPromptResult confirm = result();
        client.onJsConfirm(webView, "", "删除？", confirm);
        // Back on a confirm dialog cancels; back on a prompt answers "cancel", the same as the
        // Cancel button.
        latestDialog().onBackPressed();
        JsPromptResult prompt = result();
        client.onJsPrompt(webView, "", "车牌号", "", prompt);
        latestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(confirm).wasCancelled());
        assertEquals("cancel", prompt.getStringResult());
    }

    private PopupWindow chooseFile() {
        // Only the callback matters to MainActivity, so the file chooser params are null.
        client.onShowFileChooser(webView, new android.webkit.ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        }, null);
        ShadowLooper.idleMainLooper();
        // The photo popup is found through the application shadow, which records the latest popup
        // window shown.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    private Intent tapRow(PopupWindow popup, int position) {
        ((ListView) popup.getContentView().findViewById(R.id.photo_listview)).getChildAt(position).performClick();
        // The popup must close on a tap before the picker activity opens.
        assertFalse(popup.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void albumPickAnswersThePickedImage() {
        Intent pick = tapRow(chooseFile(), 0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // receiveResult feeds onActivityResult with the request code that the pick intent was
        // started with.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The Uri[] callback gets the picked image wrapped in a one-element array.
        assertArrayEquals(new Uri[]{image}, (Uri[]) answers.get(0));
    }

    @Test
    public void cameraAnswersThePhotoToASingleFileCallback() {
        // Goes through the single-Uri openFileChooser path; the accept type is not used by
        // MainActivity.
        client.openFileChooser(new android.webkit.ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                answers.add(value);
            }
        }, "image/*", "");
        ShadowLooper.idleMainLooper();
        Intent capture = tapRow(shadowOf(activity.getApplication()).getLatestPopupWindow(), 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torbelor.bfipark.fileprovider", photo.getAuthority());
        // The camera returns no data, so the answer must be the URI passed as EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo, answers.get(0));
    }

    @Test
    public void cancelOrAnEmptyPickAnswersNull() {
        PopupWindow popup = chooseFile();
        // The cancel view closes the popup, and its dismissal answers null.
        popup.getContentView().findViewById(R.id.photo_cancel).performClick();
        assertFalse(popup.isShowing());
        Intent pick = tapRow(chooseFile(), 0);
        // A cancelled album pick also answers null.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Exactly two answers: each file request is answered once, and cancelling does not answer
        // it a second time later.
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
    }
}
