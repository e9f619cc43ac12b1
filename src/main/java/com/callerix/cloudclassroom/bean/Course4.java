/*
 * Carries one course's data in a wider shape than Course3. Besides names, lecturer text, images,
 * counts and score, it has a group of newc_ fields (id, type, category type, two logos, create
 * time) and String totals. Accessors store and return values unchanged with no checks, so Strings
 * may be null and numbers are 0 until set. Course5 declares the same fields and accessors,
 * differing only in period, which is an int here. Every field is a primitive or a String, so
 * Serializable writes the full object by default.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

public class Course4 implements Serializable {

    /**
     * Named course_id, where Course3 uses id.
     */
    private int course_id;
    private String course_name;// 标题
    private int deleted;
    /**
     * An int set separately from category_name; nothing here links the two.
     */
    private int category_group;
    /**
     * A String here but an int in Course3, so values need conversion when copied between them.
     */
    private String definition;

    private String category_name;// 分类名称
    private String create_time;
    /**
     * An int holds whole units only; a fractional value must be rounded or truncated by the caller
     * before setPeriod.
     */
    private int period;// 时长
    private int class_hour;// 课时
    private String logo1;//小图

    private String lecturer;// 主讲人
    private float comment_score;// 评分
    private int comment_count;// 评论数量

    private int elective_count;// 选课人数

    private String course_introduction;// 课程简介
    private String lecturer_introduction;

    /**
     * total_period and course_count are Strings, so callers must parse them before any arithmetic
     * and handle null or non-numeric text.
     */
    private String total_period;
    /**
     * course_type and is_test are plain ints, and no range is checked when they are set.
     */
    private int course_type;
    private int is_test;
    /**
     * The newc_ fields sit beside the plain ones in matching roles; nothing in this class relates
     * newc_id to course_id or newc_logo1 to logo1.
     */
    private int newc_type;
    private String newc_logo1;
    private String newc_logo2;
    private int newc_category_type;
    private int newc_id;
    private String course_count;
    /**
     * Like create_time, a raw String with no format enforced.
     */
    private String newc_create_time;
    private int courseware_type;
    private String logo2;
    private String lecturer_avatar;
    private String course_no;

    public String getNewc_create_time() {
        return newc_create_time;
    }

    public void setNewc_create_time(String newc_create_time) {
        this.newc_create_time = newc_create_time;
    }

    public int getNewc_type() {
        return newc_type;
    }

    public void setNewc_type(int newc_type) {
        this.newc_type = newc_type;
    }

    public String getLecturer() {
        return lecturer;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public float getComment_score() {
        return comment_score;
    }

    public void setComment_score(float comment_score) {
        this.comment_score = comment_score;
    }

    public int getCategory_group() {
        return category_group;
    }

    public void setCategory_group(int category_group) {
        this.category_group = category_group;
    }

    public int getElective_count() {
        return elective_count;
    }

    public void setElective_count(int elective_count) {
        this.elective_count = elective_count;
    }

    public String getCourse_introduction() {
        return course_introduction;
    }

    public void setCourse_introduction(String course_introduction) {
        this.course_introduction = course_introduction;
    }

    public String getLecturer_introduction() {
        return lecturer_introduction;
    }

    public void setLecturer_introduction(String lecturer_introduction) {
        this.lecturer_introduction = lecturer_introduction;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getLogo1() {
        return logo1;
    }

    public void setLogo1(String logo1) {
        this.logo1 = logo1;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public int getClass_hour() {
        return class_hour;
    }

    public void setClass_hour(int class_hour) {
        this.class_hour = class_hour;
    }

    public String getNewc_logo1() {
        return newc_logo1;
    }

    public void setNewc_logo1(String newc_logo1) {
        this.newc_logo1 = newc_logo1;
    }

    public String getNewc_logo2() {
        return newc_logo2;
    }

    public void setNewc_logo2(String newc_logo2) {
        this.newc_logo2 = newc_logo2;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getLecturer_avatar() {
        return lecturer_avatar;
    }

    public void setLecturer_avatar(String lecturer_avatar) {
        this.lecturer_avatar = lecturer_avatar;
    }

    public String getCourse_no() {
        return course_no;
    }

    public void setCourse_no(String course_no) {
        this.course_no = course_no;
    }

    public int getCourseware_type() {
        return courseware_type;
    }

    public void setCourseware_type(int courseware_type) {
        this.courseware_type = courseware_type;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public int getNewc_category_type() {
        return newc_category_type;
    }

    public void setNewc_category_type(int newc_category_type) {
        this.newc_category_type = newc_category_type;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getNewc_id() {
        return newc_id;
    }

    public void setNewc_id(int newc_id) {
        this.newc_id = newc_id;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTotal_period() {
        return total_period;
    }

    public void setTotal_period(String total_period) {
        this.total_period = total_period;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public String getCourse_count() {
        return course_count;
    }

    public void setCourse_count(String course_count) {
        this.course_count = course_count;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }
}
