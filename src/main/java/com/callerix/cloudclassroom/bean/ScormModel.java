/*
 * Plain holder for one sco's identifiers, name and url, plus the learner's counters; each setter
 * stores its argument unchanged, with no checks.
 */
package com.callerix.cloudclassroom.bean;

/**
 * One SCORM unit (sco) of a course and the learner's state in it: times learned, session time,
 * location. Mapped by ScormModel_Table.
 */
public class ScormModel {

    private int id;
    private int course_id;
    /**
     * sco_id and course_sco_id are strings while id and course_id are ints, so the string ids are
     * matched as text.
     */
    private String sco_id;
    private String sco_name;
    private String sco_url;
    private String course_sco_id;
    /**
     * last_learn_time is kept as text and is never parsed here.
     */
    private String last_learn_time;
    /**
     * learn_times, session_time and lesson_location are ints with no unit or range set here; a new
     * object starts them all at 0.
     */
    private int learn_times;
    private int session_time;
    private int lesson_location;
    private int type;
    /**
     * group_id is text, so an unset value is null, unlike the int fields, which default to 0.
     */
    private String group_id;
    /**
     * duration is stored apart from session_time; nothing here derives one from the other.
     */
    private int duration;
    /**
     * flag is false until setFlag(true) is called.
     */
    private boolean flag;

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

    public String getSco_id() {
        return sco_id;
    }

    public void setSco_id(String sco_id) {
        this.sco_id = sco_id;
    }

    public String getSco_name() {
        return sco_name;
    }

    public void setSco_name(String sco_name) {
        this.sco_name = sco_name;
    }

    public String getSco_url() {
        return sco_url;
    }

    public void setSco_url(String sco_url) {
        this.sco_url = sco_url;
    }

    public String getCourse_sco_id() {
        return course_sco_id;
    }

    public void setCourse_sco_id(String course_sco_id) {
        this.course_sco_id = course_sco_id;
    }

    public String getLast_learn_time() {
        return last_learn_time;
    }

    public void setLast_learn_time(String last_learn_time) {
        this.last_learn_time = last_learn_time;
    }

    public int getLearn_times() {
        return learn_times;
    }

    /**
     * Any int is stored, negatives included; counting up is left to the caller.
     */
    public void setLearn_times(int learn_times) {
        this.learn_times = learn_times;
    }

    public int getSession_time() {
        return session_time;
    }

    public void setSession_time(int session_time) {
        this.session_time = session_time;
    }

    public int getLesson_location() {
        return lesson_location;
    }

    public void setLesson_location(int lesson_location) {
        this.lesson_location = lesson_location;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
