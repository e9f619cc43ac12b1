/*
 * Holds only a static map that every caller in the process shares; each value is an xUtils
 * HttpHandler for a download to a File.
 */
package com.callerix.training.adapter;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程资源下载：正在进行的下载任务，按资源 id 保存。
 */
public class DownloadCourseAdapter {

    public static Map<String, HttpHandler<File>> downloadHandlers = new HashMap<String, HttpHandler<File>>();
}
