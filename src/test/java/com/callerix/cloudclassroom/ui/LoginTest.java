/*
 * Robolectric tests drive the login screens, the welcome launcher and two dialogs against the
 * backend that ServerRule provides. They check which activity is started next, which toast or
 * dialog appears, and what user info is stored. The helpers type into fields, click, and wait
 * until the UI answers. accountLogin builds LoginActivity, fills the credentials and waits for one
 * of three outcomes. opened reads the class of the next started intent, and each call takes that
 * intent off Robolectric's queue. Tests that start an SMS countdown destroy their activity at the
 * end so the timer thread does not run on into later tests. PasswordTest reuses these
 * package-visible helpers.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.settle;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.cloudclassroom.dialog.UpdateDialog;
import com.callerix.cloudclassroom.tools.DialogUtils;
import com.callerix.cloudclassroom.tools.Encrypt;
import com.callerix.cloudclassroom.ui.v2.MobileLoginActivity;
import com.callerix.server.BackendServer;
import com.callerix.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lzy.okgo.OkGo;

import java.util.Set;

import okhttp3.Dispatcher;

/** Account login, SMS login, the agreement links and notifications opened through WelcomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit creates this rule for each test instance. The tests read and steer the backend through
     * BackendServer's static methods, such as smsCode and down.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The cast to TextView also covers EditText, which is a subclass. setText replaces whatever
     * the field held. A missing id gives a NullPointerException, and a view that is not a TextView
     * gives a ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Resetting first means a toast left over from an earlier step cannot end the wait. So the
     * click itself must produce the toast that is returned.
     */
    static String toastAfter(Activity a, int id) throws Exception {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity and waits for its answer. */
    static LoginActivity accountLogin(String user, String password) throws Exception {
        // setup() runs create, start and resume, so the views exist before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        ShadowToast.reset();
        // Remembering the dialog already shown means only a newly shown dialog ends the wait, such
        // as the forced-change dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.login).performClick();
        // There are three ways to end the wait: a successful login finishes the activity, a
        // refusal or network failure shows a toast, and a forced password change shows a new
        // dialog.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != shown);
        return login;
    }

    /** The class name of the next screen the activity started, or null. */
    static String opened(Activity a) {
        // getNextStartedActivity removes the intent it returns. A second call therefore yields the
        // activity started before it, or null once the queue is empty.
        return opened(shadowOf(a).getNextStartedActivity());
    }

    static String opened(Intent i) {
        // No started activity yields null, which lets tests assert that the screen stayed put.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void accountLoginStoresTheUserAndOpensHome() throws Exception {
        // Success finishes the login and opens MainActivity. The stored info, decrypted with the
        // key string "CloudStudy", splits on ':' into exactly seven fields, which are compared in
        // order.
        assertEquals(MainActivity.class.getName(), opened(accountLogin("zhangsan", "12345678")));
        Context app = RuntimeEnvironment.getApplication();
        String[] info = Encrypt.decrypt("CloudStudy", Encrypt.getUserInfo(app)).split(":");
        assertArrayEquals(new String[]{"s1001", "1001", "u1001", "1", "张三", "/upload/img/avatar.png", "1"}, info);
        // The user id is also kept separately under "user_id" in the "config" preferences.
        assertEquals("1001", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("user_id", null));
    }

    @Test
    public void refusedAccountLoginsStayWithTheirMessage() throws Exception {
        // A wrong password and a disabled account each stay on the login screen with their own
        // toast. Neither writes user info, as the check after them confirms.
        assertNull(opened(accountLogin("zhangsan", "wrong-pw")));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(opened(accountLogin("lisi", "12345678")));
        assertEquals("该帐号已停用!", ShadowToast.getTextOfLatestToast());
        assertNull(Encrypt.getUserInfo(RuntimeEnvironment.getApplication()));
        // With the backend switched down, the same valid credentials end in the network-failure
        // toast instead of a login.
        BackendServer.down(true);
        assertNull(opened(accountLogin("zhangsan", "12345678")));
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedChangeShowsTheDialogWhoseOkOpensChangePassword() throws Exception {
        // This account still has its initial password, so the login answers with a dialog instead
        // of opening home.
        LoginActivity login = accountLogin("wangwu", "12345678");
        assertNull(opened(login));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的密码为初始密码，请修改密码后使用", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // Until the password is changed the user is not logged in: the next launch asks again.
        assertNull(Encrypt.getUserInfo(RuntimeEnvironment.getApplication()));
        // The dialog's OK closes it and starts ChangePasswordActivity from the login screen.
        dialog.findViewById(R.id.okText).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ChangePasswordActivity.class.getName(), opened(login));
    }

    @Test
    public void smsCodeCountsDownAndIsNotSentAgainMeanwhile() throws Exception {
        // The controller is kept so the activity can be destroyed at the end, which stops the
        // countdown.
        ActivityController<MobileLoginActivity> c = Robolectric.buildActivity(MobileLoginActivity.class).setup();
        MobileLoginActivity a = c.get();
        TextView button = a.findViewById(R.id.getcode);
        type(a, R.id.iv_phone, "13800000001");
        button.performClick();
        // The wait ends once the button label has turned into countdown text.
        waitFor(() -> button.getText().toString().endsWith("s重发"));
        assertTrue(button.getText().toString(), button.getText().toString().matches("11\\ds重发")); // 120, one tick a second
        String code = BackendServer.smsCode("13800000001");
        assertNotNull(code);
        // A tap during the countdown must not issue a new code. After settle() the backend still
        // holds the same code.
        button.performClick();
        settle();
        assertEquals(code, BackendServer.smsCode("13800000001"));
        c.pause().stop().destroy(); // ends the countdown, which would tick into the next tests
    }

    @Test
    public void twoTapsBeforeTheAnswerRunOneCountdown() throws Exception {
        // This snapshots the timer threads that already exist, so only threads started by this
        // test are counted later.
        Set<Thread> timers = TestSupport.timerThreads();
        ActivityController<MobileLoginActivity> c = Robolectric.buildActivity(MobileLoginActivity.class).setup();
        MobileLoginActivity a = c.get();
        type(a, R.id.iv_phone, "13800000001");
        a.findViewById(R.id.getcode).performClick();
        a.findViewById(R.id.getcode).performClick();
        // This is the dispatcher of OkGo's OkHttp client, which reports the calls still in flight.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0); // both answered, both answers on the main looper
        settle();
        // Two answered requests must still leave exactly one new timer thread, meaning one
        // countdown.
        waitFor(() -> TestSupport.timerThreads().stream().filter(t -> !timers.contains(t)).count() == 1);
        c.pause().stop().destroy();
    }

    @Test
    public void smsLoginChecksNumberAndAgreement() throws Exception {
        MobileLoginActivity a = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        // Checks run in this order: an empty number, a too-short number, then the unticked
        // agreement on enter. None of them sends a code, as the null smsCode confirms.
        assertEquals("请输入手机号码", toastAfter(a, R.id.getcode));
        type(a, R.id.iv_phone, "1380000");
        assertEquals("请输入正确手机号码", toastAfter(a, R.id.getcode));
        type(a, R.id.iv_phone, "13800000001");
        type(a, R.id.identcode, "123456");
        assertEquals("请阅读用户协议", toastAfter(a, R.id.enter));
        assertNull(BackendServer.smsCode("13800000001"));
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndOpensHomeWithTheRightOne() throws Exception {
        ActivityController<MobileLoginActivity> c = Robolectric.buildActivity(MobileLoginActivity.class).setup();
        MobileLoginActivity a = c.get();
        type(a, R.id.iv_phone, "13800000001");
        a.findViewById(R.id.getcode).performClick();
        waitFor(() -> BackendServer.smsCode("13800000001") != null);
        ((CheckBox) a.findViewById(R.id.radio_check)).setChecked(true);
        // This picks a code that can never match the issued one: 111111 if the backend issued
        // 000000, otherwise 000000.
        type(a, R.id.identcode, "000000".equals(BackendServer.smsCode("13800000001")) ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(a, R.id.enter));
        type(a, R.id.identcode, BackendServer.smsCode("13800000001"));
        a.findViewById(R.id.enter).performClick();
        // A successful SMS login finishes the activity after starting MainActivity and storing the
        // user info.
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), opened(a));
        assertNotNull(Encrypt.getUserInfo(a));
        c.pause().stop().destroy();
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        MobileLoginActivity a = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        TextView text = a.findViewById(R.id.privacy_poliy);
        Spanned s = (Spanned) text.getText();
        // The agreement text holds exactly two clickable spans, taken in text order and checked
        // against the table above.
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        String[][] want = {{"用户协议", "https://classroom.example/upload/resource/agreement.html"},
                {"隐私协议", "https://classroom.example/upload/resource/privacy_policy.html"}};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            // Each span's covered text must contain its link label.
            assertTrue(s.subSequence(s.getSpanStart(links[i]), s.getSpanEnd(links[i])).toString().contains(want[i][0]));
            // Clicking a span starts WebviewActivity. The test then builds that screen from the
            // started intent so that its extras reach it.
            links[i].onClick(text);
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), opened(page));
            WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
            assertEquals(want[i][0], ((TextView) web.findViewById(R.id.title)).getText().toString());
            // The shadow WebView records the last URL it was asked to load.
            assertEquals(want[i][1], shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            // The back button finishes the web screen.
            web.findViewById(R.id.iv_back).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void notificationExtrasOpenTheirScreenOverHome() throws Exception {
        // Without a login, a notice extra leads to LoginActivity, and welcome() checks that
        // nothing was opened under it.
        Intent notice = welcome(new Intent().putExtra("type", "notice").putExtra("relation_id", "s1001"));
        assertEquals(LoginActivity.class.getName(), opened(notice));
        // After TestSupport.login(), the same extras open the notice list and pass relation_id
        // through.
        TestSupport.login();
        notice = welcome(new Intent().putExtra("type", "notice").putExtra("relation_id", "s1001"));
        assertEquals(NotificationActivity.class.getName(), opened(notice));
        assertEquals("s1001", notice.getStringExtra("relation_id"));
        // course_id travels as an int extra. Reading it back with default 0 would expose a missing
        // or wrongly typed extra.
        Intent course = welcome(new Intent().putExtra("type", "course").putExtra("course_id", 7));
        assertEquals(CourseDetailOneActivity.class.getName(), opened(course));
        assertEquals(7, course.getIntExtra("course_id", 0));
        Intent web = welcome(new Intent().putExtra("type", "web").putExtra("url", "https://classroom.example/x.html").putExtra("name", "通知"));
        assertEquals(WebviewActivity.class.getName(), opened(web));
        assertEquals("https://classroom.example/x.html", web.getStringExtra("url"));
        assertEquals("通知", web.getStringExtra("name"));
        // The "period" type needs no further extras to open XueshiHuizongActivity.
        assertEquals(XueshiHuizongActivity.class.getName(), opened(welcome(new Intent().putExtra("type", "period"))));
    }

    /** Starts WelcomeActivity with the extras; returns the screen opened on top of home (or the login screen). */
    private static Intent welcome(Intent extras) {
        // setClass points the intent at WelcomeActivity and keeps the extras. setup() runs its
        // launch logic, which must finish the activity at once.
        Activity w = Robolectric.buildActivity(WelcomeActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        assertTrue(w.isFinishing());
        Intent last = shadowOf(w).getNextStartedActivity(); // the latest started comes first
        // The second call yields the activity started earlier. That is MainActivity when a target
        // screen was opened on top, and nothing when the login screen was opened instead.
        String under = opened(w);
        if (!LoginActivity.class.getName().equals(opened(last))) assertEquals(MainActivity.class.getName(), under);
        else assertNull(under);
        return last;
    }

    @Test
    public void updateDialogShowsItsMessageAndTheLoadingDialogShowsOnce() throws Exception {
        // A plain FragmentActivity is enough to host both the update dialog and the fragment-based
        // loading dialog.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateDialog.Builder update = new UpdateDialog.Builder(a);
        Dialog shown = update.create();
        shown.show();
        // The message is set after show(), and it still updates the content view of the dialog
        // already shown.
        update.setMsgText("新版本修复了已知问题");
        assertEquals("新版本修复了已知问题", ((TextView) shown.findViewById(R.id.content)).getText().toString());

        DialogUtils dialogs = new DialogUtils(a, a.getSupportFragmentManager());
        // settle() lets the pending fragment transactions run. The second call must not add a
        // fragment, so exactly one fragment remains.
        dialogs.showLoadingDialog();
        settle();
        dialogs.showLoadingDialog();
        settle();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
    }
}
