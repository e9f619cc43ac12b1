package com.callerix.training.ui;

import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.server.BackendServer;
import com.callerix.server.ServerRule;
import com.callerix.training.MyApp;
import com.callerix.training.bean.Person;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The cookbook and service guide PDFs, and the version check on a training screen's start. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void login() throws Exception {
        TestSupport.login();
    }

    /** The PDF the server names is downloaded when its URL changed, else (also with the server down) the stored file opens; a.pdf has 2 pages, b.pdf 3. */
    @Test
    public void cookbookAndGuide() throws Exception {
        SharedPreferences sp = app.getSharedPreferences("cookbook", Context.MODE_PRIVATE);
        assertEquals("服务指南", ((TextView) pdf("服务指南", "1/3").findViewById(R.id.tv_title)).getText().toString());
        assertEquals("/upload/pdf/b.pdf", sp.getString("guideurl", null));
        pdf("食谱", "1/2");
        assertEquals("/upload/pdf/a.pdf", sp.getString("cookurl", null));

        // same URL: the stored file opens, not a new download (a 3-page file put in its place tells)
        File cookbook = new File(MyApp.ta_getResourceDir(), "食谱");
        Files.copy(new File(MyApp.ta_getResourceDir(), "服务指南").toPath(), cookbook.toPath(), StandardCopyOption.REPLACE_EXISTING);
        pdf("食谱", "1/3");
        BackendServer.down(true); // the stored index still names it
        pdf("食谱", "1/3");
        BackendServer.down(false);
        sp.edit().putString("cookurl", "/upload/pdf/old.pdf").commit();
        pdf("食谱", "1/2");
        assertEquals("/upload/pdf/a.pdf", sp.getString("cookurl", null));
    }

    /** Leaving the PDF screen closes its document: its pages can no longer be drawn. */
    @Test
    public void leavingPdfClosesDocument() throws Exception {
        ActivityController<PdfActivity> c = Robolectric.buildActivity(PdfActivity.class, new Intent().putExtra("name", "服务指南")).setup();
        ListView list = c.get().findViewById(R.id.lv_pdf);
        waitFor(() -> list.getAdapter() != null);
        c.destroy();
        assertThrows(IllegalStateException.class, () -> list.getAdapter().getView(0, null, list));
    }

    /** A newer version offers the update; OK downloads the APK, handed to the installer only with this app's package and signature. */
    @Test
    public void updateInstallsOnlyThisAppsApk() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        File apk = new File(MyApp.rootFile, "new.apk");
        BackendServer.release("9.9", "修复已知问题");

        Activity a = updateWith(app.getPackageName(), new byte[]{1, 2, 3}, "修复已知问题");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + Uri.fromFile(apk) + " application/vnd.android.package-archive",
                install.getAction() + " " + install.getData() + " " + install.getType());
        assertTrue(apk.exists());

        for (Object[] other : new Object[][]{{app.getPackageName(), new byte[]{9}}, {"com.example.other", new byte[]{1, 2, 3}}}) {
            apk.createNewFile(); // removed below only when the downloaded file is refused, not when the download fails
            Activity b = updateWith((String) other[0], (byte[]) other[1], "修复已知问题");
            waitFor(() -> "下载失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            assertNull(shadowOf(b).getNextStartedActivity());
            assertFalse(apk.exists());
        }
    }

    /** "1" without notes asks with the default text; "0" (the newest) shows nothing. */
    @Test
    public void versionAnswers() throws Exception {
        person();
        TestSupport.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        BackendServer.release("9.9", "");
        person();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本，是否更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Opens the PDF screen with the name its entry passes and waits for the first page counter. */
    private static Activity pdf(String name, String counter) throws Exception {
        Activity a = Robolectric.buildActivity(PdfActivity.class, new Intent().putExtra("name", name)).setup().get();
        TextView page = a.findViewById(R.id.tv_pdf_page);
        waitFor(() -> page.getText().toString().equals(counter));
        return a;
    }

    /** A training screen, opened as the class member list opens it. */
    private static Activity person() {
        Person p = new Gson().fromJson("{realname:'赵六',introduction:'科员',mobile:'13800000009',sex:'男',folk:'汉族',group_no:1}", Person.class);
        Intent open = new Intent().putExtra("type", 1).putExtra("Serializable", p);
        return Robolectric.buildActivity(PersonDetailActivity.class, open).setup().get();
    }

    /** Serves an APK of this package and signature, starts a training screen and accepts the update it offers. */
    private Activity updateWith(String packageName, byte[] signature, String notes) throws Exception {
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{new Signature(signature)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(new File(MyApp.rootFile, "new.apk").getAbsolutePath(), archive);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Activity a = person();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(notes, shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return a;
    }
}
