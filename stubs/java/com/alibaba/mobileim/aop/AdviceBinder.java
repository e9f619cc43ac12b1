// Plain stand-in for the Alibaba IM SDK (com.alibaba.mobileim) AdviceBinder: records which
// customisation class serves each point. No service; enough for the app's code to run.
// Written from this app's callers.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;

public class AdviceBinder {

    private static final EnumMap<PointCutEnum, Class<?>> ADVICES = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointcut, Class<?> advice) {
        ADVICES.put(pointcut, advice);
    }
}
