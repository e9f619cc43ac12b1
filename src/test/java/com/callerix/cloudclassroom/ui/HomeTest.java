/*
 * Drives MainActivity and holds the static helpers HomeTabsTest also uses. start builds the
 * activity and waits for tabs; show switches the ViewPager and runs its delayed refresh. page
 * finds each tab's fragment; row, text, next and extra read rows and recorded Intents. The tests
 * cover the server's tabs and their database fallback, the recommend tab's sections and the
 * dialogs and screens they open, the unread-notice badge and the title bar's buttons. Some tests
 * seed the DBFlow tables or the cache before the start so the home reads them on creation; others
 * switch the server off and start the home a second time.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.login;
import static com.callerix.cloudclassroom.TestSupport.settle;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.cloudclassroom.bean.MenuTabModel;
import com.callerix.cloudclassroom.bean.NoticeModel;
import com.callerix.cloudclassroom.db.AppDatabase;
import com.callerix.cloudclassroom.ui.fragment.CourseListFragment;
import com.callerix.cloudclassroom.ui.fragment.CurrentNewsFragment;
import com.callerix.cloudclassroom.ui.fragment.HomeFragment;
import com.callerix.cloudclassroom.ui.fragment.MNewRecommendFragment;
import com.callerix.cloudclassroom.ui.fragment.NewRecommendFragment;
import com.callerix.cloudclassroom.ui.fragment.StudnetListFragment;
import com.callerix.cloudclassroom.ui.fragment.SubjectFragment;
import com.callerix.cloudclassroom.ui.fragment.TeacherListFragment;
import com.callerix.server.BackendServer;
import com.callerix.server.ServerRule;
import com.flyco.tablayout.SlidingTabLayout;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The home: its tabs, the recommend tab, the notice badge and the title bar's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Test server for every case; down(true) inside a test makes its later requests fail.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // Every case starts logged in, as the home expects.
        login();
    }

    /** Starts the home as the app does after login and waits for its tabs. */
    static MainActivity start() throws Exception {
        // setup() runs create, start and resume; the tabs come from an answer that arrives later,
        // so a tab count above 0 marks the home as ready.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((SlidingTabLayout) main.findViewById(R.id.tl)).getTabCount() > 0);
        return main;
    }

    static ViewPager pager(Activity main) {
        // The home's outer pager, with one page per tab; the recommend page has its own banner
        // pager under the same id, found from that page's view instead.
        return main.findViewById(R.id.vp);
    }

    static Fragment page(MainActivity main, int i) {
        // Tab pages are child fragments of HomeFragment, so they are looked up in its child
        // manager, not the activity's.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so page i is
        // found even while another tab is shown.
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + i);
    }

    /** Switches to tab i and lets its delayed first refresh start; returns the page's view. */
    static View show(MainActivity main, int i) {
        // false skips the page animation, so the switch applies at once.
        pager(main).setCurrentItem(i, false);
        later(1100);
        return page(main, i).getView();
    }

    /** Runs the main looper's work of the next ms milliseconds (the screens' delayed refreshes). */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout; the holder exists once that layout runs, so its
        // appearance is awaited.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        // Fails with a ClassCastException if id is not a TextView, and with a NullPointerException
        // if v holds no such view.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent next(Activity main, Class<?> screen) {
        // Takes the oldest recorded Intent and fails unless it targets screen; a click that
        // started nothing gives null, which fails with a NullPointerException.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    static int extra(Activity main, Class<?> screen, String key) {
        // 0 stands for a missing extra.
        return next(main, screen).getIntExtra(key, 0);
    }

    @Test
    public void tabsComeFromTheServerAndFromTheDatabaseWhenItIsDown() throws Exception {
        MainActivity main = start();
        assertEquals("张三", text(main.getWindow().getDecorView(), R.id.curruser_info));
        SlidingTabLayout tl = main.findViewById(R.id.tl);
        String[] names = {"推荐", "必修课", "师资库", "学员风采", "专题", "时事课堂"};
        Class<?>[] pages = {MNewRecommendFragment.class, CourseListFragment.class, TeacherListFragment.class,
                StudnetListFragment.class, SubjectFragment.class, CurrentNewsFragment.class};
        // Six tabs in server order, each bound to its fragment class.
        assertEquals(6, tl.getTabCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], tl.getTitleView(i).getText().toString());
            assertEquals(pages[i], page(main, i).getClass());
        }
        // the recommend tab refreshes itself and keeps the answer
        View tj = page(main, 0).getView();
        // 600 ms covers the recommend page's delayed refresh; its new-course section then has 4
        // rows.
        later(600);
        waitFor(() -> ((RecyclerView) tj.findViewById(R.id.new_course_recyclerview)).getAdapter().getItemCount() == 4);

        // With the server down, a second start still gets six tabs, so they come from the
        // database, and the recommend page shows its kept answer beside the network toast.
        BackendServer.down(true);
        MainActivity again = start();
        assertEquals(6, ((SlidingTabLayout) again.findViewById(R.id.tl)).getTabCount());
        assertEquals(CurrentNewsFragment.class, page(again, 5).getClass());
        View cached = page(again, 0).getView();
        later(600);
        waitFor(() -> ShadowToast.showedToast("网络不可用，请检查网络连接"));
        assertEquals("大数据分析入门", text(row(cached.findViewById(R.id.new_course_recyclerview), 0), R.id.new_course_title));
    }

    @Test
    public void storedUserInfoThatDoesNotDecryptStillOpensTheHome() throws Exception {
        // An unreadable value under config/info must not stop the start; the user id still comes
        // from what login stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("info", "garbage").commit();
        MainActivity main = start();
        assertEquals(TestSupport.USER_ID, main.user_id); // the stored user id
    }

    @Test
    public void recommendTabFillsItsSectionsAndOpensTheirScreens() throws Exception {
        MainActivity main = start();
        View v = page(main, 0).getView();
        later(600);
        RecyclerView newList = v.findViewById(R.id.new_course_recyclerview);
        // All sections are awaited through the new-course list reaching 4 rows; the other counts
        // are then checked directly.
        waitFor(() -> newList.getAdapter().getItemCount() == 4);
        assertEquals("张三", text(v, R.id.curruser_name));
        assertEquals("34", text(v, R.id.curruser_study_time));
        // One dot per banner: the server sends three.
        assertEquals(3, ((ViewGroup) v.findViewById(R.id.ll_dot)).getChildCount());
        ViewGroup teachers = v.findViewById(R.id.new_shizi_list);
        ViewGroup tags = v.findViewById(R.id.id_flowlayout);
        assertEquals(3, teachers.getChildCount());
        assertEquals(4, ((android.widget.GridView) v.findViewById(R.id.xueyuan_gridview)).getAdapter().getCount());

        // the user's two pending evaluations, one page at a time
        later(1100);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        View dv = d.getWindow().getDecorView();
        assertEquals("您有1门课程待评价：党史概论", text(dv, R.id.content));
        assertEquals("下一条", text(dv, R.id.okText));
        // The first press pages to the second item and relabels the button; the second press
        // closes the dialog.
        dv.findViewById(R.id.okText).performClick();
        assertEquals("您有1个培训班待评估：2026年春季干部培训班", text(dv, R.id.content));
        assertEquals("我知道了", text(dv, R.id.okText));
        dv.findViewById(R.id.okText).performClick();
        assertFalse(d.isShowing());

        // a banner opens its course, or its subject's course list
        ViewPager banner = v.findViewById(R.id.vp);
        // Banner page 0 opens course 1 and page 1 opens subject 2's list; later(100) after the
        // switch lets the pager lay out, so shown() finds the new page.
        shown(banner).findViewById(R.id.iv_hotinfo).performClick();
        assertEquals(1, extra(main, CourseDetailOneActivity.class, "course_id"));
        banner.setCurrentItem(1, false);
        later(100);
        shown(banner).findViewById(R.id.iv_hotinfo).performClick();
        assertEquals(2, extra(main, SubjectListActivity.class, "s_id"));

        row(newList, 0).performClick();
        assertEquals(18, extra(main, CourseDetailOneActivity.class, "course_id"));
        v.findViewById(R.id.new_course_more).performClick();
        assertEquals(1, extra(main, NewCourseListActivity.class, "list_type"));
        v.findViewById(R.id.hot_course_more).performClick();
        assertEquals(2, extra(main, NewCourseListActivity.class, "list_type"));
        tags.getChildAt(1).performClick();
        Intent subject = next(main, SubjectListActivity.class);
        assertEquals(2, subject.getIntExtra("s_id", 0));
        assertEquals("乡村振兴", subject.getStringExtra("bar_title"));
        teachers.getChildAt(0).performClick();
        Intent teacher = next(main, CourseListActivity.class);
        assertEquals(1, teacher.getIntExtra("teacher_id", 0));
        assertEquals("陈明", teacher.getStringExtra("name"));

        // These more buttons switch the home's own pager instead of starting a screen: teachers go
        // to tab 2, works to tab 3.
        v.findViewById(R.id.shizi_more).performClick();
        assertEquals(2, pager(main).getCurrentItem());
        v.findViewById(R.id.xueyuan_more).performClick();
        assertEquals(3, pager(main).getCurrentItem());
    }

    private static View shown(ViewPager banner) {
        // The page in view is the child whose left edge equals the pager's scroll offset;
        // offscreen pages sit at other offsets.
        for (int i = 0; i < banner.getChildCount(); i++)
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) return banner.getChildAt(i);
        throw new AssertionError("no banner page in view");
    }

    @Test
    public void unreadNoticesShowOnTheBellAndTheTitleBarOpensItsScreens() throws Exception {
        // Called for its side effect before the saves below, so the database is open when
        // FlowManager is used.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Four notices: two unread for s1001, one read for s1001 and one unread for s2002; the
        // badge of 2 counts only the unread ones of the uuid the bell later passes as relation_id.
        notice(1, "s1001", 0);
        notice(2, "s1001", 0);
        notice(3, "s1001", 1);
        notice(4, "s2002", 0);
        MainActivity main = start();
        // 1600 ms lets the badge's delayed check run.
        later(1600);
        TextView badge = main.findViewById(R.id.badgeView);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Search, bell and settings each open their screen; the bell passes the uuid whose notices
        // were counted.
        main.findViewById(R.id.searchLayout).performClick();
        next(main, NewSearchActivity.class);
        main.findViewById(R.id.fl_notice).performClick();
        assertEquals("s1001", next(main, NotificationActivity.class).getStringExtra("relation_id"));
        main.findViewById(R.id.iv_set).performClick();
        next(main, SetActivity.class);
    }

    private static void notice(int id, String uuid, int read) {
        NoticeModel n = new NoticeModel();
        n.setId(id);
        n.setUuid(uuid);
        n.setTitle("通知" + id);
        n.setReadstatus(read);
        // Saved through FlowManager's model adapter straight into the table the badge reads.
        FlowManager.getModelAdapter(NoticeModel.class).save(n);
    }

    @Test
    public void aTabKeyTheAppDoesNotKnowShowsTheRecommendPage() throws Exception {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Two stored tabs: a recommend key and a key with no page of its own, which gets
        // NewRecommendFragment at position 1.
        tab(1, "tj", "推荐");
        tab(2, "dj", "党建");
        MainActivity main = start();
        assertEquals(NewRecommendFragment.class, page(main, 1).getClass());
        View v = show(main, 1);
        ViewGroup newList = v.findViewById(R.id.recommend_newList);
        waitFor(() -> newList.getChildCount() == 4);
        assertEquals("大数据分析入门", text(newList.getChildAt(0), R.id.listItemTitle));
        assertEquals(4, ((ViewGroup) v.findViewById(R.id.recommend_studentList)).getChildCount());
        // the server's answer only rewrites the stored tabs, for the next start
        assertEquals(6, AppDatabase.getInstance(main).selectAllForMenTab().size());
    }

    private static void tab(int id, String key, String name) {
        MenuTabModel t = new MenuTabModel();
        t.setId(id);
        t.setKey(key);
        t.setTab_name(name);
        t.insert();
    }

    @Test
    public void aFirstStartWithTheServerDownShowsNoTabs() throws Exception {
        BackendServer.down(true);
        // Not start(), which would wait for a tab that never comes; the loading view hiding marks
        // the failed first load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(0, ((SlidingTabLayout) main.findViewById(R.id.tl)).getTabCount());
    }

    @Test
    public void bannersFollowARefreshAndStopAdvancingWithTheScreen() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        tab(1, "tj", "推荐");
        tab(2, "dj", "党建");
        // a cached answer with four banners (the server's has three), saved once answers of an earlier test have landed
        settle();
        // Four copies of one banner entry, so the cached answer yields 4 dots before the server's
        // 3 replace them.
        String big = String.join(",", Collections.nCopies(4, "{\"logo\":\"/upload/img/banner1.png\"}"));
        db.saveCache("tj", "{\"recommend_big\":[" + big + "],\"recommend_new\":[],\"recommend_hot\":[],"
                + "\"recommend_teacher\":[],\"recommend_category\":[],\"recommend_studentStyle\":[]}");
        // The controller is kept so the home can be paused, stopped and destroyed below.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitFor(() -> ((SlidingTabLayout) main.findViewById(R.id.tl)).getTabCount() > 0);
        View tj = page(main, 0).getView();
        ViewGroup dots = tj.findViewById(R.id.ll_dot);
        assertEquals(4, dots.getChildCount());
        later(600);
        waitFor(() -> dots.getChildCount() == 3);
        ViewPager banner = tj.findViewById(R.id.vp);
        // Moving to page 1 and back leaves the banner at 0, the value checked at the end.
        banner.setCurrentItem(1, false);
        banner.setCurrentItem(0, false);

        View dj = show(main, 1);
        waitFor(() -> ((ViewGroup) dj.findViewById(R.id.recommend_newList)).getChildCount() == 4);
        ViewPager djBanner = dj.findViewById(R.id.vp);
        // a released touch starts the auto-advance, 5 s later; leaving the screen ends it
        for (ViewPager p : new ViewPager[]{banner, djBanner})
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Tearing the home down must cancel both advances.
        home.pause().stop().destroy();
        // A real-time wait past the 5 s delay, then 100 ms of looper time runs anything that came
        // due; pagers still at 0 show that nothing advanced.
        Thread.sleep(5500);
        later(100);
        assertEquals(0, banner.getCurrentItem());
        assertEquals(0, djBanner.getCurrentItem());
    }
}
