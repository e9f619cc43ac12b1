package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 频道切片 Recommend_Channel_Slice 的元素。应用中没有读取它的成员。
 */
public class RecommendSmall implements Serializable {
}
