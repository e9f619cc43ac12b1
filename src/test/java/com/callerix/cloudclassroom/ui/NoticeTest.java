/*
 * Robolectric tests broadcast push messages as the push service delivers them. They then check the
 * home badge, the notice list, the notice detail dialog, and which screen a tapped notification
 * starts. setUp logs in first and makes Robolectric refuse intents that resolve to no declared
 * activity. push broadcasts a message and drains the main looper so the receiver has posted its
 * notice and notification before the test goes on. tap fakes the system's running-task list, fires
 * the notification's PendingIntent and returns the intent it started. badge advances the main
 * looper clock by 1.5 s before reading the bell.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.texts;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.server.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Push messages become notices (bell, notice list) and notifications whose tap opens the right screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * JUnit creates this rule for each test instance, so every test talks to the backend it
     * provides.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * This one application context serves the broadcasts, preferences, system services and
     * started-intent queue used by the helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.login();
        // With activity checks on, starting an intent that matches no declared activity throws, so
        // a wrong target fails the test.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void pushedNoticesShowOnBellAndListAndOpeningMarksRead() throws Exception {
        // The "type" field of custom_content chooses the screen, and "id" is the notification id
        // that tap() later looks up.
        push("停课通知", "周五下午停课", "{\"type\":\"notice\",\"id\":7}");
        push("考试安排", "下周一考试", "{\"type\":\"notice\",\"id\":8}");

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = home.get().findViewById(R.id.badgeView);
        // After two pushes the bell is visible and counts 2.
        assertEquals(asList(View.VISIBLE, "2"), badge(badge));

        home.get().findViewById(R.id.fl_notice).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The bell opens the notice list for the SYSTEM_UUID relation.
        assertEquals(TestSupport.SYSTEM_UUID, intent.getStringExtra("relation_id"));
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        List<String> shown = texts(list);
        // The later push is listed first.
        assertTrue(shown.indexOf("考试安排") < shown.indexOf("停课通知"));
        assertEquals(2, Collections.frequency(shown, "未读"));

        // Position 1 is the second row, the older notice, so the dialog shows its content.
        shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(1);
        assertEquals("周五下午停课", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Draining the looper applies the read mark to the list, leaving one unread row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(texts(list), "未读"));

        // Back home: the bell counts one unread notice (the read mark is written in the background).
        waitFor(() -> {
            home.pause().resume();
            return asList(View.VISIBLE, "1").equals(badge(badge));
        });
    }

    @Test
    public void tappedNotificationOpensScreenByTypeOrLauncherInBackground() throws Exception {
        // These four pushes post notifications with ids 1 to 4, one for each screen type.
        push("通知", "内容", "{\"type\":\"notice\",\"id\":1}");
        push("新课", "新课上线", "{\"type\":\"course\",\"id\":2,\"course_id\":3}");
        push("活动", "报名", "{\"type\":\"web\",\"id\":3,\"url\":\"https://classroom.example/a.html\",\"name\":\"活动报名\"}");
        push("学时", "学时已更新", "{\"type\":\"period\",\"id\":4}");
        // SetActivity stands as the running task's top activity, so the app counts as being in the
        // foreground.
        Activity front = Robolectric.buildActivity(SetActivity.class).setup().get();
        Intent i = tap(1, front);
        assertEquals(NotificationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(TestSupport.SYSTEM_UUID, i.getStringExtra("relation_id"));
        i = tap(2, front);
        assertEquals(CourseDetailOneActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("course_id", 0));
        i = tap(3, front);
        assertEquals(WebviewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(asList("https://classroom.example/a.html", "活动报名"), asList(i.getStringExtra("url"), i.getStringExtra("name")));
        assertEquals(XueshiHuizongActivity.class.getName(), tap(4, front).getComponent().getClassName());

        // No task left: the launcher, carrying the extras, opens home and then the course over it (latest first).
        i = tap(2, null);
        assertEquals(WelcomeActivity.class.getName(), i.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, i).setup().get();
        // The queue yields the latest start first: the course screen, then MainActivity beneath
        // it.
        Intent course = shadowOf(welcome).getNextStartedActivity();
        assertEquals(CourseDetailOneActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(3, course.getIntExtra("course_id", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // Logged out since: only a toast.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove("info").commit();
        // With no login, the tap starts nothing, so tap() returns null and only the toast remains.
        assertNull(tap(2, front));
        assertEquals("您还没有登录，登录之后才能看到通知消息~", ShadowToast.getTextOfLatestToast());
    }

    /** A message as the push service delivers it. */
    private void push(String title, String content, String custom) {
        // The action and the title, content and custom_content extras mirror what the push service
        // broadcasts.
        app.sendBroadcast(new Intent("com.tencent.android.xg.vip.action.PUSH_MESSAGE")
                .putExtra("title", title).putExtra("content", content).putExtra("custom_content", custom));
        // The broadcast is delivered on the main looper, so idling runs the receiver before this
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the notification with `front` as the system's running task (none: the app has no task left); returns the screen started. */
    private Intent tap(int id, Activity front) throws Exception {
        // Only topActivity is filled in, because that is the single field the fake task needs
        // here.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = front == null ? null : front.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(front == null ? Collections.<ActivityManager.RunningTaskInfo>emptyList() : asList(task));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id it was posted with, and its content intent is
        // fired as a tap would fire it.
        shadowOf(nm).getNotification(id).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // This takes the next started intent off the application's queue, or returns null if none
        // was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The badge after its delayed count (1.5 s after the home screen resumes). */
    private static List<Object> badge(TextView badge) {
        // idleFor moves the main looper clock forward 1.5 s, running the delayed badge update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return asList(badge.getVisibility(), badge.getText().toString());
    }
}
