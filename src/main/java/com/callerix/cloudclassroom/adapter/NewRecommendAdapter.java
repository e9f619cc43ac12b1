package com.callerix.cloudclassroom.adapter;

/**
 * 旧版推荐页的列表适配器。NewRecommendFragment 只声明了它，尚未用来显示列表。
 */
public class NewRecommendAdapter {
}
