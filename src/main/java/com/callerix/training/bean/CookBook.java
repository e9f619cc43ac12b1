package com.callerix.training.bean;

import java.util.List;

/**
 * 食谱接口的返回：status 为 1 时 cook 列出 PDF 文件。
 */
public class CookBook {

    private int status;
    private List<CookOrGuide> cook;

    public int getStatus() {
        return status;
    }

    public List<CookOrGuide> getCook() {
        return cook;
    }
}
