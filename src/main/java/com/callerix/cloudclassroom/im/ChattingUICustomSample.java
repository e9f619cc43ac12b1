package com.callerix.cloudclassroom.im;

import com.alibaba.mobileim.aop.BaseAdvice;

/**
 * IM 聊天界面的自定义（由 CustomSampleHelper 绑定），沿用 SDK 默认。
 */
public class ChattingUICustomSample extends BaseAdvice {
}
