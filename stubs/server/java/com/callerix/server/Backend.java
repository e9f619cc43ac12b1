package com.callerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend's data (loaded from stubs/server/data) and its in-memory state, with the answer of
 * every endpoint. Shapes are listed in stubs/server/API.md.
 */
final class Backend {

    /** What the server sends back. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static final int PAGE_SIZE = 10;
    private static final String JSON = "application/json;charset=utf-8";
    private static final String HTML = "text/html;charset=utf-8";
    private static final String TEXT = "text/plain;charset=utf-8";

    /** Web pages named by the app (class pages, portal pages) and their titles. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        String[] p = {"signup_dinner/fill", "云课堂报餐", "poll/classPoll", "调查问卷",
                "survey_result!show.action", "问卷调查", "survey_result!list.action", "问卷调查",
                "inspect_result!show.action", "调研", "myclassPhone.action", "教学评估",
                "evaluation!classList.action", "我的测评", "evaluation!index.action", "我的测评",
                "demand!clazzList.action", "需求调研", "demand!subjectList.action", "需求调研",
                "estimate!classStatistics.action", "评估统计", "estimate!classList.action", "评估统计",
                "clazz!preview.action", "教学计划", "clazz!findStudent.action", "完善信息"};
        for (int i = 0; i < p.length; i += 2) PAGES.put(p[i], p[i + 1]);
    }

    private final File dir;
    private final Random random = new Random();
    private JsonArray users, courses, teachers, subjects, channels, userCourses, records, reminders,
            tabs, banners, news, works, classes;
    private JsonObject app;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<String>> feedback = new HashMap<>();
    private boolean down;

    Backend(File dir) {
        this.dir = dir;
        reset();
    }

    /** Reloads the data set and forgets every change (passwords, closed accounts, codes, feedback). */
    synchronized void reset() {
        users = load("users");
        courses = load("courses");
        teachers = load("teachers");
        subjects = load("subjects");
        channels = load("channels");
        userCourses = load("user_courses");
        records = load("records");
        reminders = load("reminders");
        tabs = load("tabs");
        banners = load("banners");
        news = load("news");
        works = load("works");
        classes = load("classes");
        app = read("app").getAsJsonObject();
        smsCodes.clear();
        feedback.clear();
        down = false;
    }

    synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized List<String> feedback(String userId) {
        List<String> l = feedback.get(userId);
        return l == null ? new ArrayList<String>() : new ArrayList<>(l);
    }

    synchronized void release(String version, String notes) {
        app.getAsJsonArray("releases").add(obj("version", version, "notes", notes == null ? "" : notes));
    }

    synchronized void down(boolean down) {
        this.down = down;
    }

    synchronized boolean isDown() {
        return down;
    }

    // ---- endpoints ----

    /** The answer for a request path, or null when no endpoint has that path (a file is looked up then). */
    synchronized Reply answer(String path, Map<String, String> p) {
        String key = key(path);
        if (PAGES.containsKey(key)) return webPage(PAGES.get(key), p, key.equals("clazz!findStudent.action"));
        JsonObject u = user(p.get("user_id"));
        String page = p.get("page");
        switch (key) {
            case "sengmsg":
            case "sengmsg/loginMessage":
                return sendCode(p.get("mobile"));
            case "msgLogin":
                return msgLogin(p.get("mobile"), p.get("code"));
            case "reset_password":
                return resetPassword(p.get("mobile"), p.get("code"), p.get("password"));
            case "login!mobileLogin.action":
                return accountLogin(p.get("username"), p.get("password"));
            case "change_password.action":
                return text(changePassword(u, p.get("old_password"), p.get("new_password")) ? "1" : "0");
            case "userLogout":
                return userLogout(user(p.get("userId")));
            case "RecommendTabList":
                return json(obj("status", 1, "tabs", tabs));
            case "recommend":
                return recommend(u);
            case "evaluation_reminder":
                return json(obj("status", 1, "landingsendlist", map(filter(reminders, r -> is(r, "user", u)), r -> r.get("text"))));
            case "TabRequiredCourse":
                return json(obj("status", 1, "requiredCourseList", map(filter(userCourses,
                        r -> is(r, "user", u) && r.get("required").getAsInt() == 1), this::reCourse)));
            case "TabTeacherList":
                String type = p.containsKey("teacher_type") ? p.get("teacher_type") : "2";
                return json(obj("status", 1, "tab_teacher", page(map(filter(teachers, t -> str(t, "type").equals(type)), this::teacher), page)));
            case "TabStudentStyle":
                return json(obj("status", 1, "studentStyleList", map(works, this::work)));
            case "TabThematic":
                return json(obj("status", 1, "categoryList", map(subjects, this::subject)));
            case "SunCourseSave":
                return json(obj("status", 1, "jiedu", head(newsOf("1"), 5), "redian", head(newsOf("2"), 5), "yanshi", head(newsOf("3"), 5)));
            case "SunCourseMore":
                return json(obj("status", 1, "moreList", page(newsOf(p.get("hnltype")), page)));
            case "search_home":
                return search(p.get("keyword"));
            case "recommend/tab_new_course":
                return courseList(page(map(newest(), this::course3), page));
            case "recommend/tab_hot_course":
                return courseList(page(map(hottest(), this::course3), page));
            case "TabThematicCourse":
                return courseList(page(map(filter(newest(), c -> str(c, "subject").equals(p.get("s_id"))), this::course3), page));
            case "teacher_course":
                return courseList(page(map(filter(newest(), c -> str(c, "teacher").equals(p.get("teacher_id"))), this::course3), page));
            case "user_course":
                return courseList(page(map(filter(userCourses, r -> is(r, "user", u)), r -> course3(course(str(r, "course")))), page));
            case "course_detail":
                return courseDetail(course(p.get("course_id")), u);
            case "resource":
                JsonArray res = new JsonArray();
                if ("shiyongzhinan".equals(p.get("relation_id"))) res.add(obj("url", app.get("user_guide")));
                return json(obj("status", 1, "resource", res));
            case "UserPeriod":
                if (u == null) return json(obj("status", 0, "message", "用户不存在"));
                return json(obj("status", 1, "recommend_username", u.get("realname"), "recommend_period", hours(u, year())));
            case "user_record/gather":
                return gather(u);
            case "clazz/course":
                JsonObject cl = clazz(p.get("class_id"));
                return json(obj("status", cl == null ? 0 : 1, "courseList",
                        cl == null ? new JsonArray() : map(filter(courses, c -> contains(cl.getAsJsonArray("courses"), str(c, "id"))), c -> downCourse(c, u))));
            case "channel.do":
                return json(obj("status", 1, "channelList", filter(channels, c -> str(c, "channel_type").equals(p.get("channel_type")))));
            case "course!type.do":
                return downCourses(c -> str(c, "type").equals(p.get("type")), u);
            case "course!year.do":
                return downCourses(c -> String.valueOf(year() - c.get("ago").getAsInt()).equals(p.get("year")), u);
            case "channel!course.do":
                return downCourses(c -> contains(c.getAsJsonArray("channels"), p.get("channel_id")), u);
            case "teacher_class.do":
                return json(obj("status", 1, "user_class", map(filter(classes, c -> u != null && contains(c.getAsJsonArray("teachers"), str(u, "id"))), this::classInfo)));
            case "user_class.do":
                return json(obj("status", 1, "user_class", map(filter(classes, c -> u != null && contains(c.getAsJsonArray("users"), str(u, "id"))), this::classInfo)));
            case "clazz.do":
                return json(obj("status", 1, "clazz", map(classes, this::classInfo)));
            case "course.action":
                return schedule(clazz(p.get("class_id")), u);
            case "class_user.action":
                JsonObject cu = clazz(p.get("class_id"));
                return json(obj("status", cu == null ? 0 : 1, "class_user", cu == null ? new JsonArray() : cu.get("members")));
            case "notice.action":
                JsonObject cn = clazz(p.get("class_id"));
                return json(obj("status", cn == null ? 0 : 1, "notice", cn == null ? new JsonArray() : cn.get("notices")));
            case "cook.action":
                return json(obj("status", 1, "cook", arr(obj("url", app.get("cook")))));
            case "guide.action":
                return json(obj("status", 1, "guide", arr(obj("url", app.get("guide")))));
            case "suggestion.action":
                return text(suggestion(u, p.get("content")) ? "1" : "0");
            case "user!mobileIntegrationEdition.action":
                return text(versionCheck(p.get("version")));
            case "news/page":
                JsonObject n = find(news, "id", p.get("id"));
                return n == null ? null : webPage(str(n, "course_name"), str(n, "content"));
            case "work/page":
                JsonObject w = find(works, "id", p.get("id"));
                return w == null ? null : webPage(str(w, "title"), str(w, "realname") + "：" + str(w, "content"));
            default:
                return null;
        }
    }

    /** The endpoint name of a path: what follows "/device/" or "/phone/", else its last segment. */
    static String key(String path) {
        for (String s : new String[]{"/device/", "/phone/"}) {
            int i = path.indexOf(s);
            if (i >= 0) return path.substring(i + s.length());
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private Reply sendCode(String mobile) {
        JsonObject u = find(users, "mobile", mobile);
        if (u == null) return json(obj("status", 0, "message", "该手机号未注册"));
        if (u.has("closed")) return json(obj("status", 0, "message", "该帐号已注销"));
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return json(obj("status", 1, "message", "验证码已发送"));
    }

    private boolean takeCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private Reply msgLogin(String mobile, String code) {
        JsonObject u = find(users, "mobile", mobile);
        if (u == null) return json(obj("status", 0, "msg", "该手机号未注册"));
        if (!takeCode(mobile, code)) return json(obj("status", 0, "msg", "验证码错误"));
        return login(u);
    }

    private Reply accountLogin(String username, String password) {
        JsonObject u = find(users, "username", username);
        if (u == null) u = find(users, "mobile", username);
        if (u == null || !str(u, "password").equals(des(password))) return json(obj("status", 0, "msg", "用户名或密码错误"));
        return login(u);
    }

    /** The Login answer: the user (its own status tells a disabled account) and whether it must change its password. */
    private Reply login(JsonObject u) {
        if (u.has("closed")) return json(obj("status", 0, "msg", "该帐号已注销"));
        int force = u.get("force").getAsInt();
        JsonObject user = obj("id", u.get("id"), "uuid", u.get("uuid"), "status", u.get("status"),
                "realname", u.get("realname"), "avatar", u.get("avatar"));
        return json(obj("status", 1, "msg", force == 1 ? "您的密码为初始密码，请修改密码后使用" : "登录成功",
                "system_uuid", u.get("system_uuid"), "is_class_teacher", u.get("is_class_teacher"), "force", force, "user", user));
    }

    private Reply resetPassword(String mobile, String code, String password) {
        JsonObject u = find(users, "mobile", mobile);
        if (u == null) return json(obj("status", 0, "message", "该手机号未注册"));
        String pw = des(password);
        if (pw == null || pw.length() < 8) return json(obj("status", 0, "message", "密码不少于8位"));
        if (!takeCode(mobile, code)) return json(obj("status", 0, "message", "验证码错误"));
        u.addProperty("password", pw);
        u.addProperty("force", 0);
        return json(obj("status", 1, "message", "密码已重置"));
    }

    private boolean changePassword(JsonObject u, String oldPassword, String newPassword) {
        String pw = des(newPassword);
        if (u == null || u.has("closed") || !str(u, "password").equals(des(oldPassword)) || pw == null || pw.length() < 8) return false;
        u.addProperty("password", pw);
        u.addProperty("force", 0);
        return true;
    }

    private Reply userLogout(JsonObject u) {
        if (u == null || u.has("closed")) return json(obj("status", 0, "message", "用户不存在"));
        u.addProperty("closed", true);
        return json(obj("status", 1, "message", "帐号已注销"));
    }

    private boolean suggestion(JsonObject u, String content) {
        if (u == null || u.has("closed") || content == null || content.trim().isEmpty() || content.length() > 500) return false;
        feedback.computeIfAbsent(str(u, "id"), k -> new ArrayList<>()).add(content);
        return true;
    }

    /** "0" when the version sent is the newest, else "1", or "1:notes" with the notes of the newer releases. */
    private String versionCheck(String version) {
        StringBuilder notes = new StringBuilder();
        boolean newer = false;
        for (JsonElement e : app.getAsJsonArray("releases")) {
            JsonObject r = e.getAsJsonObject();
            if (compareVersions(str(r, "version"), version == null ? "0" : version) <= 0) continue;
            newer = true;
            if (!str(r, "notes").isEmpty()) notes.append(notes.length() > 0 ? "；" : "").append(str(r, "notes"));
        }
        return !newer ? "0" : notes.length() == 0 ? "1" : "1:" + notes;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private Reply recommend(JsonObject u) {
        JsonArray category = map(subjects, s -> obj("id", s.get("id"), "name", s.get("name")));
        return json(obj("status", 1, "recommend_username", u == null ? "" : str(u, "realname"),
                "recommend_period", u == null ? "0" : hours(u, year()), "recommend_big", banners,
                "recommend_new", head(map(newest(), this::course3), 4), "recommend_hot", head(map(hottest(), this::course3), 4),
                "recommend_teacher", head(map(teachers, this::teacher), 3), "recommend_category", category,
                "recommend_studentStyle", head(map(works, this::work), 4)));
    }

    private Reply search(String keyword) {
        String k = keyword == null ? "" : keyword.trim();
        return json(obj("status", 1,
                "courseList", map(filter(newest(), c -> str(c, "course_name").contains(k)), this::course3),
                "categoryList", map(filter(subjects, s -> str(s, "name").contains(k)), this::subject),
                "teachersList", map(filter(teachers, t -> str(t, "teacher_name").contains(k)), this::teacher)));
    }

    private Reply courseDetail(JsonObject c, JsonObject u) {
        if (c == null) return json(obj("status", 0, "message", "课程不存在"));
        JsonObject course = course3(c);
        course.addProperty("progress", progress(c, u));
        JsonArray parts = new JsonArray();
        int n = 0;
        for (JsonElement e : c.getAsJsonArray("parts")) {
            JsonObject part = e.getAsJsonObject();
            n++;
            int id = c.get("id").getAsInt() * 100 + n;
            parts.add(obj("id", id, "course_id", c.get("id"), "sco_id", "S" + id, "sco_name", part.get("name"),
                    "sco_url", part.get("url"), "type", part.get("type"), "duration", part.get("duration")));
        }
        return json(obj("status", 1, "course", course, "scormList", parts));
    }

    private Reply gather(JsonObject u) {
        if (u == null) return json(obj("status", 0, "message", "用户不存在"));
        int from = year();
        for (JsonElement e : filter(records, r -> is(r, "user", u))) from = Math.min(from, year() - e.getAsJsonObject().get("ago").getAsInt());
        JsonArray gather = new JsonArray();
        for (int y = from; y <= year(); y++) {
            JsonObject g = obj("year", String.valueOf(y));
            for (String kind : new String[]{"class", "network", "cloudstudy", "train"}) {
                double sum = 0;
                for (JsonElement e : records) {
                    JsonObject r = e.getAsJsonObject();
                    if (is(r, "user", u) && str(r, "kind").equals(kind) && year() - r.get("ago").getAsInt() == y) sum += r.get("hours").getAsDouble();
                }
                g.addProperty(kind + "Period", sum);
            }
            gather.add(g);
        }
        return json(obj("status", 1, "nowDate", year() + "年度统计截至" + LocalDate.now(), "gather", gather));
    }

    private Reply downCourses(Predicate<JsonObject> which, JsonObject u) {
        return json(obj("status", 1, "courseList", map(filter(newest(), which), c -> downCourse(c, u))));
    }

    private Reply schedule(JsonObject c, JsonObject u) {
        if (c == null) return json(obj("status", 0, "course", new JsonArray()));
        JsonArray list = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("schedule")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonArray signed = (JsonArray) s.remove("signed");
            s.addProperty("sign", u != null && contains(signed, str(u, "id")) ? 1 : 0);
            list.add(s);
        }
        return json(obj("status", 1, "course", list));
    }

    /** A plain web page showing who and which class the page is for. */
    private Reply webPage(String title, Map<String, String> p, boolean form) {
        JsonObject u = user(first(p, "user_id", "userId"));
        if (u == null) u = find(users, "username", first(p, "idcard", "loginName", "login_name"));
        JsonObject c = clazz(first(p, "class_id", "classId", "uuid"));
        String body = (u == null ? "" : "学员：" + str(u, "realname") + " ") + (c == null ? "" : "班级：" + str(c, "class_name"));
        if (form) body += "<form onsubmit=\"alert('保存成功');return false\"><input name=\"mobile\"><button>保存</button></form>";
        return webPage(title, body);
    }

    private Reply webPage(String title, String body) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>\n";
        return new Reply(200, HTML, html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- item shapes ----

    private JsonObject course3(JsonObject c) {
        JsonObject t = find(teachers, "id", str(c, "teacher"));
        JsonObject s = find(subjects, "id", str(c, "subject"));
        int y = year() - c.get("ago").getAsInt();
        return obj("id", c.get("id"), "deleted", 0, "course_name", c.get("course_name"), "category", str(c, "subject"),
                "category_name", s.get("name"), "complete_year", String.valueOf(y), "period", c.get("period"),
                "logo1", c.get("logo"), "logo2", c.get("logo"), "lecturer", t.get("teacher_name"),
                "comment_score", c.get("score"), "comment_count", c.get("comments"), "elective_count", c.get("learners"),
                "course_introduction", c.get("intro"), "lecturer_introduction", t.get("intro"), "create_time", created(c),
                "course_no", String.format("C%03d", c.get("id").getAsInt()), "stick", 0, "lecturer_avatar", t.get("avatar"),
                "courseware_type", 1, "class_hour", c.get("minutes"), "is_test", 0, "definition", 1, "course_type", c.get("type"));
    }

    private JsonObject reCourse(JsonObject r) {
        JsonObject c = course3(course(str(r, "course")));
        c.add("course_id", c.get("id"));
        c.add("progress", r.get("progress"));
        c.add("credit", c.get("period"));
        return c;
    }

    private JsonObject downCourse(JsonObject c, JsonObject u) {
        JsonObject t = find(teachers, "id", str(c, "teacher"));
        return obj("id", c.get("id"), "course_name", c.get("course_name"), "lecturer", t.get("teacher_name"),
                "lecturer_introduction", t.get("intro"), "course_introduction", c.get("intro"), "elective_count", c.get("learners"),
                "period", c.get("minutes"), "score", str(c, "score"), "logo2", c.get("logo"), "create_time", created(c),
                "course_type", c.get("type"), "progress", progress(c, u));
    }

    private JsonObject teacher(JsonObject t) {
        int total = filter(courses, c -> str(c, "teacher").equals(str(t, "id"))).size();
        return obj("id", t.get("id"), "teacher_name", t.get("teacher_name"), "teacher_type", t.get("type"),
                "duty_title_short", t.get("duty_title_short"), "total_course", total, "avatar", t.get("avatar"), "introduction", t.get("intro"));
    }

    private JsonObject subject(JsonObject s) {
        int count = filter(courses, c -> str(c, "subject").equals(str(s, "id"))).size();
        return obj("id", s.get("id"), "name", s.get("name"), "introduction", s.get("introduction"), "count", count, "logo1", s.get("logo1"));
    }

    private JsonObject work(JsonObject w) {
        JsonObject o = w.deepCopy();
        o.remove("content");
        return o;
    }

    private JsonObject classInfo(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "uuid", "class_name", "training_type", "start", "end", "sign_open", "sign_limit",
                "introduction", "singn_verify", "class_exam", "tribe_id"}) o.add(k, c.get(k));
        return o;
    }

    private JsonArray newsOf(String hnl) {
        List<JsonObject> l = list(filter(news, n -> str(n, "hnl").equals(hnl)));
        l.sort(Comparator.comparing((JsonObject n) -> str(n, "create_time")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject n : l)
            a.add(obj("id", n.get("id"), "hnl", n.get("hnl"), "course_name", n.get("course_name"), "create_time", n.get("create_time"),
                    "course_id", "", "period", 0, "url", "https://classroom.example/device/news/page?id=" + str(n, "id")));
        return a;
    }

    // ---- lookups and computations ----

    private JsonObject user(String id) {
        return find(users, "id", id);
    }

    private JsonObject course(String id) {
        return find(courses, "id", id);
    }

    /** A class by its numeric id or its uuid. */
    private JsonObject clazz(String idOrUuid) {
        JsonObject c = find(classes, "id", idOrUuid);
        return c != null ? c : find(classes, "uuid", idOrUuid);
    }

    private static int year() {
        return LocalDate.now().getYear();
    }

    private String created(JsonObject c) {
        return (year() - c.get("ago").getAsInt()) + "-" + str(c, "day");
    }

    /** The user's progress in a course, a fraction 0..1 (0 when the user has not started it). */
    private double progress(JsonObject c, JsonObject u) {
        for (JsonElement e : userCourses) {
            JsonObject r = e.getAsJsonObject();
            if (is(r, "user", u) && str(r, "course").equals(str(c, "id"))) return r.get("progress").getAsDouble();
        }
        return 0;
    }

    /** The user's hours of a year, all kinds, as text ("30.5", "12"). */
    private String hours(JsonObject u, int y) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : filter(records, r -> is(r, "user", u) && year() - r.get("ago").getAsInt() == y))
            sum = sum.add(e.getAsJsonObject().get("hours").getAsBigDecimal());
        return sum.stripTrailingZeros().toPlainString();
    }

    private JsonArray newest() {
        List<JsonObject> l = list(courses);
        l.sort(Comparator.comparing(this::created).thenComparing(c -> c.get("id").getAsInt()).reversed());
        return arr(l.toArray());
    }

    private JsonArray hottest() {
        List<JsonObject> l = list(courses);
        l.sort(Comparator.comparing((JsonObject c) -> c.get("learners").getAsInt()).thenComparing(c -> -c.get("id").getAsInt()).reversed());
        return arr(l.toArray());
    }

    /** The passwords the app sends: DES/ECB/PKCS5Padding, key "CloudStu", Base64. Null when not such a text. */
    static String des(String s) {
        if (s == null) return null;
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("CloudStu".getBytes(StandardCharsets.UTF_8), "DES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- JSON helpers ----

    private JsonArray load(String name) {
        return read(name).getAsJsonArray();
    }

    private JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name + ".json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("server data " + name, e);
        }
    }

    private static Reply json(JsonElement e) {
        return new Reply(200, JSON, e.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(String s) {
        return new Reply(200, TEXT, s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply courseList(JsonArray list) {
        return json(obj("status", 1, "courseList", list));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], element(kv[i + 1]));
        return o;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(element(o));
        return a;
    }

    private static JsonElement element(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        JsonObject holder = new JsonObject();
        if (v instanceof Number) holder.addProperty("v", (Number) v);
        else if (v instanceof Boolean) holder.addProperty("v", (Boolean) v);
        else holder.addProperty("v", (String) v);
        return holder.get("v");
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Whether a record's field names this user. */
    private static boolean is(JsonObject r, String k, JsonObject u) {
        return u != null && str(r, k).equals(str(u, "id"));
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static JsonObject find(JsonArray a, String k, String v) {
        if (v == null) return null;
        for (JsonElement e : a) if (str(e.getAsJsonObject(), k).equals(v)) return e.getAsJsonObject();
        return null;
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.get(k) != null) return p.get(k);
        return null;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonArray filter(JsonArray a, Predicate<JsonObject> p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) r.add(e);
        return r;
    }

    private static JsonArray map(JsonArray a, java.util.function.Function<JsonObject, Object> f) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a) r.add(element(f.apply(e.getAsJsonObject())));
        return r;
    }

    private static JsonArray head(JsonArray a, int n) {
        JsonArray r = new JsonArray();
        for (int i = 0; i < Math.min(n, a.size()); i++) r.add(a.get(i));
        return r;
    }

    /** One page of PAGE_SIZE by a 0-based page number; empty past the end. */
    private static JsonArray page(JsonArray a, String page) {
        int p = page == null ? 0 : Integer.parseInt(page.trim());
        JsonArray r = new JsonArray();
        for (int i = p * PAGE_SIZE; i >= 0 && i < Math.min(a.size(), (p + 1) * PAGE_SIZE); i++) r.add(a.get(i));
        return r;
    }
}
