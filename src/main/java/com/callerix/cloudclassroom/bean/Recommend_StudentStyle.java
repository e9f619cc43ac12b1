/*
 * Read-only student-showcase item with getters only; it holds every possible target and leaves the
 * choice of one to the caller.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 学员风采。article_type：1 文章（网页），2 PDF，4 外链，其他为视频
 */
public class Recommend_StudentStyle implements Serializable {

    private int article_type;
    /**
     * article_url, article_file and article_course sit side by side, so with an article_type of 2
     * all three are still held and the class itself does not choose among them.
     */
    private String article_url;
    private String article_file;
    private String article_course;
    private String title;
    private String realname;
    private String publish_time;
    private String photo2;

    public int getArticle_type() {
        return article_type;
    }

    public String getArticle_url() {
        return article_url;
    }

    public String getArticle_file() {
        return article_file;
    }

    public String getArticle_course() {
        return article_course;
    }

    public String getTitle() {
        return title;
    }

    public String getRealname() {
        return realname;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getPhoto2() {
        return photo2;
    }
}
