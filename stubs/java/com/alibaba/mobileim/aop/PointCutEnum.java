// Plain stand-in for the Alibaba IM SDK (com.alibaba.mobileim) customisation points: no service;
// enough for the app's code to run. Written from this app's callers.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_UI_POINTCUT,
    NOTIFICATION_POINTCUT,
    YWSDK_GLOBAL_CONFIG_POINTCUT
}
