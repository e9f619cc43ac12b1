package com.callerix.training.bean;

/**
 * 食谱或服务指南的 PDF 文件，url 为服务器上的相对路径。
 */
public class CookOrGuide {

    private String url;

    public String getUrl() {
        return url;
    }
}
