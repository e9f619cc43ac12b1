/*
 * Holds one course record as plain mutable fields, each with a getter and setter and no logic
 * beyond storing and returning the value. It extends DBFlow's BaseModel and is marked
 * Serializable; every field it declares is a primitive, a String or a BigDecimal. Setters accept
 * any value without range or null checks, so each getter returns exactly what was last stored, or
 * the Java default (0, 0.0f or null) for a field never set.
 */
package com.callerix.cloudclassroom.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReCourseModel extends BaseModel implements Serializable {

    /**
     * Kept apart from course_id; nothing in this class keeps the two equal, so callers must pick
     * the identifier they mean.
     */
    private int id;

    private int course_id;
    /**
     * progress, comment_score and period are float, so decimal inputs are held as binary
     * approximations (0.1f is not exactly 0.1) and exact equality tests on them can fail.
     */
    private float progress;
    private String logo1;
    private String logo2;
    private int class_hour;
    private int comment_count;
    private float comment_score;
    private int elective_count;
    private String course_introduction;
    private String lecturer_introduction;
    private int stick;
    private String lecturer;
    private String lecturer_avatar;


    /**
     * These int fields are plain numbers with no enumeration or check here, so any int value is
     * kept as given.
     */
    private int courseware_type;
    private String course_no;
    private int definition;
    private String course_name;
    private float period;
    /**
     * Stored as an int, so values other than 0 and 1 are kept unchanged.
     */
    private int deleted;
    private String complete_year;
    private String category;
    private String category_name;
    private String create_time;
    private int course_type;
    private int is_test;
    /**
     * Unlike the primitive fields this starts as null, and BigDecimal keeps decimal values exact,
     * so a credit of 1.5 reads back as exactly 1.5.
     */
    private BigDecimal credit;  //学分

    /**
     * Both default to 0 when never set, so an unset value cannot be told apart from an explicit 0.
     */
    private int userid;
    private int typetag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Stores the value as given; setProgress(150f) or a negative value is kept, since no bound is
     * enforced.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getStick() {
        return stick;
    }

    public void setStick(int stick) {
        this.stick = stick;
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

    public int getCourseware_type() {
        return courseware_type;
    }

    public void setCourseware_type(int courseware_type) {
        this.courseware_type = courseware_type;
    }

    public String getCourse_no() {
        return course_no;
    }

    public void setCourse_no(String course_no) {
        this.course_no = course_no;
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

    public float getPeriod() {
        return period;
    }

    public void setPeriod(float period) {
        this.period = period;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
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

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    /**
     * Returns null until setCredit has been called with a value, so callers doing arithmetic must
     * handle that case.
     */
    public BigDecimal getCredit() {
        return credit;
    }

    /**
     * Keeps the caller's reference; BigDecimal is immutable, so the caller cannot later change the
     * stored credit through it.
     */
    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getTypetag() {
        return typetag;
    }

    public void setTypetag(int typetag) {
        this.typetag = typetag;
    }


}
