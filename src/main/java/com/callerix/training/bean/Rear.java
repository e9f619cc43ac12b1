package com.callerix.training.bean;

/**
 * 报修记录：标题、处理状态、备注和最多三张图片的路径。
 */
public class Rear {

    private int id;
    private String title;
    private String submit_status;
    private String remark;
    private String pic1;
    private String pic2;
    private String pic3;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubmit_status() {
        return submit_status;
    }

    public String getRemark() {
        return remark;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }
}
