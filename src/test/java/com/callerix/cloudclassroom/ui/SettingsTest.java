/*
 * Covers the settings screen's three entries and the screens they open. The user guide viewer
 * downloads the guide only when the server names a file other than the one recorded in shared
 * preferences, and otherwise opens the stored file. The feedback form is tried empty, over-long
 * and accepted. Closing the account goes through a confirm dialog that is cancelled, fails with
 * the backend down, then succeeds, after which logging in again is refused. Each test logs in and
 * makes Robolectric refuse to start any screen the manifest does not declare.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.settle;
import static com.callerix.cloudclassroom.TestSupport.texts;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.server.BackendServer;
import com.callerix.server.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** Settings (home screen's gear): user guide, feedback, closing the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit requires rule fields to be public.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Without checkActivities, Robolectric records an intent for any class, so a screen missing
     * from the manifest would go unnoticed.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.login();
        // As on a device: starting a screen the manifest does not declare fails.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void settingsOpensGuideFeedbackAndCloseAccount() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.set_guide).performClick();
        set.findViewById(R.id.set_feedback).performClick();
        // Started intents come back most recent first, hence the checks run in reverse click
        // order.
        set.findViewById(R.id.set_delete).performClick();
        assertEquals(ComfirmDeleteActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        Intent guide = shadowOf(set).getNextStartedActivity();
        // The guide opens in the PDF viewer with its title as the name extra.
        assertEquals(asList(HPDFActivity.class.getName(), "使用指南"), asList(guide.getComponent().getClassName(), guide.getStringExtra("name")));
    }

    @Test
    public void userGuideDownloadsNewVersionElseOpensStoredOne() throws Exception {
        // The file the viewer reads, so writing it here decides what a stored guide contains.
        File pdf = new File(MyApplication.getUserJsonDir(), "使用指南.pdf");
        SharedPreferences sp = app.getSharedPreferences("userGuid", Context.MODE_PRIVATE);
        // An older guide is stored: the server names another file, so its 3-page guide is downloaded.
        writePdf(pdf, 1);
        // One stored page against three from the server tells which file the viewer shows; commit
        // writes the name before the viewer reads it.
        sp.edit().putString("pdfName", "userguide_v0.pdf").commit();
        HPDFActivity first = openGuide();
        // The pager reads 1/3 only once the downloaded guide is parsed.
        waitFor(() -> texts(first).contains("1/3"));
        assertEquals("使用指南", texts(first).get(0));
        assertEquals(3, ((ListView) first.findViewById(R.id.listview_pdf)).getAdapter().getCount());
        // The new name is recorded, so the next open treats the stored file as current.
        assertEquals("userguide_v1.pdf", sp.getString("pdfName", null));

        // Same name: the stored file opens and nothing is downloaded over it.
        writePdf(pdf, 2);
        // Two pages are stored under the recorded name: a new download would show 1/3, not 1/2.
        HPDFActivity second = openGuide();
        settle();
        assertTrue(texts(second).contains("1/2"));

        // Offline with no file.
        assertTrue(pdf.delete());
        // A null active network makes the connectivity check report offline, so with the file gone
        // nothing can show.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openGuide();
        assertEquals("文件不存在！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsTextIsStoredOrRefused() throws Exception {
        final FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = a.findViewById(R.id.et_advise);
        a.findViewById(R.id.tv_edit).performClick();
        // An empty text is refused on the device with a dialog, before any request.
        assertEquals(app.getString(R.string.content_not_null), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The server refuses a text over 500 characters.
        text.setText(new String(new char[501]).replace('\0', '长'));
        // 501 characters, one past the server's limit of 500.
        a.findViewById(R.id.tv_edit).performClick();
        waitFor(() -> "提交失败!".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submission keeps the form open.
        assertFalse(a.isFinishing());

        text.setText("视频加载太慢");
        a.findViewById(R.id.tv_edit).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // The accepted text is stored on the backend under the logged-in user.
        assertEquals(singletonList("视频加载太慢"), BackendServer.feedback(TestSupport.USER_ID));
    }

    @Test
    public void closeAccountCancelFailConfirmThenLoginFails() throws Exception {
        // Cancel: back, nothing sent.
        final ComfirmDeleteActivity a = Robolectric.buildActivity(ComfirmDeleteActivity.class).setup().get();
        // The logged-in user's name shows before anything is confirmed.
        assertTrue(texts(a).contains("张三"));
        AlertDialog dialog = confirmDialog(a);
        assertEquals("是否确认注销会员？", shadowOf(dialog).getMessage().toString());
        // Cancelling closes the screen with no request and no other screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(a::isFinishing);
        assertNull(shadowOf(a).getNextStartedActivity());

        // The server fails: failure toast, the screen closes, the account stays.
        BackendServer.down(true);
        final ComfirmDeleteActivity b = Robolectric.buildActivity(ComfirmDeleteActivity.class).setup().get();
        // With the backend down the screen still closes, but with the failure toast and no login
        // screen.
        confirmDialog(b).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(b::isFinishing);
        assertEquals(app.getString(R.string.false_account_delete), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
        // Backend back on for the final confirm.
        BackendServer.down(false);

        // Confirm: closed, toast, login screen, where the account can no longer log in.
        final ComfirmDeleteActivity c = Robolectric.buildActivity(ComfirmDeleteActivity.class).setup().get();
        confirmDialog(c).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(c::isFinishing);
        assertEquals(app.getString(R.string.success_account_delete), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Opened with the very intent the close-account screen started.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.password)).setText("12345678");
        login.findViewById(R.id.login).performClick();
        // The login request is sent, the server rejects the closed account, and the login screen
        // stays open.
        waitFor(() -> "该帐号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    private HPDFActivity openGuide() {
        Intent intent = new Intent(app, HPDFActivity.class).putExtra("name", "使用指南");
        return Robolectric.buildActivity(HPDFActivity.class, intent).setup().get();
    }

    private static AlertDialog confirmDialog(ComfirmDeleteActivity a) {
        // The sure button raises the confirm dialog; the latest dialog is the one it showed.
        a.findViewById(R.id.btn_sure).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A minimal PDF with the given number of pages. */
    private static void writePdf(File file, int pages) throws Exception {
        // Object 1 is the page tree, whose /Count holds the total; each page is its own object
        // pointing back to it, numbered from 2, so 2 pages writes objects 2 and 3.
        StringBuilder s = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count " + pages + " >> endobj\n");
        for (int i = 0; i < pages; i++) s.append(i + 2).append(" 0 obj << /Type /Page /Parent 1 0 R >> endobj\n");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every marker written is ASCII, so US-ASCII bytes match the text exactly.
            out.write(s.append("%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII));
        }
    }
}
