/*
 * Declares the DBFlow database by name and schema version, and offers a shared object whose
 * methods query the course, menu tab, cache and notice tables through the static SQLite builder.
 * The object holds no table data itself; every call goes straight to DBFlow's database. The
 * synchronous save methods for a user delete that user's rows first and then save each model, so a
 * list replaces what was stored. getInstance hands out an object only after a user id has been
 * stored in the "config" preferences, and returns null before that.
 */
package com.callerix.cloudclassroom.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.callerix.cloudclassroom.bean.DataKeyCache;
import com.callerix.cloudclassroom.bean.DataKeyCache_Table;
import com.callerix.cloudclassroom.bean.MenuTabModel;
import com.callerix.cloudclassroom.bean.MyCourseModel;
import com.callerix.cloudclassroom.bean.MyCourseModel_Table;
import com.callerix.cloudclassroom.bean.NoticeModel;
import com.callerix.cloudclassroom.bean.NoticeModel_Table;
import com.callerix.cloudclassroom.bean.ReCourseModel;
import com.callerix.cloudclassroom.bean.ReCourseModel_Table;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

@Database(version = AppDatabase.VERSION,name = AppDatabase.NAME)
public class AppDatabase {
    public static final int VERSION = 5;
    public static final String NAME = "NewCloudClassRoom";

    private static SharedPreferences sp;

    /**
     * volatile so a thread that sees it non-null in the unlocked check also sees a fully built
     * object.
     */
    public volatile static AppDatabase instance;

    /**
     * Runs on the caller's thread; the delete comes first, so the stored rows for userid end up
     * exactly those in the list.
     */
    public  void  saveReCourse(final  int userid , List<ReCourseModel> reCourseModelList){
        SQLite.delete().from(ReCourseModel.class)
                .where(ReCourseModel_Table.userid.is(userid)).execute();
        for(ReCourseModel reCourseModel : reCourseModelList){
            // Stamps each model with the owner so the saved rows fall under the delete above on
            // the next call; the caller's objects are changed.
            reCourseModel.setUserid(userid);
            reCourseModel.save();
        }
    }

    /**
     * orderBy with false sorts descending: sort 1 by progress, sort 2 by class_hour, and any other
     * value, such as 0, by id.
     */
    public List<ReCourseModel> findReCourseForType(int userid , int sort){
        List<ReCourseModel> list = null;
        if(sort == 1){
            list = SQLite.select().from(ReCourseModel.class)
                    .where(ReCourseModel_Table.userid.is(userid))
                    .orderBy(ReCourseModel_Table.progress,false)
                    .queryList();
        }else if(sort == 2){
            list = SQLite.select().from(ReCourseModel.class)
                    .where(ReCourseModel_Table.userid.is(userid))
                    .orderBy(ReCourseModel_Table.class_hour,false)
                    .queryList();
        }else {
            list = SQLite.select().from(ReCourseModel.class)
                    .where(ReCourseModel_Table.userid.is(userid))
                    .orderBy(ReCourseModel_Table.id,false)
                    .queryList();
        }
        return  list;
    }
    public void  selectNoticeIsRead(){

    }
    /**
     * Both conditions are ANDed, so only one user's rows of one course_type come back.
     */
    public List<MyCourseModel> findMyCourse(int userid , int type){
        List<MyCourseModel> myCourseModelList = SQLite.select().from(MyCourseModel.class)
                .where(MyCourseModel_Table.userid.is(userid))
                .and(MyCourseModel_Table.course_type.is(type))
                .queryList();
        return  myCourseModelList;
    }

    /**
     * Removes just one course_type, unlike saveMyCourse, which clears every type for the user.
     */
    public void deleteMyCourse(int userid , int type){
        SQLite.delete().from(MyCourseModel.class)
                .where(MyCourseModel_Table.userid.is(userid))
                .and(MyCourseModel_Table.course_type.is(type))
                .execute();
    }
    public void saveMyCourse(final int userid ,List<MyCourseModel> myCourseModels){
        // Clears all course types for the user before saving, whatever types the list holds.
        SQLite.delete().from(MyCourseModel.class)
                .where(MyCourseModel_Table.userid.is(userid)).execute();
        for(MyCourseModel myCourseModel : myCourseModels){
            myCourseModel.setUserid(userid);
            myCourseModel.save();
        }
    }
    /**
     * Queues the saves on DBFlow's transaction queue and returns at once; unlike saveMyCourse it
     * deletes nothing first, and it sets typetag, not course_type, from type.
     */
    public void saveMyCourseAsync(final int userid ,final int type ,  List<MyCourseModel> myCourseModelList){
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<MyCourseModel>() {
                    @Override
                    public void processModel(MyCourseModel myCourseModel, DatabaseWrapper databaseWrapper) {
                        myCourseModel.setUserid(userid);
                        myCourseModel.setTypetag(type);
                        myCourseModel.save();
                    }
                }).addAll(myCourseModelList).build())
                .error(new Transaction.Error() {
                    // Left empty, so callers get no signal when the transaction fails or
                    // completes.
                    @Override
                    public void onError(Transaction transaction, Throwable throwable) {

                    }
                }).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {

            }
        }).build().execute();
    }
    /**
     * The unlocked check skips locking once an object exists. If "user_id" is absent the default
     * "no" is read, nothing is created and null is returned, so the next call reads the
     * preferences again.
     */
    public static AppDatabase getInstance(Context con) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                sp = con.getSharedPreferences("config",
                        Context.MODE_PRIVATE);
                String myuserid = sp.getString("user_id", "no");
                if(!myuserid.equals("no")){
                    instance= new AppDatabase();
                }
            }
        }
        return instance;
    }

    public List<MenuTabModel> selectAllForMenTab(){
        List<MenuTabModel> list = SQLite.select()
                .from(MenuTabModel.class)
                .queryList();
        return list;
    }
    public void  deleteAllForMenTab(){
        SQLite.delete()
                .from(MenuTabModel.class)
                .execute();
    }
    /**
     * querySingle gives null when no row has this key.
     */
    public DataKeyCache findCacheForKey(String key){
        DataKeyCache cache = SQLite.select()
                .from(DataKeyCache.class)
                .where(DataKeyCache_Table.key.is(key))
                .querySingle();
        return cache;
    }
    /**
     * Updates the row for key if one exists, otherwise inserts it; the timestamp is set only on
     * that first insert, so later updates keep it.
     */
    public boolean saveCache(String key ,String jsonData){
        boolean flag = false;
        DataKeyCache cache = SQLite.select()
                .from(DataKeyCache.class)
                .where(DataKeyCache_Table.key.is(key))
                .querySingle();
        if(cache!=null){
            cache.setBody_data(jsonData);
            flag = cache.update();
        }else{
            DataKeyCache dataKeyCache = new DataKeyCache();
            dataKeyCache.setKey(key);
            dataKeyCache.setBody_data(jsonData);
            dataKeyCache.setTimestamp(System.currentTimeMillis());
            flag = dataKeyCache.save();
        }
        return  flag;
    }
    /**
     * 删除所有的提醒信息
     */
    public void deleteAllForNotice(){
        SQLite.delete()
                .from(NoticeModel.class)
                .execute();
    }
    /**
     * 根据uuid查询列表
     */
    public List<NoticeModel> getNoticeList(String uuid){
        // Sorted by id descending.
        List<NoticeModel> list = SQLite.select().from(NoticeModel.class)
                .where(NoticeModel_Table.uuid.is(uuid))
                .orderBy(NoticeModel_Table.id,false)
                .queryList();
        return  list;
    }
    /**
     * Counts by loading every matching row and taking the list size.
     */
    public  int getNoticeIsReadCount(String uuid , int status){
        List<NoticeModel> list = SQLite.select().from(NoticeModel.class)
                .where(NoticeModel_Table.uuid.is(uuid))
                .and(NoticeModel_Table.readstatus.is(status))
                .queryList();
        return  list.size();
    }
    /**
     * Sets readstatus to 1 through DBFlow's asynchronous path, so the change may not yet be
     * visible when this returns.
     */
    public void updateIsRead(int id){
        SQLite.update(NoticeModel.class)
                .set(NoticeModel_Table.readstatus.eq(1))
                .where(NoticeModel_Table.id.is(id))
                .async().execute();
    }
}
