/*
 * Reads a downloaded class-notice JSON file and saves each notice through the MyDbHelper passed
 * in. getInstance lazily creates one shared instance that holds no state. An empty file, a status
 * other than 1 or a missing notice array ends the call with nothing saved.
 */
package com.callerix.training.parse;

import android.content.Context;
import android.text.TextUtils;

import com.callerix.cloudclassroom.tools.FileUtil;
import com.callerix.training.db.MyDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析下载到本地的 json 文件。
 */
public class Parse {

    private static Parse instance;

    public static Parse getInstance(Context context) {
        if (instance == null) {
            instance = new Parse();
        }
        return instance;
    }

    /**
     * 读取文本文件的全部内容。
     */
    public String ReadTxtFile(String path) {
        return FileUtil.ReadTxtFile(path);
    }

    /**
     * 解析班级通知 {"status":1,"notice":[{"id","title","content","create_time"}]}，
     * 每条通知存入数据库。
     */
    public void getNotice(String jsonPath, MyDbHelper dbHelper) {
        String json = ReadTxtFile(jsonPath);
        // isEmpty is true for both null and an empty string from the reader.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt("status") != 1) {
                return;
            }
            JSONArray array = object.optJSONArray("notice");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject and getInt throw on an entry that is not an object or has no id;
                // the catch then ends the loop, and notices saved before it stay saved.
                JSONObject notice = array.getJSONObject(i);
                dbHelper.saveNotice(notice.getInt("id"),
                        notice.optString("title"),
                        notice.optString("content"),
                        notice.optString("create_time"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
