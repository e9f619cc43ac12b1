package com.callerix.cloudclassroom.ui;

/**
 * 讲师的课程列表：即 NewCourseListActivity 的 type 11（teacher_id，标题为 name）。
 */
public class CourseListActivity extends NewCourseListActivity {
}
