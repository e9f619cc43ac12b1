// Plain stand-in for the Alibaba IM SDK (com.alibaba.mobileim) customisation base class: the app's
// chat UI, notification and global config customisations extend it and are bound with AdviceBinder.
// No service; enough for the app's code to run. Written from this app's callers.
package com.alibaba.mobileim.aop;

public abstract class BaseAdvice {
}
