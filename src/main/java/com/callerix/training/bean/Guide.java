package com.callerix.training.bean;

import java.util.List;

/**
 * 服务指南接口的返回：status 为 1 时 guide 列出 PDF 文件。
 */
public class Guide {

    private int status;
    private List<CookOrGuide> guide;

    public int getStatus() {
        return status;
    }

    public List<CookOrGuide> getGuide() {
        return guide;
    }
}
