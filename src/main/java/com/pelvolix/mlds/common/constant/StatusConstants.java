/*
 * Holds the status codes the app compares against: user identity, class state, sign-in and sign-up
 * state, prompt states, callback tags, request message codes and topic request codes. Most codes
 * are strings, so they are compared by value with equals, and several groups reuse the same
 * digits.
 */
package com.pelvolix.mlds.common.constant;

/**
 *       全局数据，状态值
 */
public class StatusConstants {
    /** 人员身份 */
    public static final String IDENTITY_STUDENT = "0";
    /**
     * Identity codes "0" to "2" for student, lecturer and class administrator.
     */
    public static final String IDENTITY_LECTURER = "1";
    public static final String IDENTITY_CLASS_ADMINISTRATOR = "2";

    /** 开班状态 */
    public static final String CLASS_SIGN_UP_ING = "2";// 报名中
    /**
     * Class states begin at "2"; the same digits also mean other things in the sign-in and sign-up
     * groups below.
     */
    public static final String CLASS_STARTING = "3"; // 开班中
    public static final String CLASS_END = "4";// 已结束
    /** 用户签到状态 */
    public static final String USER_IS_NOT_SIGN_UP = "0"; // 未报名
    /**
     * "0" for not signed up shares its digit with IDENTITY_STUDENT, so a status must be checked
     * against the field it came from.
     */
    public static final String SIGN_IN_TRUE = "1"; // 签到成功
    public static final String SIGN_IN_FALSE = "2"; // 签到失败
    /** 用户报名状态 */
    public static final String USER_IS_SIGN_UP_WAIT_CONFIRM = "1";// 等待审核：1
    /**
     * Sign-up codes run from "1" to "8" but are listed out of numeric order; look a value up by
     * its number, not by its place in the list.
     */
    public static final String USER_IS_SIGN_UP_REFUSAL = "4"; // 报名未通过：4
    public static final String USER_IS_SIGN_UP_CHECK = "2"; // 已参加考试:2
    public static final String USER_IS_SIGN_UP_PASS = "3"; // 报名已通过
    public static final String USER_IS_SIGN_UP_PRE_EXAM = "6"; // 待预审题
    public static final String USER_IS_SIGN_UP_PRE_EXAM_AGAIN = "7";
    public static final String USER_IS_SIGN_UP_GIVE_UP = "5"; // 放弃审核

    /** 报名状态 */
    public static final String USER_IS_SIGN_UP_PRE_EXAM_EIGHT = "8"; // 待审核

    /**
     * These prompt codes are not final, so any code can reassign them at runtime, and Java does
     * not accept them as switch case labels.
     */
    public static int PROMPT_LOADING = 1; //加载中
    public static int PROMPT_NETWORK_ERROR = 2; //网络错误
    public static int PROMPT_EMPTY = 3;//空数据
    public static int PROMPT_SERVICE_ERROR = 4;//服务端异常,csp 服务异常等一些异常捕获

    /**
     * Plain tags 1 to 7 that callers pass with a callback to say which action fired.
     */
    public static final int CALLBACK_TAG_ONE = 1;
    public static final int CALLBACK_TAG_TWO = 2;
    public static final int CALLBACK_TAG_THREE = 3;
    public static final int CALLBACK_TAG_FOUR = 4;
    public static final int CALLBACK_TAG_FIVE = 5;
    public static final int CALLBACK_TAG_SIX = 6;

    public static final int CALLBACK_TAG_SEVEN = 7;

    /**
     * Request code for the camera; it must stay distinct from the other request codes handled by
     * the same screen.
     */
    public static final int REQUEST_CAMERA = 8002;

    /**
     * Message codes for the stages of a request, from start through finish, cancel and errors;
     * each value must stay unique for a handler to branch on it.
     */
    public static final int REQUEST_WHAT_START = 1;
    public static final int REQUEST_WHAT_PROGRESS = 2;
    public static final int REQUEST_WHAT_SUCCESS = 3;
    public static final int REQUEST_WHAT_FAILURE = 4;
    public static final int REQUEST_WHAT_FINISH = 5;
    public static final int REQUEST_WHAT_CANCEL = 6;
    public static final int REQUEST_WHAT_SERVICE_ERROR = 7;
    public static final int REQUEST_WHAT_TIMEOUT_ERROR = 8;
    public static final int REQUEST_WHAT_CARCH_SUCCESS = 9;
    public static final int REQUEST_WHAT_NEWDATA_SUCCESS = 16;

    /**
     * Request codes for selecting and sharing a topic, kept apart from REQUEST_CAMERA's 8002.
     */
    public static final int SELECT_TOPIC = 8009;
    public static final int SHARE_TOPIC = 8010;

}
