/*
 * Links three customisation classes to the Alibaba mobile IM SDK's hooks for the chat screen,
 * notifications and global SDK configuration.
 */
package com.callerix.cloudclassroom.im;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class CustomSampleHelper {
	
	private static String TAG = "CustomSampleHelper";		
	
	//初始化自定义
	public static void initCustom() {
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);		
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
		AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfigSample.class);
	}
	
}
