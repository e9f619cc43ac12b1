package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 意见反馈。应用中只有以它为元素的列表，没有读取它的成员。
 */
public class Suggestion implements Serializable {
}
