package com.callerix.cloudclassroom.im;

import com.alibaba.mobileim.aop.BaseAdvice;

/**
 * IM SDK全局配置的自定义（由 CustomSampleHelper 绑定），沿用 SDK 默认。
 */
public class YWSDKGlobalConfigSample extends BaseAdvice {
}
