/*
 * Holds the request targets the client uses: two absolute addresses, and a long list of relative
 * paths of the form module/action (for example course/detail) that carry no scheme or host, so a
 * base address must be put in front of them before a request. The class declares no methods, and
 * every member is a static String field. Most fields are static final with a literal value, which
 * makes them compile-time constants: javac copies the text into each class that reads them, so
 * changing a value means recompiling those classes too. The few fields declared without final can
 * be reassigned at run time, and readers see whatever value is current.
 */
package com.pelvolix.mlds.common.constant;

/**
 * The comments between fields mark the groups; field order means nothing to the language, but
 * keeping a new path beside others with the same first segment keeps related calls together.
 */
public class UrlConstants {
	
	/**
	 * This and the next field are the only values that carry a scheme and host, so they are used
	 * as complete addresses rather than joined to a base like the paths below.
	 */
	public static final String SERVER_ORGS_URL = "http://portal.example/app/android-config.json";
	/**
	 * Shares its host and directory with the address above, so moving that server means editing
	 * both strings.
	 */
	public static final String SERVER_UPDATE_DATE_URL = "http://portal.example/app/update-date.json";
	
	/**
	 * The first segment groups related actions; user/login, user/loginOut and user/loadSiteAddr
	 * all start with user.
	 */
	public final static String METHOD_LOGIN = "user/login";
	
	/**
	 * Despite the login-style name, the value is user/loadSiteAddr, and that is the path any
	 * reference to this field sends.
	 */
	public final static String METHOD_LOGIN_MLDS = "user/loadSiteAddr";
	
	public final static String METHOD_LOGINOUT = "user/loginOut";
	
	/**
	 * sys is the prefix for the general calls that follow, such as feedback, ads, dictionaries and
	 * search.
	 */
	public final static String METHOD_SYS_INDEXINFO = "sys/indexInfo";
	
	public final static String METHOD_SYS_FEEDBACK = "sys/feedback"; 
	public final static String METHOD_SYS_RECOMMEND_COURSE = "sys/recommendCourseList"; 
	public final static String METHOD_SYS_RECOMMEND_TOPIC = "sys/recommendSubjectList"; 
	public final static String METHOD_SYS_AD = "sys/ad"; 
	public final static String METHOD_SYS_DICTIONARYS = "sys/dictionarys"; 
	/**
	 * A different lecturer path, lecturer/lecturerDetail, is held by METHOD_GET_LECTURE_INFO
	 * further down; the two strings differ, so callers reach different actions depending on which
	 * field they use.
	 */
	public final static String METHOD_SYS_LECTURE_INFO = "sys/getLectureInfo"; // 讲师信息 
	public final static String METHOD_SYS_STAFFLEVELQUERY = "sys/staffLevelQuery"; // 查询个人信息 
	public final static String METHOD_SYS_SEARCH = "sys/search"; // 搜索 
	
	/**
	 * From here the course paths start, each under the course segment.
	 */
	public final static String METHOD_COURSE_CATEGORY = "course/category";
	
	public final static String METHOD_COURSE_COURSEBRIEF = "course/courseBrief";

	public final static String METHOD_COURSE_HOTESTLIST = "course/hotestList";
	
	public final static String METHOD_COURSE_NEWESTLIST = "course/newestList"; 
	
	public final static String METHOD_COURSE_MYCOURSELIST = "course/myCourseList"; 
	
	public final static String METHOD_COURSE_APPLY = "course/apply"; 
	
	public final static String METHOD_COURSE_FAVOURITE = "course/favourite"; 
	
	public final static String METHOD_COURSE_ABANDONSTUDY = "course/abandonStudy"; 
	
	/**
	 * Sits among the course paths, but its value is under the user segment.
	 */
	public final static String METHOD_DETECT_USERINFO = "user/detectUserInfo";
	
	/**
	 * course/viewExamResult, defined below, is reused by TRAIN_VIEW_PRE_EXAM_RESULT in the
	 * training group, so both fields send the same course path.
	 */
	public final static String METHOD_COURSE_DETAIL = "course/detail"; 
	
	public final static String METHOD_COURSE_EXAMHISTORYSCORE = "course/examHistoryScore"; 
	
	public final static String METHOD_COURSE_CANVIEWCOURSEDETAIL = "course/canViewCourseDetail"; 
	
	public final static String METHOD_USER_MODIFYPERSONALINFO = "user/modifyPersonalInfo";
	
	/**
	 * Three segments: course, then the note sub-resource, then the action; the four note paths
	 * differ only in that last word.
	 */
	public final static String METHOD_COURSE_NOTE_NOTELIST = "course/note/noteList";
	
	public final static String METHOD_COURSE_NOTE_ADDNOTE = "course/note/addNote";
	
	public final static String METHOD_COURSE_NOTE_MODIFYNOTE = "course/note/modifyNote";
	
	public final static String METHOD_COURSE_NOTE_DELETENOTE = "course/note/deleteNote";
	
	/**
	 * The comment paths follow the same list, publish, reply and replyList pattern that the path
	 * and doc groups repeat under their own prefixes.
	 */
	public final static String METHOD_COURSE_COMMENT_COMMENTLIST = "course/comment/commentList";
	
	public final static String METHOD_COURSE_COMMENT_PUBLISH = "course/comment/publish";
	
	public final static String METHOD_COURSE_COMMENT_REPLY = "course/comment/reply";
	
	public final static String METHOD_COURSE_COMMENT_REPLYLIST = "course/comment/replyList";
	
	public final static String METHOD_COURSE_SUBMITEXAM = "course/submitExam";
	
	public final static String METHOD_COURSE_VIEWEXAMRESULT = "course/viewExamResult";
	
	public final static String METHOD_COURSE_GETEXAMINFO = "course/getExamInfo";
	
	/**
	 * The score action also appears as path/score and doc/score; the prefix alone decides which
	 * kind of item is rated.
	 */
	public final static String METHOD_COURSE_SCORE = "course/score";
	
	/**
	 * The scorm paths add a third segment between course and the action; the path group later
	 * reuses the play-info actions under path/scorm.
	 */
	public final static String METHOD_COURSE_SCORMCATEGORY = "course/scorm/scormCategoryList";
	
	public final static String METHOD_COURSE_SCORM_GETPLAYINFO = "course/scorm/getPlayInfo";
	
	public final static String METHOD_COURSE_SCORM_SAVEPLAYINFO = "course/scorm/savePalyInfo";
	
	/**
	 * Batch variant of the save call above; it is also under course/scorm.
	 */
	public final static String METHOD_COURSE_SCORM_BATCHSAVEPLAYINFO = "course/scorm/batchSavePlayInfo";
	
	//个人中心
	public final static String METHOD_USER_TOTALROWINFO = "user/personalInfo";
	
	/**
	 * An upload target under user, not a plain query like its neighbours.
	 */
	public final static String METHOD_USER_UPLOAD = "user/uploadHeadPhoto";
	
	public final static String METHOD_USER_MYCOURSEFAVORITE = "user/myCourseFavorite";
	
	/**
	 * Named without the METHOD_ prefix its neighbours use, but its value has the same relative
	 * form.
	 */
	public final static String USER_MYTRENDSFAVORITE = "user/myTrendsFavorite";
	
	//注册
	public final static String METHOD_REGISTER_GET_CODE = "user/getSIMVcode";
	/**
	 * Despite FINDPWD in the name, the value is user/resetUserPassword; the mall group keeps its
	 * own reset path in MALL_RESET_PWD.
	 */
	public final static String METHOD_REGISTER_FINDPWD = "user/resetUserPassword";
	
	//找回密码
	public final static String METHOD_RESET_PWD_BY_EMAIL="user/resetUserPwdByEmail";
	/**
	 * The phone counterpart of the email reset above; the two paths differ only in their last
	 * word.
	 */
	public final static String	METHOD_RESET_PWD_BY_PHONE = "user/resetUserPwdByPhone";
	
	//修改密码
	public final static String METHOD_UPDATEPASSWORD = "user/updatePassword";
	
	// 讲师班上的直播
	public final static String METHOD_LIVE_BEGIN = "gensee/liveBegin";
	// 获取直播列表
	public final static String METHOD_GET_LIVE_LIST = "gensee/myGenseeList";
	// 删除直播回放
	public final static String METHOD_DEL_LIVE = "gensee/delete";
	/** 讲师手机直播历史直播课程详情 */
	public static String METHOD_LIVE_HISTORYDETAIL = "gensee/historyDetail";
	// 直播列表_
	public final static String LIVE_PUBLIC_LIST = "gensee/getGenseeList";
	// 教师在线直播_
	public final static String LIVE_TEACHER_LIST = "gensee/getGenseeTeacherList";
	// 历史直播_
	public final static String LIVE_HISTORY_LIST = "gensee/getGenseeHistoryList";
	// 我的-直播列表_
	public final static String LIVE_MY_LIST = "gensee/myGenseeList";
	// 直播详情_
	public final static String LIVE_DETAIL = "gensee/getGenseeDetail";
	// 我的-已报名未报名-直播列表_
	public final static String LIVE_JOIN_UNJOIN_LIST = "gensee/isJoinGenseeList";
	
	// 需要签到的公开班级
	public static String METHOD_GET_OPEN_CLASS = "sys/queryClassOpenList";
	
	/** 获取讲师信息 */
	public static String METHOD_GET_LECTURE_INFO = "lecturer/lecturerDetail";
	
	/**
	 * Declared without final, like several fields here, so the value can be reassigned at run
	 * time. Because it is not a compile-time constant, it is read from this class on each access
	 * instead of being copied into callers.
	 */
	public static String METHOD_GET_SYS_STAFFTOPLIST = "sys/staffTopList";
	
	/**
	 * Also non-final; the request sends the value exactly as spelled here, whatever the field name
	 * suggests.
	 */
	public static String METHOD_GET_SYS_STAFFLISTCODITION = "sys/staffListCodition";
	
	/** 获取所有讲师列表 */
	public static String METHOD_GET_ALL_LECTURE = "lecturer/lecturerList";
	
	/** 微推广 */
	public static String METHOD_GET_PROMOTIONS = "sys/loadingImage";
	
	/** 微推广打开统计 **/
	public static String METHOD_GET_MARK_PROMOTION = "common/loading/click";
	
	/** 我的考试列表 */
	public static String METHOD_GET_MY_EXAM_LIST = "/exam/examInfo/examTaskList";
	
	// 公开培训班接口_
	public final static String TRAIN_PUBLIC_LIST = "train/class/publicList"; 
	// 培训班报名页面接口_
	public final static String TRAIN_APPLY = "train/class/apply"; 
	// 培训班报名接口（成功）_
	public final static String TRAIN_APPLY_CONFIRM = "train/class/applyConfirm"; 
	// 取消报名接口（成功）_
	public final static String METHOD_TRAIN_CANCELAPPLY = "train/class/cancelApply"; 
	// 我的报名中的班级列表_
	public final static String TRAIN_MY_APPLYING_LIST = "train/class/myApplyingList"; 
	// 我的学习中的班级列表_
	public final static String TRAIN_MY_STUDYING_LIST = "train/class/myStudyingList"; 
	// 我的结业班级列表_
	public final static String TRAIN_MY_FINISHED_LIST = "train/class/myFinishedList"; 
	// 我的培训班级亲友团详情_
	public final static String METHOD_TRAIN_TEACHER_DETAIL = "train/teacher/detail"; 
	// 培训班讲师详情_
	public final static String TRAIN_TEACHER_DETAIL = "train/class/teacherDetail"; 
	// 我的学习中放弃培训_
	public final static String METHOD_TRAIN_ABANDOM_EXAM = "train/class/abandonTrainExam"; 
	// 我的学习中培训班详情_
	public final static String TRAIN_CLASS_DETAIL = "train/class/classDetail"; 
	// 班级的日程列表_
	public final static String TRAIN_SCHEDULE_LIST = "train/schedule/scheduleList"; 
	// 获取日程详情_
	public final static String TRAIN_SCHEDULE_DETAIL = "train/schedule/scheduleDetail"; 
	// 开班和判断扫码用户身份（已完成）_
	public final static String TRAIN_SCAN_JUDGE = "train/class/userScanJudge"; 
	// 签到人员确认_
	public final static String TRAIN_SIGN = "train/class/sign"; 	
	// 管理培训_
	public final static String TRAIN_MY_MANAGE_LIST = "train/class/myManageClass"; 
	// 管理培训_
	public final static String TRAIN_MANAGE_USER_LIST = "train/class/findMyClassUser"; 
	// 修改签到记录_
	public final static String TRAIN_MY_CLASS_MANAGE_CHECK ="train/class/updateClassUser"; 
	// 修改课程激活状态_
	public final static String TRAIN_MY_CLASS_MANAGE_OPEN ="train/class/updateOpenClass"; 
	// 培训问卷列表_
	public final static String TRAIN_PAPER_LIST ="train/paper/paperList"; 
	// 培训问卷_
	public final static String TRAIN_CAN_ASSESSMENT ="train/paper/canAssessment"; 
	// 能否考试_
	public final static String TRAIN_CAN_EXAM ="train/paper/canExam"; 
	// 考试_
	public final static String TRAIN_GET_EXAM_INFO ="train/paper/getExamInfo"; 
	//前置考试
	public final static String TRAIN_GET_PRE_EXAM_INFO ="train/paper/getExamInfo"; 
	// 查看练习结果_
	public final static String TRAIN_VIEW_EXAM_STATUS ="train/paper/viewExamStatus"; 
	// 查看考试结果_
	public final static String TRAIN_VIEW_EXAM_RESULT ="train/paper/viewExamResult"; 
	// 查看前置考试结果_
	public final static String TRAIN_VIEW_PRE_EXAM_RESULT ="course/viewExamResult"; 
	// 提交练习_
	public final static String TRAIN_SUBMIT_EXAM ="train/paper/submitExam"; 
	//提交前置考试
	public final static String TRAIN_SUBMIT_PRE_EXAM ="train/paper/submitExam"; 
	//扫一扫判断是否激活或签到状态
	public final static String TRAIN_CAN_SURVEY ="train/paper/canSurvey"; 
	

	
	//课程列表_
	public final static String COURSE_ERR_LIST = "correction/correctionList";
	
	//答疑列表_
	public final static String SUBJECT_HOTEST_LIST = "subject/hotestList";
	/**
	 * Shares the hotestList and newestList actions with the course and doc groups; only the
	 * subject prefix tells them apart.
	 */
	public final static String SUBJECT_NEWEST_LIST = "subject/newestList";
	public final static String SUBJECT_DETAIL_LIST = "subject/detailList";
	//答疑详情及发布_
	public final static String SUBJECT_INFO = "subject/findSubjectInfo";
	
	//发布、删除答疑问题_
	public final static String METHOD_ASK_NEWANSWER = "ask/newanswer";		
	/**
	 * Under ask/answer/, like the list and reply paths a few fields below; those three form a
	 * sub-group inside ask.
	 */
	public final static String METHOD_ASK_NEWANSWER_REPLYLIST = "ask/answer/replylist";
	public final static String METHOD_ASK_QUESTION = "ask/question";
	public final static String METHOD_ASK_MYANSWER = "ask/myanswer";
	public final static String METHOD_ASK_HOTEST = "ask/hotest";
	public final static String METHOD_ASK_NEWEST = "ask/newest";
	public final static String METHOD_ASK_BESTANSWER = "ask/bestanswer";
	/**
	 * The ask paths here use two segments; the ask/my paths further down add a third segment for
	 * the user's own items.
	 */
	public final static String METHOD_ASK_DETAIL = "ask/detail";
	public final static String METHOD_ASK_RESPOND = "ask/respond";
	public final static String METHOD_ASK_ANSWER_LIST = "ask/answer/list";
	public final static String METHOD_ASK_ANSWER_REPLY = "ask/answer/reply";
	public final static String METHOD_ASK_MY = "ask/my";
	
	/**
	 * Holds the same string as ASK_ANSWER_QUESTION further down. The two fields are independent,
	 * so editing one leaves the other unchanged.
	 */
	public final static String ASK_USER_DEATILS = "ask/answerQuestion";
	/**
	 * Differs from METHOD_USER_TOTALROWINFO (user/personalInfo) by its last word, so the two
	 * fields call separate user actions.
	 */
	public final static String USER_DEATILS = "user/personalInfoDetail";
	
	/**联动问答首页接口*/
	public final static  String ASK_INDEX_INFO = "ask/my/askIndexInfo";
	
	/**联动问答我的提问列表*/
	public final static String ASK_MY_QUESTION_LIST = "ask/my/myAskList";
	
	/**联动问答我的回复列表*/
	public final static String ASK_REPLY_LIST = "ask/my/replyList";
	
	/**联动问答我的回复*/
	public final static String ASK_REPLY_ANSWER = "ask/my/replyAnswer";
	
	/**联动问答问题回复列表*/
	public final static String ASK_ANSWER_REPLY_LIST = "ask/replyList";
	
	/**联动问答发布提问*/
	public final static String ASK_PUBLISH_QUESTION = "ask/my/publishQuestion";
	
	/**广告条相关活动*/
	public final static String ACTIVE_BANNER = "activity/inPageRecomendActivityList";
	
	/**活动列表*/
	public final static String ACTIVE_LIST = "activity/findActivityList";
	
	/**联动问答最新提问列表*/
	public final static String ASK_ASKING_NEWEST_LIST = "ask/askingNewestList";
	
	/**联动问答热门提问列表*/
	public final static String ASK_ASKING_HOTEST_LIST = "ask/askingHotestList";
	
	/**联动问答问题详情*/
	public final static String ASK_QUESTION_DETAIL = "ask/questionDetail";
	
	/**问题解决热门列表*/
	public final static String ASK_SOLVED_HOTEST_LIST = "ask/solvedHotestList";
	
	/**讲题解决最新列表*/
	public final static String ASK_SOLVED_NEWEST_LIST = "ask/solvedNewestList";
	
	/**我的回复列表*/
	public final static String ASK_MY_ANSWER_LIST = "ask/my/myAnswerList";
	
	/**我的收藏列表*/
	public final static String ASK_MY_COLLECT_LIST = "user/myAskFavorite";
	
	/**问题回复列表*/
	public final static String ASK_QUESTION_REPLY_LIST = "ask/answerList";
	
	/**回复我的问题*/
	public final static String ASK_ANSWER_QUESTION = "ask/answerQuestion";
	
	/**回复问题收藏*/
	public final static String ASK_FAVOURITE= "ask/favourite";
	
	/**回复问题关闭*/
	public final static String ASK_CLOSE_QUESTION = "ask/closeQuestion";
	
	/**回复问题标记BEST*/
	public final static String ASK_SET_BEST_ANSWER = "ask/setBestAnswer";
	
	/**回复问题标签*/
	public final static String ASK_TAG_LIST = "ask/tagList";
	
	/**回复某一问题详情*/
	public final static String ASK_ANSWER_DETAIL = "ask/answerDetail";
	
	/**我的提问列表*/
	public final static String ASK_FIND_QUESTION_LIST = "ask/my/findQuestionList";
	
	/**补充问题*/
	public final static String ASK_SUPPLY_QUESTION = "ask/supplyQuestion";
	
	
	/**
	 * Grouped under sys, not course, although the name refers to course types.
	 */
	public final static String METHOD_COURSE_TYPES = "sys/findApplicatinTypeList";
	
	// 平台信息_
	public static String METHOD_GET_SYS_STAFFDETAIL ="sys/staffDetail";
	
	/** 消息 */
	public static final String METHOD_MESSAGELIST = "user/messageList";
	/**
	 * Detail and delete share the user prefix with the message list above.
	 */
	public static final String METHOD_MESSAGEDETAIL = "user/messageDetail";
	public static final String METHOD_MESSAGEDELETE = "user/deleteMsg";
	
	/** 考试 */
	public static final String METHOD_EXAM_DETAIL = "exam/examDetail";
	/**
	 * Sign-up and cancellation for exams use apply and cancelApply, the same action words the
	 * training group uses under train/class.
	 */
	public static final String METHOD_EXAM_APPLY= "exam/apply";
	public static final String METHOD_EXAM_UNAPPLY= "exam/cancelApply";
	public static final String METHOD_EXAM_SUBMITEXAM = "exam/submitExam";
	public static final String METHOD_EXAM_ISFINISH = "exam/isfinish";
	
	/**
	 * viewExamResult appears under exam, course, train/paper, path and exam/simulate; the prefix
	 * selects which kind of exam's result comes back.
	 */
	public static final String METHOD_EXAM_VIEWEXAMRESULT = "exam/viewExamResult";
	public static final String METHOD_EXAM_GETEXAMINFO = "exam/getExamInfo";
	/**
	 * The exam group's public listing is exam/publicList, and the exam lists below split the
	 * user's exams into finished, overdue and not started.
	 */
	public static final String METHOD_EXAM_LIST = "exam/publicList";
	public static final String METHOD_EXAM_MYFINISHLIST = "exam/myFinishedList";
	public static final String METHOD_EXAM_MYOVERDATELIST = "exam/myOverDateList";
	public static final String METHOD_EXAM_MYUNSTARTLIST ="exam/myUnStartList";
	/**
	 * Paired with METHOD_EXAM_ISFINISH above; both are exam-state checks under the exam prefix.
	 */
	public static final String METHOD_EXAM_ISBEGIN = "exam/isBegin";
	
	/*****************调查问卷******************/
	public static final String MTTHOD_SURVEY_BRIEF = "survey/surveyBrief";
	/**
	 * The field name starts MTTHOD_ rather than METHOD_, and references must use that exact name.
	 */
	public static final String MTTHOD_SURVEY_MY = "survey/mySurveyList";
	/**
	 * A separate check from TRAIN_CAN_SURVEY, which uses train/paper/canSurvey; the two fields
	 * hold different strings.
	 */
	public static final String METHOD_ISCAN_SURVEY="survey/canSurvey";
	public static final String METHOD_SURVEY_ISFINISHED = "survey/isFinished";
	public static final String METHOD_SURVEY_LIST = "survey/surveyList";
	/**
	 * Save is the write call of the survey group; the other survey fields here read lists or
	 * status.
	 */
	public static final String METHOD_SAVE_SURVEY = "survey/saveSurvey";
	
	/**登录后绑定百度推送*/
	public static final String METHOD_BINDBAIDUCHANNEL  = "user/bindBaiduChannel";
	
	/**注销后解除百度推送*/
	public static final String METHOD_UNBAINDBAIDUCHANNEL  = "user/unBindBaiduChannel";
	
	/** 首页查询的热门课程 */
	public static String METHOD_GET_HOT = "sys/findHotCourse";
	
	/** 全部课程、热点课程排名接口 */
	public static String METHOD_GET_HOT_COURSE_LIST = "course/findHotTopCourseList";
	
	/** 找全部课程列表 */
	public static String METHOD_GET_ALL_COURSE = "course/findAllCourseList";
	
	/** 根据日期查询培训信息 */
	public static String METHOD_GET_LEVEL_UP_EXAM_LIST = "sys/findLevelUpExamList";
	
	/** 查询平台轮播图 */
	public static String METHOD_GET_PROMOTIONS_NEW = "common/loading/userLoading";
	
	/** 获取讲师置顶接口 */
	public static String METHOD_GET_LECTURE_TOP_LIST = "lecturer/lectureTopList";
	/**
	 * Marked deprecated, so each reference raises a compiler warning; the lecturer-prefixed
	 * top-list path sits on the field just above.
	 */
	@Deprecated
	public static String METHOD_GET_LECTURE_TOP = "sys/staffList";
	
	/** 找全部课程页获取tag信息 */
	public static String METHOD_GET_TAGS = "tag/tags";
	
	/** 找全部课程页获取tag的课程、讲师、公开班数量 */
	public static String METHOD_GET_TAGS_COUNT = "tag/tagCount";
	
	/** 评论页面获取tag信息 */
	public static String METHOD_SCORE_TAG_LIST = "tag/commentTagList";
	
	/** 获取讲师全部列表的tag */
	public static String METHOD_GET_TAGS_COUNT_ALL_LECTURE = "lecturer/countLecturerTagsNum";
	
	/** 获取找全部课程列表的tag的个数 */
	public static final String METHOD_GET_TAGS_COUNT_ALL_COURSE = "course/countAllCourseTagsNum";
	/** 获取公开课列表的tag的个数 */
	public static final String METHOD_GET_TAGS_COUNT_OPEN_CLASS = "sys/countOpenClassTagsNum";
	
	/** 习题库接口 */
	public final static String PATH_MY_lIST = "path/myPathList";
	/**
	 * The lowercase l in lIST is part of the field name and must be typed as is.
	 */
	public final static String PATH_ALL_lIST = "path/publicPathList";
	/**
	 * Sits among the path fields, but its value is under train/class.
	 */
	public final static String TRAIN_MY_CLASS_MANAGER = "train/class/isClassAdmin";
		
	
	/** 习题库详情接口 */
	public final static String	PATH_MY_DETAIL ="path/pathMyDetail";
	public final static String PATH_DETAIL ="path/pathDetail";
	/**
	 * Repeats the course play-info actions under path/scorm, so play state for path items and
	 * course items goes to separate paths.
	 */
	public final static String PATH_DETAIL_GET_PLAYINFO = "path/scorm/getPlayInfo";
	public final static String PATH_DETAIL_SAVE_PLAYINFO = "path/scorm/savePalyInfo";
	public final static String PATH_DETAIL_BRIEF = "path/pathBrief";
	public final static String PATH_DETAIL_ABANDON_STUDY = "path/abandonStudy";
	/**
	 * getCourseInfo has no course/scorm counterpart in this class; it exists only under
	 * path/scorm.
	 */
	public final static String PATH_DETAIL_COURSE_INFO = "path/scorm/getCourseInfo";
	public final static String PATH_DETAIL_COMMENT_LIST = "path/comment/commentList";
	public final static String PATH_DETAIL_REPLYLIST = "path/comment/replyList";
	public final static String PATH_DETAIL_PUBLISH = "path/comment/publish";
	public final static String PATH_DETAIL_REPLY = "path/comment/reply";
	/**
	 * Together with the comment paths above, this mirrors the course group's comment and score
	 * calls under the path prefix.
	 */
	public final static String PATH_DETAIL_SCORE = "path/score";
	public final static String PATH_APPLY = "path/apply";
	
	/** 习题库考试接口 */
	public final static String PATH_GET_EXAMINFO = "path/getExamInfo";
	/**
	 * Exam calls for the path group, with the same getExamInfo, submitExam and viewExamResult
	 * actions as the course and train groups.
	 */
	public final static String PATH_SUBMIT_EXAM = "path/submitExam";
	public final static String PATH_VIEW_EXAMRESULT = "path/viewExamResult";
	
	/** 习题库内级考 分数*/
	public final static String PATH_STAGE_EXAM_SCORE = "path/stageExamScore";
	
	/** 习题库 闯关考分数*/
	public final static String NEW_PERSON_EXAM_SCORE = "path/newStaffExamScore";
	
	/*************平台资讯*************/
	public final static String NEWS_LIST = "news/newsList";
	
	
	/** 微课比赛接口  **/
	/** 比赛列表，根据当前时间获取比赛各阶段*/
	public static final String MICROLECTURE_LIST = "competition/indexInfoList";
	/** 获取比赛广告条信息。*/
	public static final String MICROLECTURE_BANNER = "competition/bannerList";
	
	/**比赛详情*/
	public static final String MICROLECTURE_COMPETITION_INFO = "competition/findCompetitionInfoById";
	/** 评分标准以及作品显示规则*/
	public static final String MICROLECTURE_PRIZE_INFO = "competition/findPrizeInfo";
	/** 我的报名*/
	public static final String MICROLECTURE_SIGN_UP = "competition/myNeedSignUp";
	/** 获取比赛各阶段下作品详情。*/
	public static final String MICROLECTURE_SHOW_LIST = "competition/findProductionList";
	/** 获取比赛作品详情*/
	public static final String MICROLECTURE_PRODUCTION_DETAIL = "competition/findProductionDetails";
	/** 给作品打分*/
	public final static String MICROLECTURE_SEND_SCORE = "competition/insertProductionScore";
	
	/****************攻关单元、类型接口****************/
	public final static String METHOD_COMPANY_ACTIVE = "sys/findModuleList";
	
	/**
	 * A bare segment with no slash and no module/action form, unlike the endpoint paths around it.
	 */
	public final static String FILE_URI = "AppFiles";
	
	//培训-党员分享
	public final static String METHOD_LECTURER_DJUSERPAGE = "lecturer/djUserPage";
	
	/**
	 * Lottery eligibility is checked under user, while the display state on the next field is read
	 * under activity, so the two related calls use different prefixes.
	 */
	public final static String METHOD_LUCK_DRAW= "user/checkLotteryQualify";
	
	public final static String METHOD_GET_LUCK_DRAW_STATE= "activity/getLuckDrawShow";
	
    /**
     * Non-final and grouped by its value under correction, together with COURSE_ERR_LIST, the
     * reply paths below and the delete paths in the sys block.
     */
    public static String ERR_SEND_CONTENT = "correction/publish";
    
    public final static String METHOD_COURSE_ERR_REPLY = "correction/reply";
	
    public final static String METHOD_COURSE_ERR_REPLYLIST = "correction/replyList";
	
    /**
     * The doc group repeats the course pattern of category, newest, hotest, score, detail and
     * comment paths under the doc prefix.
     */
    public final static String METHOD_DOC_COLLECT = "doc/favourite";
	
    public final static String METHOD_DOC_CATEGORY = "doc/category";
	
    public final static String METHOD_DOC_NEWEST = "doc/newestList";
	
    public final static String METHOD_DOC_HOTEST = "doc/hotestList";
	
    public final static String METHOD_DOC_SCORE = "doc/score";
    
    public final static String METHOD_DOC_DETAIL = "doc/docDetail";
	
    public final static String METHOD_DOC_COMMENT = "doc/comment/commentList";
	
    public final static String METHOD_DOC_COMMENT_PUBLISH = "doc/comment/publish";
	
    public final static String METHOD_DOC_COMMENT_REPLY = "doc/comment/reply";
	
    /**
     * Despite REPLYLIST in the name, the value is doc/comment/commentDetail, not a replyList path
     * like the course and path groups use.
     */
    public final static String METHOD_DOC_COMMENT_REPLYLIST = "doc/comment/commentDetail";
	
    public final static String METHOD_DOC_DOWNLOADDOC = "doc/downloadDoc";
	
    public final static String METHOD_DOC_MYPUBLISH = "doc/myPublish";
	
    /**
     * The doc favourites list is under user, like user/myCourseFavorite and user/myAskFavorite.
     */
    public final static String METHOD_DOC_MYFAVORITE = "user/myDocFavorite";
	
    //模拟考试开始
    public static final String METHOD_SIMULATE_EXAM_GETEXAMINFO = "exam/simulate/getExamInfo";
	
    /**
     * The simulated-exam group nests under exam/simulate, so its actions never clash with the
     * plain exam paths even where the last word is the same.
     */
    public static final String METHOD_SIMULATE_EXAM_LIST = "exam/simulate/examList";
	
    public static final String METHOD_SIMULATE_EXAM_MYSTARTINGLIST = "exam/simulate/startingExamList";

    public static final String METHOD_SIMULATE_EXAM_MYUNSTARTLIST = "exam/simulate/unStartExamList";
	
    public static final String METHOD_SIMULATE_EXAM_MYFINISHLIST = "exam/simulate/endingExamList";
	
    public static final String METHOD_SIMULATE_EXAM_VIEWEXAMRESULT = "exam/simulate/viewExamResult";
	
    public static final String METHOD_SIMULATE_EXAM_DETAIL = "exam/simulate/examDetail";
	
    /**
     * Simulated exams use join, where the plain exam group uses apply.
     */
    public static final String METHOD_SIMULATE_EXAM_JOIN= "exam/simulate/join";
	
    public static final String METHOD_SIMULATE_EXAM_ISBEGIN = "exam/simulate/isBegin";
	
    /**
     * A history list that the plain exam group has no counterpart for.
     */
    public static final String METHOD_SIMULATE_EXAM_HISTORYList = "exam/simulate/examHistoryList";
	
    /**
     * Final member of the simulated-exam group; submission is the only write call in it besides
     * join.
     */
    public static final String METHOD_SIMULATE_EXAM_SUBMITEXAM ="exam/simulate/submitExam";
    //模拟考试结束
    
    /**app首页改版*/
	public static String METHOD_COURSE_PATH_SCORE_TAG_LIST = "tag/commentBusinessTags";
	
	/**
	 * The findMore paths differ from METHOD_SYS_RECOMMEND_COURSE and METHOD_SYS_RECOMMEND_TOPIC
	 * near the top, which use recommendCourseList and recommendSubjectList.
	 */
	public static final String RECOMMEND_OBLI = "sys/findMoreMyRequiredList";
	public static final String RECOMMEND_COURSE = "sys/findMoreRecommendCourseList";
	public static final String RECOMMEND_TOPIC = "sys/findMoreRecommendSubjectList";
	public static final String RECOMMEND_LECTURE = "sys/findMoreLecturersList";
	public static final String RECOMMEND_ACTIVITY = "sys/findMoreRecommendActivityList";
	
	/*** 培训顾问 */
	public static final String METHOD_TRAIN_ALUMNI_USER = "train/alumni/user";
	
	/**
	 * Non-final, like the other static String fields without final.
	 */
	public static String METHOD_GET_COMMUNTY_LINKS = "sys/findComentUrl";
	/**运营界面*/
	public static String METHOD_SYS_RSAPPLY = "sys/rsApply";
	
	/**首页布局*/
	public final static String SYS_LOADINDEXLAYOUT = "sys/loadIndexLayout";
	
	/**
	 * The mall paths start here; the mall keeps its own verification-code and reset paths apart
	 * from the user ones.
	 */
	public final static String MALL_FP_NORMAL_DATA = "mall/indexInfo";
	/**根据Id判断是否需要验证码登录*/
	public final static String MALL_CHECK_ID = "mall/checkIdentity";
	/**获取手机验证码接口(登录注册找密)*/
	public final static String MALL_GET_SIM_VOODE = "mall/getSIMVcode";
	/**找回密码界面数据接口*/
	public final static String MALL_RESET_PWD ="mall/resetUserPassword";
	
	/** 精选好货 商品二，三级地址 **/
	public final static String	MALL_FP_FINDGOODSTYPE = "mall/findGoodsType";
	/**
	 * Shares the mall prefix and the goods-type theme with the field above.
	 */
	public final static String	MALL_FP_FINDGOODSBYTYPE = "mall/findGoodsByType";
	/**精选好货商品详情*/
	public final static String MALL_GD_DESCRIBE = "mall/productDetail";
	public final static String MALL_GD_COMMENT = "mall/commentList";
	public final static String MALL_ADD_COMMENT = "mall/addComment";
	public final static String MALL_REPLAY_LIST = "mall/replyList";
	public final static String MALL_COMMENT_REPLAY = "mall/commentReply";
	public final static String MALL_ADDRESS_LIST = "mall/addressList";
	/**
	 * exchange and confirmOrder are separate paths.
	 */
	public final static String MALL_EXCHANGE = "mall/exchange";
	public final static String MALL_SURE_ORDER = "mall/confirmOrder";
	public final static String MALL_ADD_ADDRESS = "mall/addAddress";
	public final static String MALL_UPDATE_ADDRESS = "mall/updateAddress";
	public final static String MALL_DELETE_ADDRESS = "mall/deleteAddress";
	public final static String MALL_MY_ORDER = "mall/myOrderList";
	/**
	 * Sent exactly as spelled; order lookups use the list path above and this detail path.
	 */
	public final static String MALL_ORDER_DETAILS = "mall/orderDeatil";
	
	/**
	 * A single declaration with many declarators: every name up to the semicolon after
	 * QUESTION_MYEXPETS shares public static final. Add a new name with a trailing comma before
	 * that last one, or move the semicolon. QUESTION_OPERATESSHARECOUNT inside it is under sys,
	 * not question.
	 */
	public final static String QUESTION_INDEXNOTFOLLOWTOPICS = "question/indexNotfollowTopics",		//社区运营首页 获取未关注的话题平台
			QUESTION_SEARCHTOPIC = "question/searchTopic",		// 根据话题名字，搜索话题
			QUESTION_OPERATEFOLLOW = "question/operateFollow",		// 添加关注话题
			QUESTION_OPERATEPRO = "question/operatePro",        //关注
			
			QUESTION_INDEXFollowThese = "question/indexFollowthese",		// 社区运营首页，获取关注话题
			QUESTION_INDEXALLQUESTIONS = "question/indexAllQuestions",		// q获取热点问题贴，所有专家的
			QUESTION_TOPICSBYCATEGORY = "question/topicsByCategory",		// 获取话题讨论平台首页。分类
			QUESTION_EXPERTSBYCATEGORY = "question/expertsByCategory",		// 社区运营二级首页
			QUESTION_TOOLSPERSONS = "question/toolsPersons",		// 社区运营 推荐话题用户
			QUESTION_TOPICCATEGORYS = "question/topicCategorys",		// 话题分类二级分类点进去
			QUESTION_OPERATESSHARE = "question/operateShare",		// 分享
			QUESTION_OPERATTEDEL = "question/operateDelete",        //删除
			QUESTION_QUERYBARACCUSETYPELIST = "question/queryBarAccuseTypeList", // 举报类型
			QUESTION_OPERATESSHARECOUNT = "sys/operateShareCount",		// 分享计数器
			QUESTION_OPERATEPRAISE = "question/operatePraise",		// 赞
			QUESTION_OPERATTECOLSED = "question/operateClose",		// 关闭
			QUESTION_OPERATTEESSENCE = "question/operateEssence",		// 加精
			QUESTION_OPERATTETOP = "question/operateTop",		// 置顶
			QUESTION_OPERATEADDCOTENT = "question/operateAddCotent",		// 补充内容
			QUESTION_OPERATEACCUSE = "question/operateAccuse",		// 举报
			QUESTION_TOPICNEWTRENDS = "question/topicNewtrends",		//最新话题列表 
			QUESTION_TOPICHOTQUESTIONS = "question/topicHotquestions",		//热门问题列表 
			QUESTION_TOPICHOLDQUESTIONS = "question/topicHoldquestions",		//该话题拥有问题 
			QUESTION_TOPICEXPERTSHARE = "question/topicExpertshare",		//该话题用户列表 
			QUESTION_OPERATSHARE = "question/operateSharePro",		//分享 
			QUESTION_TOPICADMIN = "question/adminTopics",		//管理的话题 
			QUESTION_ASK = "question/ask", 		//去提问 
			QUESTION_QUESTIONDETAIL = "question/questionDetail",		//提问详情 
			QUESTION_QUESTIONTALKS = "question/questionTalks",		//提问的讨论
			QUESTION_EXPERTHOLDQUESTIONS = "question/expertHoldquestions",		//专家的问题 
			QUESTION_TOPICDETAIL = "question/topicDetail",		//话题详情 
			QUESTION_EXPERTDETAIL = "question/expertDetail",		//专家详情 
			QUESTION_MYTOPICS = "question/myTopics",		//我关注的 
			QUESTION_MYQUESTIONS = "question/myQuestions",		//我的提问 
			QUESTION_MYCONTENTS = "question/myContents",		//我的回答
			QUESTION_MYCOLLECTS = "question/myCollects",		//我的收藏
			QUESTION_MYFINDMORE = "question/myFindmore",		//发现更多
			QUESTION_INDEXGOTO = "question/indexGoto",		//社区运营一级首页，去讨论-》帖子预览或者话题预览
			QUESTION_INDEXFOLLOWEXPERTS = "question/indexFollowExperts",		//社区运营关注作者列表
			QUESTION_INDEXFOLLOWTRENDS = "question/indexFollowTrends",		//社区运营关注话题列表
			QUESTION_EXPERTADMINSHARES = "question/expertAdminShares",		//专家管理的话题
			QUESTION_RANDTOPICS = "question/randTopics",		//随机话题
			QUESTION_REPLY = "question/operateReply",		//回复
			QUESTION_TALKDetail = "question/talkDetail",		//随便聊聊
			QUESTION_talk = "question/talk",
			QUESTION_TALKREPLYS = "question/talkReplys",		//随便聊聊回复
			QUESTION_SEARCH_TOPIC = "question/findTopics",		//话题搜索
			QUESTION_SEARCH_EXPERT = "question/findExperts",		//作者搜索
			QUESTION_SEARCH_CONTENT = "question/findContents",		//帖子搜索
			
			QUESTION_EXPERTSHARES = "question/expertShares",		//专家分享的话题列表
			QUESTION_EXPERTANSWERS = "question/expertAnswers",		//专家的回复
			QUESTION_EXPERTANSWEREDS = "question/expertAnswereds",		//专家被回复
			QUESTION_MYBEREPLYS = "question/myBereplys",		//回复我的
			QUESTION_MYREPLYS = "question/myReplys",		//我回复的
			QUESTION_OPERATCOLLECT = "question/operateCollect",		//收藏
			QUESTION_MYEXPETS = "question/myExperts";		//我的专家

	/**
	 * Another multi-declarator declaration; it mixes sys paths with two correction paths.
	 * QUESTION_QUERYBARACCUSETYPELIST and QUESTION_OPERATEACCUSE above hold the question-prefixed
	 * versions of the first two.
	 */
	public final static String SYS_QUERYBAR_ACCUSE_TYPE_LIST = "sys/queryBarAccuseTypeList", // 举报类型
			SYS_OPERATE_ACCUSE = "sys/operateAccuse", // 操作举报
			SYS_PRAISE = "sys/praise", // 赞
			SYS_CANCEL_PRAISE = "sys/cancelPraise", // 取消赞
			SYS_DELETE_COMMENT = "sys/deleteComment", // 删除评论
			SYS_DELETE_REPLAY = "sys/deleteReply", // 删除回复
			SYS_DELETE_ERR_REPLAY = "correction/deleteCorrectionReply", // 删除勘误回复
			SYS_DELETE_ERR = "correction/deleteCorrection"; // 删除勘误

	/**
	 * From here the community group uses community/ for group-level calls and community/trends/
	 * for items inside a group.
	 */
	public final static String COMMUNITY_TAG_LIST = "community/tagList";
	public final static String COMMUNITY_FORWARD = "community/trends/forward";
	/**
	 * The list counterpart of the forward path above.
	 */
	public final static String COMMUNITY_FORWARD_LIST = "community/trends/forwardList";

	/** 我的收藏 */
	public final static String COMMUNITY_MY_FAVORITE = "community/trends/myFavoriteList";
	/** 我的话题  */
	public final static String COMMUNITY_MY_TRENDS_LIST = "community/trends/myTrendsList";
	/** 我的话题回复 */
	public final static String COMMUNITY_REPLY_MY_TRENDS_LIST = "community/trends/replyMyList";
	/** 话题收藏 */
	public final static String COMMUNITY_FAVORITE = "community/trends/favorite";
	/** 话题点赞 */
	public final static String COMMUNITY_PRAISE = "community/trends/praise";
	/** 删除话题回复*/
	public final static String COMMUNITY_DELETE_REPLY = "community/trends/deleteReply";
	/** 回复话题 */
	public final static String COMMUNITY_REPLY = "community/trends/reply";
	/** 删除话题 */
	public final static String COMMUNITY_DELETE_TRENDS = "community/trends/deleteTrends";
	/** 删除评论 */
	public final static String COMMUNITY_DELETE_COMMENT = "community/trends/deleteComment";
	/** 评论 */
	public final static String COMMUNITY_COMMENT = "community/trends/comment";
	/** 置顶*/
	public final static String COMMUNITY_TOP = "community/trends/top";
	/** 最新 */
	public final static String COMMUNITY_NEWEST_LIST = "community/newestList";
	/** 精华*/
	public final static String COMMUNITY_HOTEST_LIST = "community/hotestList";
	/** 公开社区话题 */
	public final static String COMMUNITY_TRENDS_LIST = "community/trends/trendsList";
	/** 我的社区列表 */
	public final static String COMMUNITY_PUBLIC_LIST = "community/publicList";
	/** 创建话题 */
	public final static String COMMUNITY_PUBLISH = "community/trends/publish";
	/**加入群组*/
	public final static String COMMUNITY_JUDGE_IDENTITY = "community/judgeIdentity";
	/** 群成员列表 */
	public final static String COMMUNITY_MEMBER_LIST = "community/memberList";
	/** 根据标签获取社区列表 */
	public final static String COMMUNITY_CLASS_LIST = "community/classList";
	/** 关闭社区 */
	public final static String COMMUNITY_CLOSE_COMMUNITY = "community/closeCommunity";
	/** 社区详情  */
	public final static String COMMUNITY_DETAIL = "community/communityDetail";
	/** 申请创建社区 */
	public final static String COMMUNITY_APPLY = "community/apply";
	/** 审核社区(取消) */
	public final static String COMMUNITY_AUDITING_LIST = "community/auditingList";
	/** 审核社区(取消) */
	public final static String COMMUNITY_AUDIT_COMMUNITY = "community/audit";
	/**我的群组加入新成员*/
	public static final String COMMUNITY_HAS_NEW_MEMBERS = "community/hasNewMembers";
	/**退出群组*/
	public final static String	COMMUNITY_EXIT_COMMUNITY = "community/exitCommunity";
	
	
	
	/** 搜索小组 */
	public final static String	QUESTION_SEARCH = "question/search";
	
}
