/*
 * Exercises the search screen through its text field and its four-page pager: a 全部 summary page at
 * index 0 with course, subject and teacher sections, then full lists of courses, teachers and
 * subjects at indexes 1 to 3. Each test logs in and opens the screen with no extras. Helpers type
 * a keyword, wait for the loading view to hide, and read rows from the page views of the fragments
 * the pager's adapter returns. Because Robolectric draws no frames, pager scrolls are advanced by
 * drawing the window in a loop. One test blocks OkGo's HTTP client with a waiting call to check
 * that closing the screen drops a queued search.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.settle;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Request;
import okhttp3.Response;

/** The search screen opened from the home screen's search box, its 全部 page and the three list tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * JUnit requires rule fields to be public.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Kept so the close test can run the screen's lifecycle through destroy.
     */
    private ActivityController<NewSearchActivity> controller;
    private NewSearchActivity search;
    private ViewPager vp;

    @Before
    public void open() throws Exception {
        TestSupport.login();
        // As HomeFragment's search box starts it: no extras.
        controller = Robolectric.buildActivity(NewSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class)).setup();
        search = controller.get();
        vp = search.findViewById(R.id.vp);
    }

    @Test
    public void keywordOfTwoCharactersFromEnterFillsAllPage() throws Exception {
        // A one-character keyword is refused before any request: the toast shows and all four
        // sections stay hidden.
        enter("党");
        settle();
        assertEquals("关键字不少于两个字符", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.GONE), sections());

        search("党史");
        // The 全部 page lists only two of those three; the course tab lists all three.
        List<String> courses = texts(all(R.id.course_list), R.id.new_course_title);
        assertEquals(2, courses.size()); // three courses match
        for (String c : courses) assertTrue(c, c.contains("党史"));
        assertEquals(Arrays.asList("党史学习"), texts(all(R.id.new_zhuanti_list), R.id.subject_title));
        // Sections with no matches hide, here the teacher section, and the no-data view hides when
        // anything matched.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), sections());

        search("陈明");
        assertEquals(Arrays.asList("陈明"), texts(all(R.id.new_shizi_list), R.id.teacher_name));
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.GONE), sections());

        search("量子力学");
        // Nothing matches, so only the no-data view shows.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.VISIBLE), sections());

        // A failed request gives the failure toast and the no-data view, even for a keyword that
        // matched before.
        BackendServer.down(true);
        search("党史");
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, all(R.id.nodata).getVisibility());
    }

    @Test
    public void keyboardSearchKeySearchesAndEachPageHasItsMenuKey() throws Exception {
        EditText field = search.findViewById(R.id.iv_search);
        field.setText("党史");
        // The editor-action path, which enter() does not reach.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the soft keyboard's key: no key event
        // Polling the row count marks the search as done, since this path skips search()'s loading
        // wait.
        waitFor(() -> texts(all(R.id.course_list), R.id.new_course_title).size() == 2);

        List<String> keys = new ArrayList<>();
        // Each page fragment carries its list kind as the menuKey argument, in pager order.
        for (int i = 0; i < 4; i++) keys.add(((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getArguments().getString("menuKey"));
        assertEquals(Arrays.asList("all", "course", "teacher", "subject"), keys);
    }

    @Test
    public void moreAndSwipeShowTheFullLists() throws Exception {
        search("党史");
        // Each more button moves the pager to its tab: courses to 1, subjects to 3, teachers to 2.
        all(R.id.course_more).performClick();
        assertEquals(1, current());
        assertEquals(3, rows(1, R.id.new_course_title).size());

        all(R.id.zhuanti_more).performClick();
        assertEquals(3, current());
        assertEquals(Arrays.asList("党史学习"), rows(3, R.id.subject_title));

        search("刘芳");
        all(R.id.shizi_more).performClick();
        assertEquals(2, current());
        assertEquals(Arrays.asList("刘芳"), rows(2, R.id.teacher_name));

        // Swiping also fills each tab; for this keyword the teacher tab is empty and shows its own
        // no-data view.
        search("数字");
        swipe(1);
        assertEquals(2, rows(1, R.id.new_course_title).size());
        swipe(2);
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.nodata).getVisibility());
        assertEquals(0, rows(2, R.id.teacher_name).size());
        swipe(3);
        assertEquals(Arrays.asList("数字经济"), rows(3, R.id.subject_title));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        search("党史");
        // A course row opens the course detail with a positive course_id; a subject row opens the
        // subject list with its s_id and title.
        first(all(R.id.course_list)).performClick();
        Intent course = next(CourseDetailOneActivity.class);
        assertTrue(course.getIntExtra("course_id", 0) > 0);
        first(all(R.id.new_zhuanti_list)).performClick();
        Intent subject = next(SubjectListActivity.class);
        assertEquals(1, subject.getIntExtra("s_id", 0));
        assertEquals("党史学习", subject.getStringExtra("bar_title"));

        all(R.id.course_more).performClick();
        assertEquals(1, current());
        // The course tab's first row is the same course as the 全部 page's first row.
        first(rowsOf(1)).performClick();
        assertEquals(course.getIntExtra("course_id", 0), next(CourseDetailOneActivity.class).getIntExtra("course_id", 0));

        search("陈明");
        first(all(R.id.new_shizi_list)).performClick();
        Intent teacher = next(CourseListActivity.class);
        assertEquals(1, teacher.getIntExtra("teacher_id", 0));
        // Teacher rows pass type 11 along with the teacher's id and name.
        assertEquals(11, teacher.getIntExtra("type", 0));
        assertEquals("陈明", teacher.getStringExtra("name"));
    }

    @Test
    public void closeEndsTheScreenAndDropsThePendingSearch() throws Exception {
        // The server answers within milliseconds: hold the search in OkGo's queue behind a call that waits.
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // OkGo's client uses this dispatcher, so with one request allowed per host, a call that
        // blocks on this latch keeps the search waiting in the queue.
        CountDownLatch release = new CountDownLatch(1);
        dispatcher.setMaxRequestsPerHost(1);
        try {
            OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url("https://cloudclassroom.example/").build())
                    .enqueue(new Callback() {
                        public void onFailure(Call call, IOException e) {
                        }

                        // The response is closed at once, but the callback then blocks its
                        // dispatcher thread until the latch opens, keeping the per-host slot
                        // taken.
                        public void onResponse(Call call, Response response) throws IOException {
                            response.close();
                            try {
                                release.await();
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    });
            // Looked up before closing, since page lookups go through the activity's pager.
            View course = all(R.id.course_layout);
            enter("党史");
            search.findViewById(R.id.search_close).performClick();
            // The close button finishes the screen while the search is still queued.
            assertTrue(search.isFinishing());
            controller.pause().stop().destroy();
            // Only after destroy may the queued search run; its result must neither show the
            // course section nor raise a toast.
            release.countDown();
            settle();
            assertEquals(View.GONE, course.getVisibility());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Released again and the limit set back to OkHttp's default of 5 even when an assert
            // fails, so later tests are not held up.
            release.countDown();
            dispatcher.setMaxRequestsPerHost(5);
        }
    }

    /** Types the keyword and presses the keyboard's enter in the search field. */
    private void enter(String keyword) {
        EditText field = search.findViewById(R.id.iv_search);
        field.setText(keyword);
        // A down and an up of the enter key, as a hardware keyboard sends them.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Enters the keyword, waits for the 全部 page's loading view to hide and for posted work to run,
     * then checks that the pager is back on the 全部 page.
     */
    private void search(String keyword) throws Exception {
        enter(keyword);
        View loading = all(R.id.loading);
        waitFor(() -> loading.getVisibility() == View.GONE);
        settle();
        assertEquals(0, current());
    }

    /** Swipes the pager to a page and lets the scroll end. */
    private void swipe(int page) {
        // setCurrentItem starts a smooth scroll, which only advances on drawn frames.
        vp.setCurrentItem(page);
        frames();
    }

    private int current() {
        // Lets a scroll started by a more button finish before the index is read.
        frames();
        return vp.getCurrentItem();
    }

    /** Robolectric draws no frames: draw the window every 16 ms, as the screen does, so scrolls run. */
    private void frames() {
        View window = search.getWindow().getDecorView();
        // A bitmap the size of the window, reused for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms cover 640 ms of scrolling.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    private View page(int i) {
        // Index 0 is the 全部 page that all() searches; 1 to 3 are the full-list tabs.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    private <T extends View> T all(int id) {
        return page(0).findViewById(id);
    }

    /** Visibility of the 全部 page's course, subject and teacher sections and of its no-data view. */
    private List<Integer> sections() {
        List<Integer> out = new ArrayList<>();
        for (int id : new int[]{R.id.course_layout, R.id.zhuanti_layout, R.id.shizi_layout, R.id.nodata}) {
            // Course, subject, teacher and no-data, in the order the tests' expected lists use.
            out.add(all(id).getVisibility());
        }
        return out;
    }

    private static View first(ViewGroup list) {
        return list.getChildAt(0);
    }

    private RecyclerView rowsOf(int page) {
        return page(page).findViewById(R.id.recyclerview);
    }

    /** The rows a tab's list shows, by the text of their title view. */
    private List<String> rows(int page, int titleId) {
        return texts(rowsOf(page), titleId);
    }

    /**
     * Reads the title view of each child row; a RecyclerView only has children for rows laid out,
     * so rows off screen are not counted.
     */
    private static List<String> texts(ViewGroup list, int titleId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return out;
    }

    private Intent next(Class<?> screen) {
        // Takes the most recently started intent and fails the test if it targets another screen.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
