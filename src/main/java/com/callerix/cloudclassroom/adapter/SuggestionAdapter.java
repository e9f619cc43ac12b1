package com.callerix.cloudclassroom.adapter;

/**
 * 意见反馈列表的适配器。FeedbackActivity 只声明了它，尚未用来显示列表。
 */
public class SuggestionAdapter {
}
