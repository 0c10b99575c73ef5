/*
 * Holds app-wide constants and builds the storage folders the app writes to. The constants cover
 * paging sizes, key strings for bundles and results, intent action strings, exam and course status
 * codes, request and result codes, and download progress codes. The path methods join the external
 * storage root, the fixed segment "/ltzm/zxy/", the current login org and the current user id,
 * then a per-content subfolder ending in "/". Each method reads the org and user from
 * ZXYApplication on every call, so its result follows whoever is logged in at that moment.
 */
package com.pelvolix.mlds.common.constant;

import android.os.Environment;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * Every member is static, so other classes use it directly without creating an instance.
 */
public class GlobalConstants {
    /** 分页Num */
    public static final int PAGE_NUMBER = 1;
    /** 分页SIZE */
    public static final int PAGE_SIZE = 10;
    /** 分页SIZE 审核页面*/
    public static final int PAGE_SIZE_MAX = 50;
    /**
     * Key names for a result's code, message and success fields; the text must match the keys the
     * data actually carries, so renaming a value changes which field is read.
     */
    public static final String RESULT_CODE = "code";
    public static final String RESULT_MSA = "msg";
    public static final String RESULT_SUCCESS = "success";

    /**
     * Keys under which callbacks pass a position, child position, tag and objects; sender and
     * receiver must use the same constant.
     */
    public static final String CALLBACK_POS = "pos";
    public static final String CALLBACK_CHILD_POS = "child_pos";
    public static final String CALLBACK_TAG = "tag";
    public static final String CALLBACK_OBJ = "obj";
    public static final String CALLBACK_OBJ_1 = "obj_1";

    /**
     * Intent action strings; a receiver only gets a broadcast whose action matches this text
     * exactly.
     */
    public static final String ACTION_UPDATE_IMAGE = "com.pelvolix.mlds.business.action.update.image";
    public static final String ACTION_MESSAGE = "com.pelvolix.mlds.business.action.message";

    /** 开班通知广播标识 */
    public static final String ACTION_OPEN_CLASS = "com.pelvolix.mlds.business.train.controller.action.openClass";

    /** 课程详情 简介页 */
    public static final String COURSE_DETAIL_BRIEFVIEW = "com.pelvolix.mlds.business.course.view.DetailBriefView";
    /** 课程详情 目录页 */
    public static final String COURSE_DETAIL_DIRVIEW = "com.pelvolix.mlds.business.course.view.DetailDirView";
    /** 课程详情 笔记界面 */
    public static final String COURSE_DETAIL_NOTEVIEW = "com.pelvolix.mlds.business.course.view.DetailNoteView";
    /** 课程详情 讨论页面 */
    public static final String COURSE_DETAIL_DISVIEW = "com.pelvolix.mlds.business.course.view.DetailDisView";

    /** 课程 纠错讨论 */
    public static final String COURSE_ERR_DISVIEW = "com.pelvolix.mlds.business.course.view.ErrDisView";

    /** 文档详情 简介页 */
    public static final String DOC_DETAIL_BRIEFVIEW = "com.pelvolix.mlds.business.doc.view.DetailBriefView";
    /** 文档详情 讨论页面 */
    public static final String DOC_DETAIL_DISVIEW = "com.pelvolix.mlds.business.doc.view.DetailDisView";

    /** 在线考试标识  status */

    public static final String EXAM_STATE_START = "1";// 开始

    /**
     * Exam status codes are strings, so a status must be compared with equals against these
     * constants, for example "2".equals(status), not as a number.
     */
    public static final String EXAM_STATE_CONTINUE = "2";// 继续

    public static final String EXAM_STATE_PASS = "3";// 通过

    public static final String EXAM_STATE_OVER = "4";// 已经结束

    public static final String EXAM_STATE_NOPASS = "5";// 未通过

    public static final String EXAM_STATE_MARK = "6";// 待阅卷

    public static final String EXAM_STATE_ENJOY = "7";// 享受

    public static final String EXAM_STATE_CHECK = "8";// 待審核

    public static final String EXAM_STATE_REFUSE = "9";// 拒絕

    /** 课程状态 */

    public static final String EXAM_STATE_START_WAIT = "0";// 未开始

    /**
     * Course status codes reuse "0" to "2", so EXAM_STATE_START_ING has the same value as
     * EXAM_STATE_START; a status string only has meaning next to the group it is checked against.
     */
    public static final String EXAM_STATE_START_ING = "1";// 进行中

    public static final String EXAM_STATE_START_OVER = "2";// 结束

    /**
     * Same "0" as EXAM_STATE_START_WAIT, so a check against either name matches the same status.
     */
    public static final String EXAM_STATE_WAIT = "0";// 未开始

    /** 专题详情 推荐页 */
    public static final String PATH_DETAIL_DIRVIEW = "com.pelvolix.mlds.business.path.view.DetailBriefView";
    /** 专题 目录页 */
    public static final String PATH_DETAIL_COURSE = "com.pelvolix.mlds.business.path.view.DetailDirView";
    /** 专题 课程详情 讨论页 */
    public static final String PATH_DETAIL_DISCUSS = "com.pelvolix.mlds.business.path.view.DetailDisView";
    /** 专题 纠错讨论 */
    public static final String PATH_DETAIL_ERR = "com.pelvolix.mlds.business.path.view.ErrDisView";

    /** 当前显示页面标识 */
    public static String CURRENT_FRAGMENT_MANE;

    public static final int DURATIONMILLIS = 50;

    /**
     * These three codes must stay different from one another so a handler can tell them apart.
     */
    public static final int UPDATE = 4097;

    public static final int NO_UPDATE = 4098;

    public static final int AFTER_UPDATE = 4099;

    public static final String MAIN_SCREEN = "MainScreen";
    /** 手机屏幕密度、宽度、高度 */
    public static final String PHONE_DENSITY = "phone_density";
    /**
     * Key names for stored device values; the code that writes a value and the code that reads it
     * back must use the same constant.
     */
    public static final String PHONE_SCREEN_WIDTH = "phone_screen_width";
    public static final String PHONE_SCREEN_HEIGHT = "phone_screen_height";
    public static final String PHONE_SCREEN_HEIGHT_BAR = "phone_screen_height_with_bar";
    public static final String PHONE_IMEI = "phone_imei";
    public static final String PHONE_MODEL = "phone_model";
    public static final String PHONE_VENDOR = "phone_vendor";
    public static final String PHONE_BT_MAC = "phone_bt_mac";
    public static final String PHONE_WLAN_MAC = "phone_wlan_mac";

    /** des加密密钥 */
    public static final String PWD_DES_KEY = "YOUR_KEY";

    /**
     * 开始播放课件界面 requestion Code
     */
    public static final int COURSE_REQUESTION_CODE = 60002;
    /**
     * 开始播放考试题界面 requestion code
     */
    public static final int QUESTION_REQUESTION_CODE = 60001;
    /** 开始调整设置 */
    public static final int SETTING_REQUESTION_CODE = 60003;

    /**
     * 开班 当前特殊要求 学习课程
     */
    public static final int CARCHCOURSECODE = 50009;

    /**
     * 开班 当前特殊要求 头像设置
     */
    public static final int PERSON_IMG_CODE = 50011;
    /**
     * 开班 我的考试中 已结束
     */
    public static final int SURVEY_FINISH_STATE = 50010;

    /**
     * Intent extra keys; the sending and receiving screens must put and get the extra under the
     * same string.
     */
    public static final String INTENT_SERIALIZE = "serializeEntity";
    public static final String INTENT_SYS_COMMENT = "CommentOprateBean";

    /** 是否为搜索列表下载到首页 */
    public static final String COURSE_DETAIL_ISSEARCH = "course_detail_issearch";

    /**-------------------------------附件下载---------*/
    /** 课件  */
    public static final String COURSE_DIR = "COURSE_DIR";
    /** 文档  */
    public static final String DOC_DIR = "DOC_DIR";
    /** 离线文档刷新 */
    public static final String OFFLINE_DOC_REFRESH = "com.pelvolix.mlds.business.offline.view.OfflineCourseFragment.refreshReceiver";
    /** 离线课程刷新 */
    public static final String OFFLINE_COURSE_REFRESH = "com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver";
    /**-------------------------------附件下载---------*/

    /**
     * 下载开始 等待
     */
    public static final int DOWNLOAD_START = 69905;

    /**
     * 下载中
     */
    public static final int DOWNLOAD_LOADING = 69906;

    /**
     * 下载完成
     */
    public static final int DOWNLOAD_FINISH = 69907;

    /**
     * 下载暂停
     */
    public static final int DOWNLOAD_PAUSE = 69908;

    /**
     * 下载正在等待中
     */
    public static final int DOWNLOAD_SEC = 69909;

    /**
     * 下载取消
     */
    public static final int DOWNLOAD_DEC = 69910;

    /**
     * 文件获取大小成功
     */
    public static final int DOWNLOAD_SIZE_SUCCESS = 69911;

    /**
     * 文件获取大小失败
     */
    public static final int DOWNLOAD_SIZE_FAIL = 69912;

    /**
     * 文件下载前回调成功
     */
    public static final int DOWNLOAD_FRONT_SUCCESS = 69913;

    /**
     * 文件下载前回调失败
     */
    public static final int DOWNLOAD_FRONT_FAIL = 69920;

    /**
     * Action string for the unlogin broadcast; receivers match it exactly.
     */
    public static final String UNLOGIN_ACTION = "com.pelvolix.mlds.business.unlogin";

    /**
     * Request code for picking an image; it must not clash with the other request codes an
     * activity handles in the same result callback, such as 60001 to 60003 above.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 111;

    /**
     * Builds the course folder from the current org and user, for example root + "/ltzm/zxy/" +
     * org + "/" + user + "/course/". A null org or user id appears as the text "null" in the path.
     */
    public static String saveDownedCourseDir() {
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/" + ZXYApplication.getUserId_2() + "/course/";
    }

    /**
     * Same layout as the course folder, ending in "/question/".
     */
    public static String saveQuestionFileDir() {
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/" + ZXYApplication.getUserId_2() + "/question/";
    }

    /**
     * 查询下载后，文档存放地址。
     */
    public static String saveDocDowningFileDir() {
        // Documents still being downloaded and finished documents go in the sibling folders
        // "doc/downloading/" and "doc/downloaded/" under the same user folder.
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org()+ "/" + ZXYApplication.getUserId_2() + "/doc/downloading/";
    }
    public static String saveDocDownedFileDir() {
        // Folder for documents whose download has finished.
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/" + ZXYApplication.getUserId_2() + "/doc/downloaded/";
    }
    /**
     * 保存下线文档
     */
    public static String saveDocCarchFileDir() {
        // Folder "doc/carch/" under the same user folder.
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/" + ZXYApplication.getUserId_2() + "/doc/carch/";
    }



    public static String saveImageUploadFileDir() {
        // The trailing "/" lets callers append a file name directly; this holds for every path
        // method here.
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/" + ZXYApplication.getUserId_2() + "/image/" + "upload" + "/";
    }




}
