/*
 * Robolectric tests that call AppDatabase and MyDbHelper on a real SQLite file. They cover the
 * keyed cache, per-user course lists, menu tabs, class notices and resource play positions. setUp
 * commits user id 7 before getInstance. Writes that go through the transaction queue are polled
 * with waitFor.
 */
package com.callerix.cloudclassroom.db;

import android.content.Context;

import com.callerix.cloudclassroom.bean.DataKeyCache;
import com.callerix.cloudclassroom.bean.MenuTabModel;
import com.callerix.cloudclassroom.bean.MyCourseModel;
import com.callerix.cloudclassroom.bean.NoticeModel;
import com.callerix.cloudclassroom.bean.ReCourseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local database's operations, called as the screens call them, on real SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private Context ctx;
    private AppDatabase db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preference is in place before getInstance runs.
        ctx.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("user_id", "7").commit();
        db = AppDatabase.getInstance(ctx);
    }

    /** Waits for work done on the transaction queue. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 5 seconds. Unlike TestSupport.waitFor it never idles the
        // main looper, so it only suits work that finishes on a background queue.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Every row gets a credit of 1.5 as a BigDecimal, so reading it back tests the BigDecimal
     * converter.
     */
    private static ReCourseModel reCourse(String name, float progress, int classHour) {
        ReCourseModel m = new ReCourseModel();
        m.setCourse_name(name);
        m.setProgress(progress);
        m.setClass_hour(classHour);
        m.setCredit(new BigDecimal("1.5"));
        return m;
    }

    private static MyCourseModel myCourse(String name, int type) {
        MyCourseModel m = new MyCourseModel();
        m.setCourse_name(name);
        m.setCourse_type(type);
        return m;
    }

    private static List<String> names(List<ReCourseModel> list) {
        List<String> names = new ArrayList<>();
        for (ReCourseModel m : list) {
            names.add(m.getCourse_name());
        }
        return names;
    }

    @Test
    public void cacheIsSavedReadAndUpdatedInPlace() {
        assertNull(db.findCacheForKey("tj"));
        assertTrue(db.saveCache("tj", "{\"v\":1}"));
        // The apostrophe in this key has to survive both the save and the lookup.
        assertTrue(db.saveCache("it's", "other"));
        DataKeyCache first = db.findCacheForKey("tj");
        assertEquals("{\"v\":1}", first.getBody_data());

        // Saving an existing key overwrites body_data in place; the id and timestamp stay those of
        // the first save.
        assertTrue(db.saveCache("tj", "{\"v\":2}"));
        DataKeyCache second = db.findCacheForKey("tj");
        assertEquals("{\"v\":2}", second.getBody_data());
        assertEquals(first.getId(), second.getId());
        assertEquals(first.getTimestamp(), second.getTimestamp());
        assertEquals("other", db.findCacheForKey("it's").getBody_data());
    }

    @Test
    public void requiredCoursesAreSortedAndReplacedPerUser() {
        // The values make each order differ from insertion: type 1 must return b, c, a; type 2 a,
        // c, b; and type 0 c, b, a, the reverse of insertion.
        db.saveReCourse(7, Arrays.asList(reCourse("a", 0.2f, 30), reCourse("b", 0.9f, 10), reCourse("c", 0.5f, 20)));
        // User 8's row shares the table, so reads and replacement are checked to filter by user.
        db.saveReCourse(8, Arrays.asList(reCourse("x", 0.1f, 5)));

        assertEquals(Arrays.asList("b", "c", "a"), names(db.findReCourseForType(7, 1)));
        assertEquals(Arrays.asList("a", "c", "b"), names(db.findReCourseForType(7, 2)));
        List<ReCourseModel> byId = db.findReCourseForType(7, 0);
        assertEquals(Arrays.asList("c", "b", "a"), names(byId));
        assertEquals(new BigDecimal("1.5"), byId.get(0).getCredit());
        assertEquals(7, byId.get(0).getUserid());

        // A second save for user 7 replaces its whole list rather than appending to it, and leaves
        // user 8's row alone.
        db.saveReCourse(7, Arrays.asList(reCourse("d", 0.3f, 1)));
        assertEquals(Arrays.asList("d"), names(db.findReCourseForType(7, 0)));
        assertEquals(Arrays.asList("x"), names(db.findReCourseForType(8, 0)));
    }

    @Test
    public void myCoursesByTypeDeletedByTypeAndSavedAsync() throws InterruptedException {
        db.saveMyCourse(7, Arrays.asList(myCourse("a", 1), myCourse("b", 1), myCourse("c", 2)));
        assertEquals(2, db.findMyCourse(7, 1).size());
        assertEquals(0, db.findMyCourse(8, 1).size());

        // Deletion is scoped to user 7 and type 1; the single type 2 row survives.
        db.deleteMyCourse(7, 1);
        assertEquals(0, db.findMyCourse(7, 1).size());
        assertEquals(1, db.findMyCourse(7, 2).size());

        // saveMyCourseAsync returns before it writes. The poll waits until user 7 has two type 2
        // rows, c then d, and d comes back carrying typetag 3 and user 7, which the model never
        // set itself.
        db.saveMyCourseAsync(7, 3, Arrays.asList(myCourse("d", 2)));
        waitFor(() -> db.findMyCourse(7, 2).size() == 2);
        MyCourseModel saved = db.findMyCourse(7, 2).get(1);
        assertEquals("d", saved.getCourse_name());
        assertEquals(3, saved.getTypetag());
        assertEquals(7, saved.getUserid());
    }

    @Test
    public void menuTabsAreSavedReadAndDeleted() {
        // Tabs are inserted through the model itself, and selectAllForMenTab must return them in
        // insertion order.
        for (String key : new String[]{"tj", "bxk"}) {
            MenuTabModel tab = new MenuTabModel();
            tab.setKey(key);
            tab.setTab_name("tab " + key);
            tab.insert();
        }
        List<MenuTabModel> tabs = db.selectAllForMenTab();
        assertEquals(2, tabs.size());
        assertEquals("tj", tabs.get(0).getKey());
        assertEquals("tab bxk", tabs.get(1).getTab_name());

        db.deleteAllForMenTab();
        assertEquals(0, db.selectAllForMenTab().size());
    }

    @Test
    public void noticesNewestFirstUnreadCountAndMarkedRead() throws InterruptedException {
        // Each pair is {id, readstatus}. Ids go in out of order, so a newest-first list proves
        // sorting by id, and two of the rows are unread (0).
        int[][] rows = {{1, 0}, {3, 0}, {2, 1}};
        for (int[] row : rows) {
            NoticeModel n = new NoticeModel();
            n.setId(row[0]);
            n.setUuid("S-UUID");
            n.setTitle("notice " + row[0]);
            n.setReadstatus(row[1]);
            n.save();
        }
        // A notice under another uuid must stay out of both the S-UUID list and the count.
        NoticeModel other = new NoticeModel();
        other.setId(9);
        other.setUuid("OTHER");
        other.save();

        List<NoticeModel> list = db.getNoticeList("S-UUID");
        assertEquals(3, list.size());
        assertEquals(3, list.get(0).getId());
        assertEquals(1, list.get(2).getId());
        assertEquals(2, db.getNoticeIsReadCount("S-UUID", 0));

        // The read flag is polled for, like other queued writes, until the unread count drops from
        // 2 to 1.
        db.updateIsRead(3);
        waitFor(() -> db.getNoticeIsReadCount("S-UUID", 0) == 1);
        assertEquals(1, db.getNoticeList("S-UUID").get(0).getReadstatus());

        db.deleteAllForNotice();
        assertEquals(0, db.getNoticeList("S-UUID").size());
    }

    @Test
    public void resourcePlayPositionIsSavedAndRead() {
        // The base helper writes the position; the last read goes through the training subclass's
        // getInstance, which proves both share the same stored rows.
        MyDbHelper helper = MyDbHelper.getInstance(ctx);
        // An unknown resource reports no saved entry and a position of 0.
        assertFalse(helper.isResourceTime("r1"));
        assertEquals(0, helper.getResourceTime("r1"));

        helper.saveCurrent("r1", 30, 120);
        assertTrue(helper.isResourceTime("r1"));
        assertEquals(30, helper.getResourceTime("r1"));

        helper.updateCurrent("r1", 95, 120);
        assertEquals(95, com.callerix.training.db.MyDbHelper.getInstance(ctx).getResourceTime("r1"));
    }
}
