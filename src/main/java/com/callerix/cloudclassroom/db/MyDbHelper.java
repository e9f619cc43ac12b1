package com.callerix.cloudclassroom.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callerix.cloudclassroom.bean.Resource;

/**
 * The local tables of resources: each resource's title, url and download status (0 not
 * downloaded, 1 downloading), the play position of the videos, in seconds, and the class
 * notices. The training part's db.MyDbHelper extends this class; both work on one open database.
 */
public class MyDbHelper {

    private static final String DB_NAME = "cloudclassroom.db";
    private static final int DB_VERSION = 1;

    private static MyDbHelper instance;
    private static SQLiteOpenHelper openHelper;
    private static Context openContext;

    protected MyDbHelper() {
    }

    /**
     * One helper per application. A new Application (as each Robolectric test makes) opens the
     * database again under its own context.
     */
    protected static synchronized void open(Context context) {
        if (openHelper != null && openContext == context) {
            return;
        }
        openContext = context;
        openHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS resource(id TEXT PRIMARY KEY, title TEXT, url TEXT, status INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS resource_time(id TEXT PRIMARY KEY, cur_sec INTEGER, dur_sec INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS notice(id INTEGER PRIMARY KEY, title TEXT, content TEXT, create_time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized MyDbHelper getInstance(Context context) {
        open(context.getApplicationContext());
        if (instance == null) {
            instance = new MyDbHelper();
        }
        return instance;
    }

    protected SQLiteDatabase getDb() {
        return openHelper.getWritableDatabase();
    }

    /**
     * The resource with this id. Its title and url are null when the resource is not stored.
     */
    public Resource getResource(String id) {
        Resource res = new Resource();
        res.setId(id);
        Cursor c = getDb().rawQuery("SELECT title, url FROM resource WHERE id = ?", new String[]{id});
        try {
            if (c.moveToFirst()) {
                res.setTitle(c.getString(0));
                res.setUrl(c.getString(1));
            }
        } finally {
            c.close();
        }
        return res;
    }

    /**
     * Stores a resource's title and url (a course part before the player opens it); the download
     * status of a resource already stored is kept.
     */
    public void saveResource(String id, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        updateOrInsertResource(id, values);
    }

    /**
     * true when a play position is stored for this resource.
     */
    public boolean isResourceTime(String id) {
        Cursor c = getDb().rawQuery("SELECT 1 FROM resource_time WHERE id = ?", new String[]{id});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * The stored play position in seconds; 0 when none is stored.
     */
    public int getResourceTime(String id) {
        Cursor c = getDb().rawQuery("SELECT cur_sec FROM resource_time WHERE id = ?", new String[]{id});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Stores the play position of a resource not stored yet.
     */
    public void saveCurrent(String id, int curSec, int durSec) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("cur_sec", curSec);
        values.put("dur_sec", durSec);
        getDb().insert("resource_time", null, values);
    }

    /**
     * Replaces the stored play position of a resource.
     */
    public void updateCurrent(String id, int curSec, int durSec) {
        ContentValues values = new ContentValues();
        values.put("cur_sec", curSec);
        values.put("dur_sec", durSec);
        getDb().update("resource_time", values, "id = ?", new String[]{id});
    }

    /**
     * Sets the download status of a resource (1 while it downloads); a resource not stored yet is
     * stored with just its id and status.
     */
    public void updateDownloadStatus(String id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        updateOrInsertResource(id, values);
    }

    /**
     * Writes the given columns of a stored resource, or stores the resource with just these.
     */
    private void updateOrInsertResource(String id, ContentValues values) {
        if (getDb().update("resource", values, "id = ?", new String[]{id}) == 0) {
            values.put("id", id);
            getDb().insert("resource", null, values);
        }
    }

    /**
     * After the class data is loaded again: downloads still marked as running (1) had stopped,
     * so they are marked not downloaded (0).
     */
    public void changeDownloadStatus() {
        ContentValues values = new ContentValues();
        values.put("status", 0);
        getDb().update("resource", values, "status = ?", new String[]{"1"});
    }

    /**
     * Stores a class notice; a notice with the same id is replaced.
     */
    public void saveNotice(int id, String title, String content, String create_time) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("content", content);
        values.put("create_time", create_time);
        getDb().insertWithOnConflict("notice", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
