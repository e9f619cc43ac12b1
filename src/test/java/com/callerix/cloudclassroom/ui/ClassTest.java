/*
 * Robolectric screen tests for the training-class flow, run on a tall screen against the backend
 * that ServerRule serves. Each test stores the sample login, builds an activity, waits for network
 * answers with waitFor, and follows taps through the intents each screen starts, building the next
 * screen by hand from that intent. They cover the class tabs, a class's detail tiles, the
 * schedule, the member list and card, and LocalWebActivity's pages, file chooser and alert
 * handling.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.texts;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.cloudclassroom.tools.Encrypt;
import com.callerix.cloudclassroom.ui.v2.ClassDetailActivity;
import com.callerix.server.BackendServer;
import com.callerix.server.ServerRule;
import com.callerix.training.MyApp;
import com.callerix.training.ui.LocalWebActivity;
import com.callerix.training.ui.PersonDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Training classes: my classes, a class's detail, schedule and members, a member's card, the class web pages. */
// A tall screen, so the whole lists show.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ClassTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.login();
        // Several expected page addresses carry this username, so every test stores it.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("username", "zhangsan").commit();
        // With checkActivities(true), starting an intent that no activity in the manifest resolves
        // throws, so every screen target is checked. Tests that start system intents turn this
        // off.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void classTeacherSeesEachTabsClassesAndRowOpensDetail() throws Exception {
        Activity a = Robolectric.buildActivity(StudyClassActivity.class).setup().get();
        // The first tab is visible for the sample user, a class teacher, and it lists exactly one
        // class.
        assertEquals(View.VISIBLE, a.findViewById(R.id.relativeLayout01).getVisibility());
        waitFor(() -> classes(a).equals(asList("2026年春季干部培训班")));
        a.findViewById(R.id.relativeLayout02).performClick();
        // Each tab click reloads the list: the second tab shows two classes, and the third shows
        // three with a date range line.
        waitFor(() -> classes(a).equals(asList("2026年春季干部培训班", "2026年数字政府专题班")));
        a.findViewById(R.id.relativeLayout03).performClick();
        waitFor(() -> classes(a).size() == 3);
        assertTrue(texts(a).contains("2026-09-14 至 2026-09-18"));

        // Tapping the third row sends that class's id, name and uuid to ClassDetailActivity, all
        // as string extras.
        shadowOf((ListView) a.findViewById(R.id.list)).performItemClick(2);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(asList("13", "2026年法治建设研修班", "c13"),
                asList(i.getStringExtra("class_id"), i.getStringExtra("name"), i.getStringExtra("class_uuid")));

        // The server fails: a tab shows the list it last downloaded.
        BackendServer.down(true);
        a.findViewById(R.id.relativeLayout01).performClick();
        // This fallback depends on the first tab having loaded successfully earlier in the same
        // test.
        waitFor(() -> classes(a).equals(asList("2026年春季干部培训班")));
    }

    @Test
    public void otherUserOpensOnMyClassesWithoutTeacherTab() throws Exception {
        // The stored record differs from the sample user in its ids and in its last field, 0
        // instead of 1. The screen then hides the first tab and opens on a tab that lists this
        // user's single class.
        Encrypt.saveUserInfo(app, "s1003:1003:u1003:1:王五:/upload/img/avatar.png:0");
        // The user_id preference is switched as well, so nothing of the sample user is left for
        // the screen to read.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("user_id", "1003").commit();
        Activity a = Robolectric.buildActivity(StudyClassActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.relativeLayout01).getVisibility());
        waitFor(() -> classes(a).equals(asList("2026年春季干部培训班")));
    }

    @Test
    public void classDetailListsCoursesWithProgressAndTilesOpenClassScreens() throws Exception {
        Activity d = openClass();
        ListView list = d.findViewById(R.id.list);
        // getChildCount counts only rows that are laid out, which is why the class runs on a tall
        // screen; four means every course row is showing.
        waitFor(() -> list.getChildCount() == 4);
        List<String> rows = new ArrayList<>();
        for (int k = 0; k < 4; k++) {
            View row = list.getChildAt(k);
            rows.add(text(row, R.id.course_title) + " " + text(row, R.id.tv_progress));
        }
        // Each entry joins a row's title and progress text, so the check covers both the course
        // order and how the percentages are formatted.
        assertEquals(asList("党史概论 100%", "百年党史中的重要会议 60%", "乡村振兴战略解读 80%", "数字经济概论 10%"), rows);
        shadowOf(list).performItemClick(1);
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(CourseDetailOneActivity.class.getName(), i.getComponent().getClassName());
        // The course id arrives as an int extra, unlike the string extras the class list sends.
        assertEquals(2, i.getIntExtra("course_id", 0));

        // tap clicks one tile and returns the intent it started, so each tile's target and extras
        // are checked in turn.
        i = tap(d, R.id.rl_pinggu);
        assertEquals(LocalWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(app.getString(R.string.item_assessment), i.getStringExtra("name"));
        i = tap(d, R.id.rl_orderfood);
        assertEquals(WebviewActivity.class.getName(), i.getComponent().getClassName());
        // The dinner and poll pages name the user and class parameters differently, so each
        // address is compared in full.
        assertEquals("https://cloudclassroom.example/device/signup_dinner/fill?user_id=1001&class_id=11", i.getStringExtra("url"));
        i = tap(d, R.id.rl_diaocha);
        assertEquals("https://cloudclassroom.example/device/poll/classPoll?userId=1001&classId=11", i.getStringExtra("url"));
        assertEquals(TeachSchdeulActivity.class.getName(), tap(d, R.id.rl_anpai).getComponent().getClassName());
        i = tap(d, R.id.rl_mingdan);
        assertEquals(GroupListActivity.class.getName(), i.getComponent().getClassName());
        Bundle bun = i.getBundleExtra("bun");
        // The member list gets the class id as group_id and the uuid inside a Bundle stored under
        // bun.
        assertEquals(asList(11, "c11"), asList(bun.getInt("group_id"), bun.getString("class_uuid")));
    }

    @Test
    public void scheduleListsClassSessions() throws Exception {
        // The schedule is built from the intent the detail tile starts, so it receives exactly the
        // extras the app passes.
        Activity s = Robolectric.buildActivity(TeachSchdeulActivity.class, tap(openClass(), R.id.rl_anpai)).setup().get();
        waitFor(() -> texts(s).contains("乡村振兴战略解读"));
        assertTrue(texts(s).containsAll(asList("2026-03-02 09:00", "2026-03-02 10:00", "开班仪式", "陈明", "报告厅", "专题讲座")));
        // The user signed in to the first session only.
        ListView list = s.findViewById(R.id.list);
        // Three sessions. sign reads the drawable resource of a row's sign image: signed-in for
        // row 0 and sign-in for row 1.
        assertEquals(asList(3, R.drawable.btn_signed_in, R.drawable.btn_sign_in), asList(list.getChildCount(), sign(list, 0), sign(list, 1)));
    }

    @Test
    public void membersByGroupOpenCardThatDialsTextsAndAddsContact() throws Exception {
        Activity g = Robolectric.buildActivity(GroupListActivity.class, tap(openClass(), R.id.rl_mingdan)).setup().get();
        waitFor(() -> texts(g).contains("郑洁"));
        // The full visible text list in layout order: the heading, then each group label followed
        // by the name and role of each member, with the groups ordered by number.
        assertEquals(asList("同学名单", "第一组", "张三", "班长", "王五", "学员", "第二组", "周敏", "学员", "吴杰", "学习委员", "第三组", "郑洁", "学员"),
                texts(g));
        // Group headers take list positions too: 0 is group one, 1 and 2 are its members, 3 is
        // group two, and 4 is that group's first member.
        shadowOf((ListView) g.findViewById(R.id.list)).performItemClick(4);
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), i.getComponent().getClassName());

        Activity card = Robolectric.buildActivity(PersonDetailActivity.class, i).setup().get();
        // The dial, message and contact actions start system intents that are not in the manifest,
        // so activity checking is turned off before they run.
        shadowOf(app).checkActivities(false);
        // The card joins sex and ethnicity into one text and shows the group as a label made from
        // its number.
        assertTrue(texts(card).containsAll(asList("周敏", "13900000003", "女，汉族", "第二组", "学员公寓203", "0769-80000003")));
        card.findViewById(R.id.btn_phone).performClick();
        i = shadowOf(card).getNextStartedActivity();
        // The dial button opens the dialer with a tel URI rather than placing the call.
        assertEquals(asList(Intent.ACTION_DIAL, "tel", true), asList(i.getAction(), i.getScheme(), i.getDataString().endsWith("13900000003")));
        card.findViewById(R.id.btn_message).performClick();
        assertEquals(Uri.parse("smsto:13900000003"), shadowOf(card).getNextStartedActivity().getData());

        card.findViewById(R.id.btn_addContact).performClick();
        List<ShadowContentResolver.InsertStatement> ins = shadowOf(app.getContentResolver()).getInsertStatements();
        // Adding a contact writes three rows: a raw contact, then a name row and a phone row.
        assertEquals(3, ins.size());
        assertEquals("content://com.android.contacts/raw_contacts", ins.get(0).getUri().toString());
        ContentValues name = ins.get(1).getContentValues();
        ContentValues phone = ins.get(2).getContentValues();
        assertEquals(asList("vnd.android.cursor.item/name", "周敏", "vnd.android.cursor.item/phone_v2", "13900000003"),
                asList(name.get("mimetype"), name.get("data1"), phone.get("mimetype"), phone.get("data1")));
        // The name and phone rows must both point to the raw contact inserted first.
        assertEquals(name.get("raw_contact_id"), phone.get("raw_contact_id"));
        assertEquals("添加联系人成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachKnownNameLoadsItsPage() throws Exception {
        // Several page addresses are built from class id 11 and uuid c11, so they are set on the
        // shared login record.
        MyApp.login.setClass_id(11);
        MyApp.login.setClass_uuid("c11");
        String a = "file:///android_asset/table/", t = "https://portal.example/ta/device/", j = "https://academy.example/jwgl/phone/";
        // Pairs of a page name and its expected address. The first four are bundled asset pages,
        // and the rest build remote addresses from the user id, class id, class uuid or username.
        String[] pages = {"在线书店", a + "14.html", "数字图书馆", a + "15.html", "校园简介", a + "xyjj.html", "校园风光", a + "xyfg.html",
                "问卷调查", t + "survey_result!show.action?user_id=1001&class_id=11", "调研", t + "inspect_result!show.action?user_id=1001",
                "培训评估", j + "evaluation!index.action?idcard=zhangsan", "培训研究", j + "demand!subjectList.action?idcard=zhangsan",
                "我的评估", j + "estimate!classList.action?idcard=zhangsan", "教学计划", j + "clazz!preview.action?uuid=c11",
                "完善信息", j + "clazz!findStudent.action?uuid=c11&login_name=zhangsan"};
        // Each name gets a fresh activity, whose title must show the name and whose WebView must
        // last load the expected address.
        for (int k = 0; k < pages.length; k += 2) {
            Activity w = web(new Intent().putExtra("name", pages[k]).putExtra("uuid", "c11"));
            assertEquals(pages[k], text(w.getWindow().getDecorView(), R.id.tv_title));
            assertEquals(pages[k + 1], shadowOf((WebView) w.findViewById(R.id.mWebView)).getLastLoadedUrl());
            // For k = 0, 2, 4 and 6 the asset path is the address after its 22-character asset
            // prefix, and opening it proves the file is packaged.
            if (k < 8) app.getAssets().open(pages[k + 1].substring(22)).close(); // the page is there
        }
    }

    @Test
    public void fileChooserOffersCameraAndAlbum() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).checkActivities(false);
        Activity w = web(new Intent().putExtra("name", "校园简介"));
        WebView view = w.findViewById(R.id.mWebView);
        List<Object> chosen = new ArrayList<>();
        // As the WebView asks when the page's file input is tapped.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen.add(uris), null);
        choose(R.id.btn_pick_photo);
        Intent album = shadowOf(w).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"),
                asList(album.getAction(), album.getData(), album.getType()));
        // A cancelled pick still answers the page, once, with null.
        shadowOf(w).receiveResult(album, Activity.RESULT_CANCELED, null);
        assertEquals(asList((Object) null), chosen);

        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen.add(uris), null);
        choose(R.id.btn_take_photo);
        Intent camera = shadowOf(w).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT shows the screen chose where the camera writes its photo.
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        // No photo taken: the page gets nothing and the gallery no entry.
        shadowOf(w).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(asList(null, null), chosen);
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());

        // The back key closes the source dialog: the page gets nothing and can ask again.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen.add(uris), null);
        // The back key cancels the dialog; idling the looper delivers that cancel before the next
        // request.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen.add(uris), null);
        choose(R.id.btn_cancel);
        // Four requests and four null answers: the album cancel, the camera cancel, the back key
        // and the cancel button each answer the page once.
        assertEquals(asList(null, null, null, null), chosen);
    }

    @Test
    public void completedInfoFormGoesHome() throws Exception {
        MyApp.login.setClass_id(11);
        LocalWebActivity w = web(new Intent().putExtra("name", "完善信息").putExtra("uuid", "c11"));
        WebView view = w.findViewById(R.id.mWebView);
        String url = shadowOf(view).getLastLoadedUrl();
        // The page-finished and alert callbacks are called by hand, in the order a WebView would
        // call them.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        shadowOf(view).getWebChromeClient().onJsAlert(view, url, "提交成功", new JsResult(r -> { }));
        // Confirming the success alert makes the screen finish itself and start MainActivity,
        // which the next lines wait for and check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(w::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens class 11's detail as the class list's row does. */
    private Activity openClass() {
        // class_id goes in as a string, as the class list sends it; the member list later receives
        // it as an int inside its Bundle.
        Intent i = new Intent().putExtra("class_id", "11").putExtra("name", "2026年春季干部培训班").putExtra("class_uuid", "c11");
        return Robolectric.buildActivity(ClassDetailActivity.class, i).setup().get();
    }

    private static LocalWebActivity web(Intent i) {
        return Robolectric.buildActivity(LocalWebActivity.class, i).setup().get();
    }

    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void choose(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(button).performClick();
    }

    /**
     * Returns the resource id the row's sign image was created from, so the drawables are compared
     * by resource rather than by pixels.
     */
    private static int sign(ListView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.image_sign)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The class names the list shows. */
    private static List<String> classes(Activity a) {
        List<String> out = new ArrayList<>();
        // Class names in this data set end with the character for class, so filtering the visible
        // texts by that ending leaves the class list.
        for (String t : texts(a)) if (t.endsWith("班")) out.add(t);
        return out;
    }
}
