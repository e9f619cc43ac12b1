/*
 * Reads JSON files saved on disk and turns one named array in each into a typed list with Gson.
 * Each public method picks the array name and element type and hands them to readList, which reads
 * the file as text, checks that the root is an object holding that name as an array, and converts
 * it. Every other outcome, including a thrown parse error, ends in a new empty list rather than
 * null.
 */
package com.callerix.cloudclassroom.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.callerix.cloudclassroom.bean.Channel;
import com.callerix.cloudclassroom.bean.DownCourse;
import com.callerix.cloudclassroom.bean.v2.User_class;
import com.callerix.cloudclassroom.db.MyDbHelper;
import com.callerix.training.bean.Course;
import com.callerix.training.bean.Person;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析下载到本地的 JSON 文件。文件为 {"status":1,"&lt;列表名&gt;":[...]}；
 * 文件不存在、为空或不能解析时返回空列表。
 */
public class Parse {

    /**
     * One Gson per Parse, reused by every read.
     */
    private final Gson gson = new Gson();

    public Parse(Activity activity) {
    }

    /**
     * 课程导航的课程列表（course!type.do / course!year.do / channel!course.do），列表名 courseList
     */
    public List<DownCourse> getCourseList(String jsonPath) {
        return readList(jsonPath, "courseList", new TypeToken<ArrayList<DownCourse>>() {}.getType());
    }

    /**
     * 班级列表：key 为 1 时是我的班级（teacher_class.do / user_class.do，列表名 user_class），
     * key 为 2 时是全部班级（clazz.do，列表名 clazz）
     */
    public ArrayList<User_class> getStudyClass(String jsonPath, int key) {
        // Only 2 selects clazz; every other key, not just 1, reads user_class.
        String name = key == 2 ? "clazz" : "user_class";
        return readList(jsonPath, name, new TypeToken<ArrayList<User_class>>() {}.getType());
    }

    /**
     * 班级课程（clazz/course），列表名 courseList。学习进度由服务器随课程给出。
     */
    public List<DownCourse> getClassCourseList(String jsonPath, MyDbHelper dbHelper) {
        return readList(jsonPath, "courseList", new TypeToken<ArrayList<DownCourse>>() {}.getType());
    }

    /**
     * 课程导航的频道（channel.do），列表名 channelList
     */
    public ArrayList<Channel> getChannelList(String jsonPath) {
        return readList(jsonPath, "channelList", new TypeToken<ArrayList<Channel>>() {}.getType());
    }

    /**
     * 班级课程表（培训部分的 course.action），列表名 course
     */
    public List<Course> getSchedule(String jsonPath) {
        return readList(jsonPath, "course", new TypeToken<ArrayList<Course>>() {}.getType());
    }

    /**
     * 班级名单（培训部分的 class_user.action），列表名 class_user
     */
    public List<Person> getClassUser(String jsonPath) {
        return readList(jsonPath, "class_user", new TypeToken<ArrayList<Person>>() {}.getType());
    }

    private <T> ArrayList<T> readList(String jsonPath, String name, Type type) {
        try {
            String json = FileUtil.ReadTxtFile(jsonPath);
            if (!TextUtils.isEmpty(json)) {
                // Malformed text throws here, and the catch below turns that into an empty list.
                JsonElement root = JsonParser.parseString(json);
                if (root.isJsonObject()) {
                    JsonObject obj = root.getAsJsonObject();
                    // A missing name or a non-array value, e.g. "courseList":null, gives an empty
                    // list instead of a Gson error.
                    if (obj.has(name) && obj.get(name).isJsonArray()) {
                        JsonArray array = obj.getAsJsonArray(name);
                        // Elements that do not fit the type throw and also end in an empty list.
                        return gson.fromJson(array, type);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }
}
