package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 图片验证码（账号登录用）。应用中只声明了这一类型的字段，没有读取它的成员。
 */
public class CaptchaBean implements Serializable {
}
