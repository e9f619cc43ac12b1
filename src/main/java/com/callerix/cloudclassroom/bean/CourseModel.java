/*
 * Plain holder of one course's catalog details, counts, scores and flags, plus the learner's
 * progress; each setter just stores its argument, with no checks or conversions.
 */
package com.callerix.cloudclassroom.bean;

import java.math.BigDecimal;

/**
 * A course as CourseModel_Table stores it. progress is null while no progress is known, and
 * credit keeps its exact decimal digits.
 */
public class CourseModel {

    /**
     * Int fields such as id stay 0 when nothing sets them, so 0 cannot be told apart from a value
     * that was never filled.
     */
    private int id;
    private String course_no;
    private String course_name;
    private String category;
    private String course_introduction;
    private String logo1;
    private String logo2;
    /**
     * course_type and courseware_type are bare ints: no constants or range checks here limit them,
     * so any int is stored as given.
     */
    private int course_type;
    private int courseware_type;
    private String lecturer;
    private String lecturer_avatar;
    private String lecturer_introduction;
    private int elective_count;
    /**
     * The score is a double and the count is an int; nothing here keeps the two in step.
     */
    private double comment_score;
    private int comment_count;
    private int period;
    /**
     * BigDecimal keeps decimal sums exact: 0.1 plus 0.2 gives 0.3, where the same sum in double
     * gives 0.30000000000000004.
     */
    private BigDecimal credit;
    /**
     * is_test and deleted are ints, not booleans, and this class gives no meaning to their values.
     */
    private int is_test;
    /**
     * create_time is kept as the text it was given; nothing here parses or checks it.
     */
    private String create_time;
    private int deleted;
    private int sn;
    private int definition;
    private Double progress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourse_no() {
        return course_no;
    }

    public void setCourse_no(String course_no) {
        this.course_no = course_no;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCourse_introduction() {
        return course_introduction;
    }

    public void setCourse_introduction(String course_introduction) {
        this.course_introduction = course_introduction;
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

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getCourseware_type() {
        return courseware_type;
    }

    public void setCourseware_type(int courseware_type) {
        this.courseware_type = courseware_type;
    }

    public String getLecturer() {
        return lecturer;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public String getLecturer_avatar() {
        return lecturer_avatar;
    }

    public void setLecturer_avatar(String lecturer_avatar) {
        this.lecturer_avatar = lecturer_avatar;
    }

    public String getLecturer_introduction() {
        return lecturer_introduction;
    }

    public void setLecturer_introduction(String lecturer_introduction) {
        this.lecturer_introduction = lecturer_introduction;
    }

    public int getElective_count() {
        return elective_count;
    }

    public void setElective_count(int elective_count) {
        this.elective_count = elective_count;
    }

    public double getComment_score() {
        return comment_score;
    }

    public void setComment_score(double comment_score) {
        this.comment_score = comment_score;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * BigDecimal is immutable, so handing out the held object lets no caller change this model's
     * credit.
     */
    public BigDecimal getCredit() {
        return credit;
    }

    /**
     * A null credit is stored as is, so callers doing arithmetic on getCredit must handle null.
     */
    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    /**
     * Unboxing the result into a double throws NullPointerException while progress is null, so
     * test it for null first.
     */
    public Double getProgress() {
        return progress;
    }

    /**
     * Passing null here sets the progress back to unknown.
     */
    public void setProgress(Double progress) {
        this.progress = progress;
    }
}
