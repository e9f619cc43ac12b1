/*
 * Carries one course's descriptive data: names, category, lecturer text and avatar, image paths,
 * counts, score and several integer flags. Each field has a plain getter and setter that store and
 * return the value unchanged. No setter checks its input, so String fields may be null and numeric
 * fields are 0 until set. Every field is a primitive or a String, so default serialization through
 * Serializable writes the whole object; a field of a type that is not serializable would make it
 * fail.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

public class Course3 implements Serializable {

    /**
     * Named id here, while Course4 and Course5 name their identifier course_id.
     */
    private int id;
    private int deleted;
    private String course_name;// 标题
    private String category;// 课程类型
    private String category_name;// 分类名称
    private String complete_year;
    /**
     * A double, so it can hold fractional values; class_hour is a separate int.
     */
    private double period;// 时长
    private String logo1;//小图
    private String logo2;// 大图
    private String lecturer;// 主讲人
    /**
     * The score is a float and the count an int; nothing here derives one from the other.
     */
    private float comment_score;// 评分
    private int comment_count;// 评论数量
    private int elective_count;// 学习人数
    private String course_introduction;// 课程简介
    private String lecturer_introduction;// 主讲人简介
    /**
     * Kept as a raw String; any date parsing is left to callers.
     */
    private String create_time;
    private String course_no;
    /**
     * stick, deleted and courseware_type are plain ints with no range set here.
     */
    private int stick;
    private String lecturer_avatar;
    private int courseware_type;
    private int class_hour;//课时(学时)
    /**
     * setIs_test accepts any int; only 0 and 1 have the meaning noted beside the field.
     */
    private int is_test;//	是否有考试(0无1有)
    /**
     * An int here, while Course4 and Course5 store definition as a String.
     */
    private int definition;
    private int course_type;//   1=选修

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

    public int getStick() {
        return stick;
    }

    public void setStick(int stick) {
        this.stick = stick;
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

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public double getPeriod() {
        return period;
    }

    public void setPeriod(double period) {
        this.period = period;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getLecturer() {
        return lecturer;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComplete_year() {
        return complete_year;
    }

    public void setComplete_year(String complete_year) {
        this.complete_year = complete_year;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public float getComment_score() {
        return comment_score;
    }

    public void setComment_score(float comment_score) {
        this.comment_score = comment_score;
    }

    public int getElective_count() {
        return elective_count;
    }

    public void setElective_count(int elective_count) {
        this.elective_count = elective_count;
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

    public String getLogo1() {
        return logo1;
    }

    public void setLogo1(String logo1) {
        this.logo1 = logo1;
    }

    public int getClass_hour() {
        return class_hour;
    }

    public void setClass_hour(int class_hour) {
        this.class_hour = class_hour;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }
}
