/*
 * Holds app-wide constants (module and course type codes, intent extra keys, page identifiers)
 * plus helpers that resolve the app's private files directory, unwrap a server JSON response and
 * build account query parameters. getResultData picks the payload key from a response and, for
 * level lists, saves the enableSequence flag to preferences. getAccountParams reads the last
 * stored user from the LitePal database and encrypts its credentials with a timestamp in seconds.
 * Several fields are non-final statics, so any screen can reassign them and every other screen
 * sees the change.
 */
package com.pelvolix.mlds.business.common;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.AESUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PublicConfig {
	/**
	 * 缓存图片路徑
	 * 
	 */
	public static String getCacheImgPath() {
		return ZXYApplication.getContext().getFilesDir().getAbsolutePath()
				+ "/cacheImgs";
	}

	public static File getFilesPath() {
		return ZXYApplication.getContext().getFilesDir();
	}

	/**
	 * Not final, so it can be reassigned anywhere; it starts empty.
	 */
	public static String COURSE_TYPE_MODEL_ID = "";// 课程模块的类型

	public final static String MODULE_TYPE_COMPANY_ACTIVE = "1";// 公司活动主页面
																// --标识
	public final static String MODULE_TYPE_MOST_NEW_PRODUCT = "2";// 最新产品--标识
	public final static String MODULE_TYPE_PART_EXAMP = "3";// 部门优秀案例--标识
	public final static String MODULE_TYPE_TOOL_APPLY = "4";// 工具应用--标识
	public final static String MODULE_TYPE_TEST_TASK = "5";// 考试任务--标识

	public final static String COURSE_TYPE_COMPANY_ACTIVE = "1";// 公司活动主页面
																// --标识
	public final static String COURSE_TYPE_MOST_NEW_PRODUCT = "2";// 最新产品--标识
	public final static String COURSE_TYPE_PART_EXAMP = "3";// 部门优秀案例--标识
	public final static String COURSE_TYPE_TOOL_APPLY = "4";// 工具应用--标识
	public final static String COURSE_TYPE_EXAM_MISSION = "5";// 考试任务--标识

	public static String CourseTypeTemp = "";// 课程检索分类的值

	public static String KEY_FROM = "key_from";// 该界面是怎么打开，根据不同的值进行显示界面
	public static String FRAGMENT_NAME = "fragment_name";// 该界面是怎么打开，根据不同的值进行显示界面
	public static String HOTSPOT = "";
	public static String TITLE = "title";
	public static String TITLE2 = "title2";
	public static String URL = "url";

	// 代表错误发送类型
	public static String ERR_SEND_COURSE = "course_info";
	public static String ERR_SEND_PATH = "study_path";

	/**
	 * 经道考试列表跳转页面
	 */
	public static final String MYCOURSE = "myCourse"; // 我的课程
	public static final String MY_CLASS_COLLECT = "my_class_collect"; // 我的班级
	public static final String MY_CLASS_BIXIU = "my_class_bixiu"; // 我的班级
	public static final String MY_CLASS_UP_LEVEL = "my_class_up_level"; // 我的班级
	public static final String PK = "master_competition"; // 竞赛
	public static final String ACTIVITYREGION = "activityRegion"; // 活动专区

	public static final String ALL_LECTURE = "allLecture"; // 全部讲座
	public static final String CLASSSIGNUP = "classSignUp"; // 班级报名
	public static final String ALL_LECTURE_ORDER = "all_lecture_order"; // 重新下单讲座

	public static final String EXAMMISSION = "examMission"; // 考试任务
	public static final String NEWPRODUCT = "newProduct"; // 最新产品

	public static final String PARTEXAMP = "partExamp"; // 部门优秀案例
	public static final String TOOLAPPLICATION = "toolApplication"; // 工具应用

	public static final String HAS_STUDY_MAP = "has_course_map";// 有专业地图

	public static final String ALLCOURSE = "allCourse";// 全部课程
	public static final String COURSE = "course";
	public static final String EXAM = "exam";
	public static final String KNOWLEDGE = "knowledgeList";// 知识列表
	public static final String STUDY_MAP = "studyMap";

	public static final String COMPANYACTIVE = "companyActive";
	public static final String KNOWAGE = "knowage";
	public static String HOT = "hot";
	public static final String YAN = "yan";
	public static String NEW = "new";
	public static final String ACTIVE = "active";
	public static final String CODE_COURSE_GOING = "1";
	public static final String CODE_COURSE_END = "2";

	// 课程标签分类
	public static final String CODE_TAG_TYPE_COURSE = "1";
	public static final String CODE_TAG_TYPE_CLASS = "2";
	public static final String CODE_TAG_TYPE_LECTURE = "3";

	public enum EXAM_TYPE {
		level, studyMap
	}

	public static final String CERTIFICATION = "jgCert"; // 认证
	public static final String H5_TYPE = "wenjuanxin";

	public static String DATA = "data";
	public static String DESC = "desc";
	public static int PROMOTION_NO_DATA = 8; // 未开通晋级功能

	/**
	 * Used both as a JSON key in the response and as the preferences key in getResultData.
	 */
	public static String ENABLESEQUENCE = "enableSequence";

	public static final int MAX_PAGE_COUNT = 150;

	public static String USER_TYPE = "userType";

	public static final String KEY_FILE = "key_file";

	public static String KEY1 = "key1";
	public static String KEY2 = "key2";

	public static final int SKIN_CODE = 6;
	public static final String LEVEL_EXAM_ATTEND = "LEVEL_EXAM_ATTEND";

	public static final String LEVEL_EXAM_UNATTEND = "LEVEL_EXAM_UNATTEND";

	/**
	 * Unwraps the payload by checking keys in priority order: levelList (only when status is also
	 * present), then list, then data. For example, {"list":[...],"data":{...}} returns the list
	 * value. When none of the keys is present the result is null. When the string is not valid
	 * JSON, the JSONException is caught and the original string is returned unchanged.
	 */
	public static String getResultData(String resultStr) {

		String result = resultStr;
		String keyResult = null;

		try {
			JSONObject json = new JSONObject(resultStr);
			if (json.has("levelList") && json.has("status")) {
				// A status of 2 forces enableSequence to N before it is saved, overriding any
				// value the response carried.
				if ("2".equals(json.getString("status"))) {
					json.put(ENABLESEQUENCE, "N");
				}

				// If enableSequence is absent and status is not 2, getString throws JSONException.
				// keyResult is then never set, so the raw string is returned and no preference is
				// written.
				PreferencesUtils.putString(ENABLESEQUENCE,
						json.getString(ENABLESEQUENCE));
				keyResult = "levelList";
			} else if (json.has("list")) {
				keyResult = "list";
			} else if (json.has("data")) {
				keyResult = "data";
			}
			if (StringUtils.isBlank(keyResult)) {
				result = null;
			} else {
				// Extracts from the original string rather than from json, so the enableSequence
				// change above affects only the saved preference.
				result = JsonUtils.getKeyResult(resultStr, keyResult);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds an ampersand-prefixed query fragment from the most recently saved UserBean, or
	 * returns an empty string when none is stored. The login name and password are each
	 * AES-encrypted with the Unix time in seconds as the second argument, and that same value is
	 * sent as both timestampApp and timestamp; for example, 1234567890123 ms gives "1234567890".
	 */
	public static String getAccountParams() {

		UserBean user_bean = DataSupport.findLast(UserBean.class);
		if (user_bean == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		String timestrap = "" + System.currentTimeMillis() / 1000;
		try {
			sb.append("&username=").append(
					AESUtils.encryptAES(user_bean.getLogin_name(), timestrap));
			sb.append("&password=").append(
					AESUtils.encryptAES(user_bean.getPassword(), timestrap));
			sb.append("&timestampApp=").append(timestrap);
			sb.append("&timestamp=").append(timestrap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// groupid=35 is appended for any user whose login_org differs from the main_login_name_sm
		// string resource.
		if (!ZXYApplication.mContext.getString(R.string.main_login_name_sm)
				.equals(user_bean.getLogin_org())) {
			sb.append("&groupid=35");
		}
		return sb.toString();
	}


}
