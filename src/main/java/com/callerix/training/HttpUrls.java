/*
 * Holds the endpoint strings used by the app's network calls. Most are built by appending a path
 * to one of two base strings, HTTP or HTTP_JWGL, while a few are complete addresses on their own.
 * Constants ending in "=" are prefixes: the caller appends the query value named before the "="
 * (idcard, loginName or uuid). Every field is a static final String built from constant
 * expressions, so the values are compile-time constants inlined into the classes that use them,
 * and callers must be recompiled after an edit.
 */
package com.callerix.training;

/**
 * 
 * 所有接口
 */
public class HttpUrls {
	
	/**
	 * Base for the "/device" endpoints; changing it moves every constant that concatenates HTTP.
	 */
	public final static String HTTP="https://center.example/ta";
	/**
	 * Base for the "/phone" endpoints; constants built on it move with it, independent of HTTP.
	 */
	public final static String HTTP_JWGL="https://school.example/jwgl";
	
	/**
	 * 本地发送异常数据
	 */
	public static final String CATCH_EXCEPTION = HTTP + "/device/catch_exception.action";
	
	/**
	 * 获取异常 数据接口
	 */
	public static final String GET_EXCEPTION = HTTP + "/device/get_exception.action";
	
	/**
	 * Shares the photo action path with PHOTO_URL, PHOTO_DELETE_URL, PHOTO_UPLOAD_URL and
	 * PHOTO_ZANCOUNT_URL; the segment after "!" is what tells them apart.
	 */
	public final static String ZAN_URL=HTTP+"/device/photo!zan.action";
	
	/**
	 * 登陆地址
	 */
	public final static String LOGIN_URL = HTTP+"/device/login!mobileLogin.action";
	
	/**
	 * 查看课程相关信息
	 */
	public final static String COURSE_URL = HTTP + "/device/course.action";
	
	/**
	 * 教学统计
	 */
	public final static String TEACHING_URL = HTTP_JWGL + "/phone/class_calendar!classCalendarEcharts.action";
	
	/**
	 * 生成我的评估列表地址
	 */
	public final static String MY_ASSESSMENT_URL = HTTP_JWGL + "/phone/estimate!classList.action?idcard=";
	
	/**
	 * 教师评估统计地址
	 */
	public final static String MY_ASSESSMENT_TEACHER_URL = HTTP_JWGL + "/phone/estimate!classStatistics.action?loginName=";
	
	/**
	 * 生成我的研训地址
	 */
	public final static String MY_RESEARCH_URL = HTTP_JWGL + "/phone/demand!subjectList.action?idcard=";
	
	/**
	 * 生成我的研训地址
	 */
	public final static String MY_RESEARCH_TEACHER_URL = HTTP_JWGL + "/phone/demand!clazzList.action?loginName=";
	
	/**
	 * 生成我的评量地址
	 */
	public final static String MY_MEASUREMENT_URL = HTTP_JWGL + "/phone/evaluation!index.action?idcard=";
	
	/**
	 * 生成我的评量地址
	 */
	public final static String MY_MEASUREMENT_TEACHER_URL = HTTP_JWGL + "/phone/evaluation!classList.action?loginName=";
	
	
	/**
	 * 生成教学情况地址
	 */
	public final static String RESOURCE_URL = HTTP + "/device/resource.action";
	/**
	 * 食谱
	 */
	public final static String COOKBOOK_URL = HTTP + "/device/cook.action";
	
	/**
	 * 住宿信息
	 */
	public final static String HOTEL_URL = HTTP + "/device/hotel.action";
	
	/**
	 * 生成学员列表地址
	 */
	public final static String STAFF_URL = HTTP + "/device/staff.action";
	
	/**
	 * 生成班级成员地址
	 */
	public final static String CLASS_USER_URL = HTTP + "/device/class_user.action";
	
	/**
	 * 签到
	 */
	public final static String SIGN_URL = HTTP + "/device/class_user!sign.action";
	
	/**
	 * 研讨用户
	 */
	public final static String DISCUSS_USER_URL = HTTP + "/device/discuss_user.action";
	
	/**
	 * 通知
	 */
	public final static String NOTICE_URL = HTTP + "/device/notice.action";
	
	/**
	 * 发送通知
	 */
	public final static String SEND_NOTICE_URL = HTTP + "/device/notice!send.action";
	
	/**
	 * 文件
	 */
	public final static String DOC_URL = HTTP + "/device/doc.action";
	
	
	/**
	 * 学员签到
	 */
	public final static String COURSE_SIGN_URL = HTTP + "/device/course!sign.action";
	
	
	
	/**
	 * 获取聊天消息
	 */
	public final static String CHAT_URL = HTTP + "/device/chat.action";
	
	
	/**
	 * 发信息
	 */
	public final static String CHAT_SUBMIT_URL = HTTP + "/device/chat!submit.action";
	
	
	/**
	 * 学分认定结果
	 */
	public final static String RESARCH_URL = HTTP + "/device/inspect_result!show.action";
	
	/**
	 * 教学教辅
	 */
	public final static String TEACHER_PLAN_URL = HTTP_JWGL + "/phone/clazz!preview.action?uuid=";
	
	/**
	 * 我的评估
	 */
	public final static String TEACHER_EVALUATION_URL = "https://203.0.113.10:8080/jxpg/phone/myclassPhone.action?idcard=";
	
	/**
	 * 资源统计图表
	 */
	public final static String RESCOURE_URL = HTTP_JWGL + "/phone/resource!classCalendarEcharts.action";

	
	/**
	 * 获取学生数量结构
	 */
	public final static String STUDENT_URL = HTTP_JWGL + "/phone/student_statistics!index.action";
	
	/**
	 * 获取班级的学员情况
	 */
	public final static String FIND_STUDNT_URL = HTTP_JWGL + "/phone/clazz!findStudent.action";
	
	/**
	 * 所有学员患病的情况
	 */
	public final static String STUDENT_CASE_URL = HTTP_JWGL + "/phone/clazz!findByClassByStduentCase.action";
	
	
	/**
	 * 评估问卷列表
	 */
	public final static String SURVEY_RESULT_LIST_URL = HTTP + "/device/survey_result!list.action";
	
	/**
	 * 评估问卷
	 */
	public final static String SURVEY_RESULT_SHOW_URL = HTTP + "/device/survey_result!show.action";
	
	/**
	 * 意见箱
	 */
	public final static String SUGGESTION_LIST_URL = HTTP + "/device/suggestion!list.action";
	
	/**
	 * 意见箱
	 */
	public final static String SUGGESTION_URL = HTTP + "/device/suggestion.action";

	/**
	 * 照片点赞数
	 */
	public final static String PHOTO_ZANCOUNT_URL=HTTP+"/device/photo!zancount.action";
	
	/**
	 * 获取学分信息
	 */
	public final static String SCHOOL_WORK_URL=HTTP+"/device/schoolwork.action";

	/**
	 * 请求走教指南接口
	 */
	public final static String SERVICE_GUID_URL=HTTP+"/device/guide.action";
	
	/**
	 * 获取班级相册
	 */
	public final static String PHOTO_URL = HTTP + "/device/photo.action";
	
	/**
	 * 照片删除
	 */
	public final static String PHOTO_DELETE_URL = HTTP + "/device/photo!delete.action";
	
	/**
	 * 上传照片
	 */
	public final static String PHOTO_UPLOAD_URL = HTTP + "/device/photo!upload.action";
	
	/**
	 * 发表评论
	 */ 
	public final static String EVALUATE_URL = HTTP + "/device/rear!submitEvaluate.action";
	
	/**
	 *微课程
	 */
	public final static String MICRO_COURSE_URL = "https://micro.example/device/micro_course.action";
	
	/**
	 * 微课程推荐
	 */
	public final static String RECOMMEND_URL = "https://micro.example/device/micro_course!recommend.action";
	
	/**
	 *微课程分类
	 */
	public final static String GET_CATEGORY_URL = "https://micro.example/device/micro_course!subject.action";
	
	/**
	 * 提交报修
	 */
	public final static String REPAIRS_APPLY_URL = HTTP + "/device/rear!submit.action";
	
	/**
	 * 已提交报修内容
	 */
	public final static String REPAIRS_LIST_URL = HTTP + "/device/rear.action";
	
	/**
	 * 服务平台更新地址
	 */
	public final static String UPDATE_URL = "https://center.example/allinone/CloudClassRoom.apk";
	
	/**
	 * 修改密码
	 */
	public final static String CHANGE_PASSWORD_URL = HTTP+"/device/change_password.action";
	
	/**
	 * 上传头像
	 */
	public final static String UPLOAD_AVATAR_URL = HTTP + "/device/upload_avatar.action";
	
}
