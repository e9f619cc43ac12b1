package com.callerix.cloudclassroom.ui.fragment.v2;

/**
 * version2 分类
 */
public class CategoryFragment {
}
