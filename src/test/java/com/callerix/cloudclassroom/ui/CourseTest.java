/*
 * Drives the course-list, teacher-course, course-detail and news-list screens under Robolectric
 * against the rule's test server, with a login before each test. Each test opens a screen with the
 * extras its caller would send and runs the main looper for the screen's delayed first refresh. It
 * then pulls the list with synthetic touches and clicks rows, checking adapter counts, shown texts
 * and the Intent each click starts. The private helpers at the bottom share no state: they act
 * only on the Activity or RecyclerView passed in. clickRow and drag expect the layout to hold the
 * recyclerview and refreshLayout ids.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.settle;
import static com.callerix.cloudclassroom.TestSupport.texts;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.cloudclassroom.db.AppDatabase;
import com.callerix.server.BackendServer;
import com.callerix.server.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Course lists, a teacher's courses, the course detail, the news list. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * The test server the screens talk to; courseDetail switches it off with
     * BackendServer.down(true) to reach the stored-data path.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void login() throws Exception {
        // Each test starts from the shared login step, so screens that need a user find one.
        TestSupport.login();
    }

    /** The home's "more" of new and hot courses; refresh, load-more, pull to refresh again, a row opens the detail. */
    @Test
    public void newAndHotLists() throws Exception {
        // list_type 1 asks for the new-course list; the second half of the test uses 2 for the hot
        // list.
        Activity a = open(NewCourseListActivity.class, new Intent().putExtra("list_type", 1));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        autoRefresh();
        // Pages hold 10 rows, so the first refresh fills exactly one page.
        waitFor(() -> count(rv) == 10);
        // The first two texts are the screen's heading and the first row's title.
        assertEquals(asList("最新课程", "大数据分析入门"), texts(a).subList(0, 2));
        // A pull-up only loads more at the bottom, so the list is first scrolled to its last row,
        // index 9 of 0..9.
        scroll(rv, 9);
        drag(a, -1);
        // The second page is appended: 10 + 10 = 20 rows.
        waitFor(() -> count(rv) == 20);
        scroll(rv, 19);
        assertTrue(texts(a).contains("党的建设新要求"));
        scroll(rv, 0);
        // Back at the top, a pull-down refreshes: the 20 rows are replaced by a fresh first page
        // of 10, not added to.
        drag(a, 1);
        waitFor(() -> count(rv) == 10);
        // Row 0 of the refreshed list opens the detail with that course's id, 18 here.
        Intent detail = clickRow(a, 0);
        assertEquals(CourseDetailOneActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(18, detail.getIntExtra("course_id", 0));

        Activity hot = open(NewCourseListActivity.class, new Intent().putExtra("list_type", 2));
        autoRefresh();
        waitFor(() -> count(hot.findViewById(R.id.recyclerview)) == 10);
        assertEquals(asList("最热课程", "数字政府建设"), texts(hot).subList(0, 2)); // most learners first
    }

    /** A subject's courses, from the subject tab (list_type 3) and from the home's subjects (SubjectListActivity). */
    @Test
    public void subjectLists() throws Exception {
        // The subject tab's variant: list_type 3 with the subject's s_id and the heading to show.
        Activity tab = open(NewCourseListActivity.class,
                new Intent().putExtra("list_type", 3).putExtra("s_id", 2).putExtra("bar_title", "乡村振兴"));
        autoRefresh();
        // Subject 2 has 6 courses, fewer than a page of 10, so one load holds them all.
        waitFor(() -> count(tab.findViewById(R.id.recyclerview)) == 6);
        assertEquals(asList("乡村振兴", "农业科技推广"), texts(tab).subList(0, 2));

        // The cache entry's name ends in the s_id opened below, 3; its single old course lets the
        // test see it replaced.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).saveCache("SubjectListActivity3",
                "{\"status\":1,\"courseList\":[{\"id\":99,\"course_name\":\"旧课程\"}]}"); // an older list, shown first
        Activity a = open(SubjectListActivity.class, new Intent().putExtra("s_id", 3).putExtra("bar_title", "数字经济"));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        autoRefresh();
        // A count of 6 shows the server's list replaced the one cached row rather than being added
        // to it.
        waitFor(() -> count(rv) == 6);
        settle();
        assertEquals(asList("数字经济", "大数据分析入门"), texts(a).subList(0, 2));
        drag(a, -1); // past the end: an empty page appends nothing
        settle();
        assertEquals(6, count(rv));
        assertEquals(18, clickRow(a, 0).getIntExtra("course_id", 0));
    }

    /** A teacher's courses, opened from the teacher list; past the last page and refreshed, no row is doubled. */
    @Test
    public void teacherCourses() throws Exception {
        // type 11 with teacher_id selects one teacher's courses; the name extras give the heading.
        Activity a = open(CourseListActivity.class, new Intent().putExtra("type", 11).putExtra("teacher_id", 1)
                .putExtra("teacher_name", "陈明").putExtra("name", "陈明"));
        autoRefresh();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor(() -> count(rv) == 6);
        settle();
        assertEquals(asList("陈明", "农业科技推广"), texts(a).subList(0, 2));
        // A pull-up past the last page, then a pull-down at the top: a refresh appended to the old
        // rows would leave 12 here instead of 6.
        drag(a, -1);
        settle();
        scroll(rv, 0);
        drag(a, 1);
        settle();
        assertEquals(6, count(rv));
        assertEquals(12, clickRow(a, 0).getIntExtra("course_id", 0));
    }

    /** The detail and its parts; the video and PDF parts open their viewers; offline the stored course shows. */
    @Test
    public void courseDetail() throws Exception {
        // The same Intent serves both opens, so the offline open asks for the same course 1.
        Intent open = new Intent().putExtra("course_id", 1);
        Activity a = open(CourseDetailOneActivity.class, open);
        ViewGroup parts = a.findViewById(R.id.ll_scorm_list);
        // The parts container has one child per part, so 2 children mean both parts are laid out.
        waitFor(() -> parts.getChildCount() == 2);
        assertTrue(texts(a).containsAll(asList("党史概论", "讲师：陈明", "学习人数：47",
                "学习进度：100%", "视频", "第1节 视频讲解", "00:05", "文档", "第2节 讲义", "00:10")));

        parts.getChildAt(0).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        // The video part hands its viewer a full address, while the PDF part below passes its
        // stored relative path unchanged, together with the part's title.
        assertEquals("https://classroom.example/upload/video/lesson.mp4", video.getStringExtra("url"));
        parts.getChildAt(1).performClick();
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(SPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("/upload/pdf/b.pdf", pdf.getStringExtra("url"));
        assertEquals("第2节 讲义", pdf.getStringExtra("name"));

        // From here the server fails, so the second open can only show what the first one stored.
        BackendServer.down(true);
        Activity offline = open(CourseDetailOneActivity.class, open);
        ViewGroup stored = offline.findViewById(R.id.ll_scorm_list);
        waitFor(() -> stored.getChildCount() == 2);
        // The failure is still reported by a toast even though the stored course fills the screen.
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(offline).containsAll(asList("党史概论", "讲师：陈明", "第2节 讲义")));
    }

    /** The full news list of one kind: refresh, load-more, a row opens its page. */
    @Test
    public void newsList() throws Exception {
        // hnltype 1 selects one kind of news; bar_title is the heading shown.
        Activity a = open(CurrentNewsListActivity.class, new Intent().putExtra("hnltype", 1).putExtra("bar_title", "新政解读"));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        autoRefresh();
        waitFor(() -> count(rv) == 10);
        assertEquals(asList("新政解读", "新政解读：就业促进政策"), texts(a).subList(0, 2));
        scroll(rv, 9);
        drag(a, -1);
        // The second page holds only 2 items, so load-more ends at 10 + 2 = 12.
        waitFor(() -> count(rv) == 12);
        scroll(rv, 11);
        assertTrue(texts(a).contains("新政解读：社区治理意见"));
        // News rows open a web page, passing the row's title as name and its page address as url.
        Intent web = clickRow(a, 0);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新政解读：就业促进政策", web.getStringExtra("name"));
        assertEquals("https://classroom.example/device/news/page?id=1", web.getStringExtra("url"));
    }

    // ---- steps ----

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass makes the Intent explicit for buildActivity; setup() then runs the lifecycle
        // through resume and returns the visible Activity.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screens refresh by themselves 500 ms after they open. */
    private static void autoRefresh() {
        // idleFor advances the paused main looper's clock, running every task posted for the next
        // 500 ms, including the delayed refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void scroll(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        // settle lets the scroll's layout and any pending work finish before callers look for view
        // holders.
        settle();
    }

    private static int count(RecyclerView rv) {
        // Counts the adapter's items, not laid-out children, so rows scrolled off screen still
        // count.
        return rv.getAdapter().getItemCount();
    }

    /** Clicks a shown row and returns the screen it starts. */
    private static Intent clickRow(Activity a, int position) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the row is
        // scrolled into view first.
        scroll(rv, position);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric records started Intents instead of launching them; this takes the oldest
        // recorded one.
        return shadowOf(a).getNextStartedActivity();
    }

    /** A finger pull on the list: 1 down (refresh, at the top), -1 up (load more, at the bottom). */
    private static void drag(Activity a, int direction) throws Exception {
        View layout = a.findViewById(R.id.refreshLayout);
        // Starting from the layout's centre leaves room to move either way.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        // The distance scales with density: at density 1, direction -1 gives dy = -120 px, sent as
        // moves to -60 and then -120.
        float dy = direction * 120 * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All events share one downTime, so they form a single gesture; eventTime advances 10 ms
        // per step.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs what the release posted, such as the refresh or load-more request.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
