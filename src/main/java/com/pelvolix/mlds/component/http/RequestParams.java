/*
 * Builds the parameter sets that the app's HTTP calls send: each static method returns a fresh
 * HashMap of request keys, except the second sendSearchMsgRequest, which fills in a map the caller
 * passes. Most methods first read the session id from the last UserBean row that LitePal stores
 * and put it under sid, then add that endpoint's own keys. The login and password-recovery
 * builders carry no sid and encrypt passwords with DESUtils. The avatar-upload builder returns a
 * loopj RequestParams holding files from the static UploadBitmap.bmp list. Because most builders
 * need the stored UserBean, a login must have saved one before they are called.
 */
package com.pelvolix.mlds.component.http;

import android.content.res.Configuration;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 请求参数
 */
public class RequestParams {
	
	//查询我的调查问卷
	public static Map<String, Object> get_List_MySURVEY(String listType,int pageNumber){
		// Like most builders here, this reads the session id from the newest UserBean row in the
		// LitePal store. When no row is stored, findLast returns null and the getSid call throws
		// NullPointerException, so a saved login is a precondition.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The list type goes under the key "type" here, while get_List_SURVEY sends its status
		// under "listType". Each endpoint expects its own key names, so keep them exactly as
		// written.
		map.put("type", listType);
		// The page size is fixed at 10, and pageNumber passes through unchanged, so the caller
		// picks only which page of ten to ask for.
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}
	
	
	//更新手机号
	public static Map<String, Object> updatePhone(String phone,String vcode){
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("phone", phone);
		// The fixed literal modifyPhone marks this request as a phone change, and vcode is sent
		// beside it exactly as given.
		map.put("type", "modifyPhone");
		map.put("vcode", vcode);
		return map;
	}
	
	
	//获取手机修改验证码
		public static Map<String, Object> getUpdatePhonCode(String type,String phoneNum,String companyId){
			Map<String, Object> map = new HashMap<>();
			map.put("sid", DataSupport.findLast(UserBean.class).getSid());
			map.put("type", type);
			map.put("phone", phoneNum);
			// The argument named companyId is sent under the key companyName.
			map.put("companyName", companyId);
			return map;
		}
		
		//修改邮箱
		public static Map<String, Object> updateEmail(String email){
			Map<String, Object> map = new HashMap<>();
			map.put("sid", DataSupport.findLast(UserBean.class).getSid());
			map.put("email", email);
			// The type is fixed to modifyEmail, the same key that updatePhone and
			// get_MODIFY_PERSONALINFO fill with their own literals.
			map.put("type", "modifyEmail");
			return map;
		}

	
	//获取课件类目
	public static Map<String, Object> getCourseScormCategory(String courseId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// This sends the same keys as getCourseBrief and getCourseExamDetail: sid plus course_id.
		map.put("course_id", courseId);
		return map;
	}
	
	/**
	 * 获取讲座详情
	 * @param id
	 * @return Map<String,Object>
	 */
    public static Map<String, Object> getLectureInfoParam(
            String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The UserBean is held in a local before use. The rule is the same as elsewhere: with no
        // stored row, ub is null and ub.getSid throws.
        UserBean ub = DataSupport.findLast(UserBean.class);
        params.put("sid", ub.getSid());
        params.put("id",  id);
        return params;
    }
	/**
	 * 消息主页
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> get_USER_TOTALROWINFO(){
		Map<String, Object> map = new HashMap<>();
		// Only the session id is sent, with no paging or filter keys.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		return map;
	}
	
	/**
	 * 上传头像
	 * @return com.loopj.android.http.RequestParams
	 */
	public static com.loopj.android.http.RequestParams get_METHOD_UPLOAD(){
		// The loopj class is written fully qualified because this class has the same simple name,
		// RequestParams. The return type is therefore the library's multipart parameter object,
		// not a Map.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// UploadBitmap.bmp is a static list shared with other code. When it is empty, no file is
		// added and the request carries only sid.
		if(!ListUtils.isEmpty(UploadBitmap.bmp)){
			for(int i=0;i<UploadBitmap.bmp.size();i++){
				// The local path of each list entry becomes a File, and every file is put under
				// the same key, head_photo.
				File file = new File(UploadBitmap.bmp.get(i).getLocalPath());
				try {
					// loopj's put with a File throws FileNotFoundException when the file does not
					// exist. The catch prints the trace and the loop moves to the next entry, so
					// that file is simply absent from the request.
					params.put("head_photo", file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return params;
	}
	
	
	
	
	
	/***
	 * 根据公司名，获取公司
	 */
	public static Map<String, Object> get_LOGIN_MLDS(String comName) {
		// This is a pre-login lookup, so it sends only the company name and no sid.
		Map<String, Object> map = new HashMap<>();
		map.put("company_name", comName);
		return map;
	}

	/**
	 * 登录（无验证码）
	 */
	public static Map<String, Object> get_LOGIN(String comName, String userName, String userPwd, String appMachine, String systemVersion) {
		// Delegates with an empty vCode. The full overload leaves out blank codes, so this form
		// never sends a vCode key.
		return get_LOGIN(comName, userName, userPwd, appMachine, systemVersion, "");
	}

	/**
	 * 登录
	 */
	public static Map<String, Object> get_LOGIN(String comName, String userName, String userPwd, String appMachine, String systemVersion, String vCode) {
		Map<String, Object> map = new HashMap<>();
		// No sid is sent because login comes before any session exists. The sid-based builders
		// depend on the UserBean that the login flow stores.
		map.put("login_id", userName);
		// client_type is always the integer 6, stored boxed as an Integer.
		map.put("client_type", 6);
		map.put("appMachine", appMachine);
		// The system version is prefixed with the platform name; for example, systemVersion "9"
		// gives appSystem "Android 9".
		map.put("appSystem", "Android " + systemVersion);
		// The password is sent encrypted by DESUtils.encryptStr with a fixed key literal.
		// getFindPwdParams and getFindPwdByPhoneParams make the same call.
		map.put("password", DESUtils.encryptStr(userPwd, "CHANGEME"));
		/**
		 * 判断语言
		 */
		boolean isEN = false;//判断是否是EN
		// The locale comes from the configuration of ZXYApplication.skinResources, not the system
		// default, so that static must be set up before login is built.
		Configuration config_sys = ZXYApplication.skinResources.getConfiguration();
		// Only the country code is checked. en_GB and en_US give "en_US", while en_AU, zh_CN or a
		// locale with no country all give "zh_CN".
		if ("GB".equals(config_sys.locale.getCountry()) || "US".equals(config_sys.locale.getCountry())) {
			isEN = true;
		}
		map.put("language", isEN ? "en_US" : "zh_CN");
		// When StringUtils.isBlank reports vCode blank, the key is left out entirely instead of
		// being sent empty.
		if(!StringUtils.isBlank(vCode)){
			map.put("vCode", vCode);
		}
		// company_type is "0" when comName equals the string resource main_login_name_sm and "1"
		// otherwise. The call is comName.equals, so a null comName throws.
		map.put("company_type", comName.equals(ResourceUtils.getString(R.string.main_login_name_sm)) ? "0" : "1");
		return map;
	}

	public static Map<String, Object> get_gd_Replay_List(String type, String commentId, int pageNumber) {
		// Puts commentId under comment_id, together with the standard paging of 10 per page.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("comment_id", commentId);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}

	/**
	 * 意见反馈接口
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> get_SYSFEEDBACK(String feedbackContent, String contact) {
		Map<String, Object> map = new HashMap<>();
		// The contact argument is sent under the key flag, not under a contact key.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("content", feedbackContent);
		map.put("flag", contact);
		return map;
	}

	/**
	 * 修改密码
	 * 
	 * @return
	 */
	public static Map<String, Object> get_UPDATEPWD(String oldPsw, String newPsw) {
		Map<String, Object> map = new HashMap<>();
		// Both passwords are put as received, with no DESUtils call in this method, unlike the
		// login and recovery builders.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("old_password", oldPsw);
		map.put("new_password", newPsw);
		return map;
	}

	public static Map<String, Object> getCourseCategory() {
		// The category tree request needs only the session id.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		return map;
	}

	public static Map<String, Object> getCourseAll(int pageNumber, String category) {
		Map<String, Object> map = new HashMap<>();
		// category is sent under rule_id, the same key get_ALL_DOC uses for document categories.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		map.put("rule_id", category);
		return map;
	}
	
	public static Map<String, Object> getCourseAllNew(int pageNumber, String category, String courseType, String searchCondition) {
		Map<String, Object> map = new HashMap<>();
		// category goes in twice, under rule_id and categoryId. name and tagTypes are always empty
		// strings, and searchCondition is sent as tags.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		map.put("type", courseType);
		map.put("rule_id", category);
		map.put("name", "");
		map.put("tagTypes", "");
		map.put("tags", searchCondition);
		map.put("categoryId", category);
		return map;
	}

	public static Map<String, Object> getCourseMy(int pageNumber, String type) {
		Map<String, Object> map = new HashMap<>();
		// The type argument is sent under listType, the key the path and survey lists also use.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		map.put("listType", type);
		return map;
	}

	public static Map<String, Object> getCourseRecommend(int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		// Recommended courses use paging alone, with no filter key.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}

	public static Map<String, Object> getCourseBrief(String courseId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		return map;
	}

	public static Map<String, Object> getCourseNoteList(String courseId, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		// Notes for one course are paged 10 at a time under course_id.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}

	@Deprecated
	public static Map<String, Object> getCourseCommentList(String courseId, int pageNumber) {
		// This deprecated overload sends the same keys as the three-argument getCourseCommentList,
		// minus comment_id.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}
	
	public static Map<String, Object> getDiscuss(String courseId, String orderBy, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		// The orderBy argument is sent under tagId, so it selects a tag rather than a sort field
		// by key name.
		map.put("tagId", orderBy);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}
	
	public static Map<String, Object> getCourseErrList(String courseId, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The course id is sent under businessId, not course_id.
		map.put("businessId", courseId);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}

	public static Map<String, Object> getCourseCommentList(String courseId, String orderBy, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		// The orderBy argument is sent under comment_id.
		map.put("comment_id", orderBy);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}
	
	public static Map<String, Object> getErrCommentList(String courseId, String orderBy, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		// The orderBy argument is sent under correctionId.
		map.put("correctionId", orderBy);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}

	public static Map<String, Object> getCourseCommendPublish(String courseId, String commendContent) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The new comment's text goes under content, the key the note and score builders also use
		// for text.
		map.put("course_id", courseId);
		map.put("content", commendContent);
		return map;
	}

	public static Map<String, Object> getCourseCommendReply(String commentId, String commentContent) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// A reply addresses an existing comment through comment_id, with no course_id.
		map.put("comment_id", commentId);
		map.put("content", commentContent);
		return map;
	}

	public static Map<String, Object> getCourseNoteAddNote(String courseId, String noteContent) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		// Adding a note keys it by course, while modify and delete key it by note_id.
		map.put("content", noteContent);
		return map;
	}

	public static Map<String, Object> getCourseNoteModifyNote(String noteId, String courseNoteContent) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// note_id names the note to overwrite, and the new text replaces content.
		map.put("note_id", noteId);
		map.put("content", courseNoteContent);
		return map;
	}

	public static Map<String, Object> getCourseNoteDeleteNote(String noteId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("note_id", noteId);
		return map;
	}

	public static Map<String, Object> getCourseScore(String courseId, int score, String scoreMessage) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		// The int score is boxed to Integer, while getDownloadDoc passes its score as a String.
		map.put("score", score);
		map.put("content", scoreMessage);
		return map;
	}

	/**
	 * 收藏课程/取消收藏课程
	 * @param courseId
	 * @param type
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> getCourseFavourite(String courseId, String type) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		// The caller's type value decides between favouriting and unfavouriting; the map just
		// carries it.
		map.put("type", type);
		return map;
	}

	/**
	 * 放弃学习接口
	 * @param courseId
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> getCourseAbandonStudy(String courseId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// Abandoning a course needs only sid and course_id.
		map.put("course_id", courseId);
		return map;
	}

	public static Map<String, Object> getCourseStudy(String id, String type) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The id argument is sent under course_id, and type passes through unchanged.
		map.put("course_id", id);
		map.put("type", type);
		return map;
	}

	public static Map<String, Object> getScormSavePalyInfo(String courseId, String scormId, String itemId,
			String lessonStatus, String lessonLocation, String sessionTime, String studyTerminal, String browserType,
			String suspendData) {
		Map<String, Object> map = new HashMap<>();
		// All nine SCORM progress values are put verbatim, with snake_case keys except
		// suspendData.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		map.put("scorm_id", scormId);
		map.put("item_id", itemId);
		map.put("lesson_status", lessonStatus);
		map.put("lesson_location", lessonLocation);
		map.put("session_time", sessionTime);
		map.put("study_terminal", studyTerminal);
		map.put("browser_type", browserType);
		map.put("suspendData", suspendData);
		return map;
	}

	public static Map<String, Object> get_Offline_Update(Object offLineJsonString) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The parameter is an Object, so whatever the caller passes, a String or a structured
		// value, is stored by reference under offLineJsonString.
		map.put("offLineJsonString", offLineJsonString);
		return map;
	}

	public static Map<String, Object> getCourseExamHistoryScore(String courseId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		return map;
	}

	public static Map<String, Object> getPathExamHistoryScore(String examId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// Path exams are keyed by exam_id, while getCourseExamHistoryScore keys by course_id.
		map.put("exam_id", examId);
		return map;
	}

	public static Map<String, Object> getCourseExamDetail(String courseId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", courseId);
		return map;
	}

	public static Map<String, Object> getCourseSubmitExam(String examId, String jsonString) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("exam_id", examId);
		// The answers go under answer here, while getSubExam sends them under answerJson.
		map.put("answer", jsonString);
		return map;
	}

	/**
	 * 课程考试详情
	 * @param offeringId
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> get_Course_Exam_Detail(String offeringId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The exam detail is fetched by offering_id alone.
		map.put("offering_id", offeringId);
		return map;
	}

	/**
	 * 考试开始
	 * @param examId
	 * @param examStatus
	 * @param offeringId
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> get_Course_Start_Exam(String examId, String examStatus, String offeringId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("exam_id", examId);
		map.put("exam_status", examStatus);
		// Start-exam sends the exam, its status and the offering together; all three are passed
		// through.
		map.put("offering_id", offeringId);
		return map;
	}

	/**
	 * 获取课件播放信息
	 * @param course_id
	 * @param scorm_id
	 * @param item_id
	 * @param resource_id
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> get_Course_Scorm_GetPlayInfo(String course_id, String scorm_id, String item_id,
			String resource_id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("course_id", course_id);
		map.put("scorm_id", scorm_id);
		map.put("item_id", item_id);
		// The resource_id argument is sent under path_id.
		map.put("path_id", resource_id);
		return map;
	}

	public static Map<String, Object> getShareMap(String shareId, String listType) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("share_id", shareId);
		// The share id and listType pass through unchanged.
		map.put("listType", listType);
		return map;
	}

	/**
	 * 话题详情
	 * @param id
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> getTopicDetail(String id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// A topic is looked up by the generic id key.
		map.put("id", id);
		return map;
	}

	/**
	 * 文档列表
	 * 
	 * @param pageNumber
	 * @param category
	 * @return
	 */
	public static Map<String, Object> get_ALL_DOC(int pageNumber, String category) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		// The document category goes under rule_id, with the standard paging of 10.
		map.put("rule_id", category);
		return map;
	}

	/**
	 * 查询单个文档的评论留言
	 * 
	 * @param id
	 * @param pageNumber
	 * @return
	 */
	public static Map<String, Object> get_Doc_Dis_List(String id, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// Comments of one document are keyed by id and paged 10 at a time.
		map.put("id", id);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}

	/**
	 * 收藏文档
	 * 
	 * @param id
	 * @param favoursNum
	 * @return
	 */
	public static Map<String, Object> getDocFavourite(String id, String favoursNum) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("id", id);
		// The favoursNum argument is sent under type.
		map.put("type", favoursNum);
		return map;
	}

	/**
	 * 文档评论
	 * 
	 * @param id
	 * @param commendContent
	 * @return
	 */
	public static Map<String, Object> getDocCommendPublish(String id, String commendContent) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("id", id);
		map.put("content", commendContent);
		return map;
	}

	/**
	 * 文档打分
	 * 
	 * @param id
	 * @param i
	 * @return
	 */
	public static Map<String, Object> getDocScore(String id, int i) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("id", id);
		// The int score is boxed to Integer under score.
		map.put("score", i);
		return map;
	}

	/**
	 * 文档评论赞踩列表
	 * 
	 * @param id
	 * @param type
	 * @param pageNumber
	 * @return
	 */
	public static Map<String, Object> get_Doc_Dis_Replay_List(String id, String type, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The document id goes under doc_id and the type argument under comment_id.
		map.put("doc_id", id);
		map.put("comment_id", type);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}

	/**
	 * 文档赞、踩
	 * 
	 * @param id
	 * @param num
	 * @return
	 */
	public static Map<String, Object> getDocCommentReplay(String id, String num) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("comment_id", id);
		// The num argument is sent under content, the same shape getPathCommendReply uses.
		map.put("content", num);
		return map;
	}

	/**
	 * 文档类目
	 * 
	 * @return
	 */
	public static Map<String, Object> get_Dir_DOC() {
		Map<String, Object> map = new HashMap<>();
		// The document category tree needs only the session id.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		return map;
	}

	/**
	 * 下载文档
	 * 
	 * @return
	 */
	public static Map<String, Object> getDownloadDoc(String id, String score) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("id", id);
		// The score here is a String, passed through as given, unlike the int in getDocScore.
		map.put("score", score);
		return map;
	}

	/**
	 * 文档详情
	 * 
	 * @return
	 */
	public static Map<String, Object> get_Doc_Detail(String id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The document detail is looked up by id.
		map.put("id", id);
		return map;
	}

	/**
	 * 考试列表
	 * 
	 * @return
	 */
	public static Map<String, Object> get_ALL_EXAM(int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		// The exam list uses paging alone.
		map.put("pageNumber", pageNumber);
		return map;
	}

	/**
	 * 考试详情
	 * 
	 * @return
	 */
	public static Map<String, Object> get_Exam_Detail(String exam_id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The exam detail is keyed by exam_id.
		map.put("exam_id", exam_id);
		return map;
	}
	
	/**
	 * 获取考试信息
	 * @param examType 考试类型
	 * @param exam_id 考试id
	 * @param identity
	 * @return
	 */
	public static Map<String, Object> getExamInfo(String examType,String exam_id,String identity){
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		
		// The id key depends on examType. course_exam uses course_id. path_exam, exam_exam and
		// simu_exam use exam_id. train_exam and train_answer_exam add the caller's identity, and
		// train_pre_exam adds identity "3". For example, ("course_exam", "42", x) gives {sid,
		// course_id=42}. A null or unlisted type matches no branch and yields sid only.
		if("course_exam".equals(examType)){
			/**
			 * 课程考试
			 */
			map.put("course_id", exam_id);
		}else if("path_exam".equals(examType)){
			/**
			 * 学习路径考试
			 */
			map.put("exam_id", exam_id);
		}else if("exam_exam".equals(examType)){
			/**
			 * 考试,线下考试模块
			 */
			map.put("exam_id", exam_id);
		}else if("train_exam".equals(examType) || "train_answer_exam".equals(examType)){
			/**
			 * 培训考试
			 */
			map.put("exam_id", exam_id);
			// This is the only branch that reads the identity argument. A null identity is still
			// put, since HashMap accepts null values.
			map.put("identity", identity);
		}else if("simu_exam".equals(examType)){
			/**
			 * 模拟考试
			 */
			map.put("exam_id", exam_id);
		}else if("train_pre_exam".equals(examType)){
			/**
			 * 培训检验考试
			 */
			map.put("exam_id", exam_id);
			// The identity is always the literal "3", whatever identity the caller passed.
			map.put("identity", "3");
		}
		return map;
	}
	
	
	/**
	 * 获取考试结果信息
	 * @param examType 考试类型
	 * @param result_id 考试结果id
	 * @return
	 */
	public static Map<String, Object> getResultExamInfo(String examType,String result_id){
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		
		// course_exam and path_exam send result_id. exam_exam, train_exam and train_answer_exam
		// send exam_id. simu_exam sends both. Any other type, including train_pre_exam or null,
		// yields sid only.
		if("course_exam".equals(examType)){
			/**
			 * 课程考试结果
			 */
			map.put("result_id", result_id);
		}else if("path_exam".equals(examType)){
			/**
			 * 学习路径考试结果
			 */
			map.put("result_id", result_id);
		}else if("exam_exam".equals(examType)){
			/**
			 * 考试
			 */
			map.put("exam_id", result_id);
			
		}else if("train_exam".equals(examType) || "train_answer_exam".equals(examType)){
			/**
			 * 培训考试
			 */
			map.put("exam_id", result_id);
			
		}else if("simu_exam".equals(examType)){
			/**
			 * 模拟考试结果
			 */
			map.put("result_id", result_id);
			
			// simu_exam puts the same id under both keys; for example, "7" gives result_id=7 and
			// exam_id=7.
			map.put("exam_id", result_id);
		}
		return map;
	}
	
	
	/**
	 * 是否可以开始考试
	 * @param exam_id
	 * @return
	 */
	public static Map<String, Object> getExamIsCanStart(String exam_id){
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The start check is keyed by exam_id.
		map.put("exam_id", exam_id);
		return map;
	}
	
	/**
	 * 提交考试
	 * @param exam_id
	 * @param paper_id
	 * @param answerJson
	 * @param examType
	 * @return
	 */
	public static Map<String, Object> getSubExam(String exam_id,String paper_id,Object answerJson,String examType){
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("exam_id", exam_id);
		map.put("paper_id", paper_id);
		// The answers are an Object stored by reference, so the caller decides their form.
		map.put("answerJson", answerJson);
		// When StringUtils.isEmpty reports examType empty, the examType key is left out.
		if(!StringUtils.isEmpty(examType)) {
			map.put("examType", examType);
		}
		return map;
	}

	/**
	 * 查询列表
	 * 
	 * @param pagesize
	 * @param pagenumber
	 * @param type
	 * @param searchContent
	 * @return
	 */
	public static Map<String, Object> sendSearchMsgRequest(int pagesize, int pagenumber, String type,
			String searchContent) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// Unlike most list builders, this one lets the caller choose the page size.
		map.put("pageSize", pagesize);
		map.put("pageNumber", pagenumber);
		map.put("type", type);
		map.put("content", searchContent);
		return map;
	}
	
	/**
	 * 查询列表
	 * 
	 * @param waitToSearch
	 * @param type
	 * @param searchContent
	 * @return
	 */
	public static Map<String, Object> sendSearchMsgRequest(Map<String, Object> waitToSearch, String type, String searchContent) {
		// No new map is made: sid, type and content are written into the caller's waitToSearch,
		// and that same instance is returned. Earlier values under those three keys are
		// overwritten, and a null argument throws on the first put.
		Map<String, Object> map = waitToSearch;
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("type", type);
		map.put("content", searchContent);
		return map;
	}

	/**
	 * 加入私有课程组
	 * 
	 * @param id
	 * @return
	 */
	public static Map<String, Object> setRequestParams(String id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// Joining a private course group is keyed by the generic id.
		map.put("id", id);
		return map;
	}

	/**
	 * 查询调查问卷
	 * 
	 * @param status
	 * @param pageNumber
	 * @return
	 */
	public static Map<String, Object> get_List_SURVEY(String status, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The status argument is sent under listType.
		map.put("listType", status);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}

	/**
	 * 返回问卷是否可以填写
	 * 
	 * @param surveyId
	 * @return
	 */
	public static Map<String, Object> get_IsCan_SURVEY(String surveyId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// Availability of a survey is checked by survey_id.
		map.put("survey_id", surveyId);
		return map;
	}

	/**
	 * 提交答案
	 * 
	 * @param surveyId
	 * @param answerJson
	 * @return
	 */
	public static Map<String, Object> get_commit_SURVEY(String surveyId, String answerJson) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("survey_id", surveyId);
		// The answers are sent as a String under answerJson.
		map.put("answerJson", answerJson);
		return map;
	}

	/**
	 * 是否完成
	 * 
	 * @param surveyId
	 * @return
	 */
	public static Map<String, Object> get_isFinish_SURVEY(String surveyId) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// Completion is checked by survey_id alone.
		map.put("survey_id", surveyId);
		return map;
	}

	/**
	 * 发送用户获得的消息请求
	 * 
	 * @param pageNumber
	 * @param type
	 * @return
	 */
	public static Map<String, Object> getMessageList(int pageNumber, String type) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		// The message type goes last, after the standard paging of 10.
		map.put("type", type);
		return map;
	}

	/**
	 * 获取消息详情
	 * 
	 * @param id
	 * @return
	 */
	public static Map<String, Object> getMsgDetailRequest(String id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The detail and delete builders send identical keys; only the endpoint differs.
		map.put("id", id);
		return map;
	}

	/**
	 * 消息删除
	 * 
	 * @param id
	 * @return
	 */
	public static Map<String, Object> getMsgDeleteRequest(String id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("id", id);
		return map;
	}

	/**
	 * 发起首页请求
	 * 
	 * @return
	 */
	public static Map<String, Object> get_SYS_INDEXINFO() {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean ub = DataSupport.findLast(UserBean.class);
		// Same null rule: ub is null when no UserBean row exists.
		params.put("sid", ub.getSid());
		return params;
	}
	/**
	 * 保存修改后的工作简历
	 */
	public static Map<String, Object> get_MODIFY_PERSONALINFO(
			String synopsis) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean ub = DataSupport.findLast(UserBean.class);
		params.put("sid", ub.getSid());
		// The fixed type modifyDesc marks this as a description change, and the text goes under
		// synopsis.
		params.put("type", "modifyDesc");
		params.put("synopsis",  synopsis);
		return params;
	}

	/**
	 * 发起百度解绑绑定账号
	 * 
	 * @param userid
	 *            百度用户标识
	 * @param channelId
	 *            百度渠道ID
	 * @return
	 */
	public static Map<String, Object> getUnBaiduChannel(String userid, String channelId) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean ub = DataSupport.findLast(UserBean.class);
		params.put("sid", ub.getSid());
		// The push user id and channel id are put under baidu_ prefixed keys.
		params.put("baidu_user_id", userid);
		params.put("baidu_channel_id", channelId);
		return params;
	}

	/**
	 * 退出登录
	 */
	public static Map<String, Object> getLoginOut() {
		Map<String, Object> map = new HashMap<>();
		UserBean ub = DataSupport.findLast(UserBean.class);
		// Logout sends the current sid. Nothing here removes the stored UserBean.
		map.put("sid", ub.getSid());
		return map;
	}

	/**
	 * 用户忘记密码
	 * 
	 * @param user_id
	 * @param company_id
	 * @param password
	 */
	public static Map<String, Object> getFindPwdParams(String user_id, String company_id, String password) {
		Map<String, Object> params = new HashMap<String, Object>();
		// No sid is sent, because the user is not logged in. The password is encrypted as in
		// get_LOGIN.
		params.put("user_id", user_id);
		params.put("company_id", company_id);
		params.put("password", DESUtils.encryptStr(password, "CHANGEME"));
		return params;
	}
	
	/**
	 * 手机找回密码
	 * @param company_id
	 * @param phone
	 * @param vcode
	 * @param password
	 * @return
	 */
	public static Map<String, Object> getFindPwdByPhoneParams(String company_id,String phone,String vcode,String password){
		Map<String, Object> params = new HashMap<String, Object>();
		// The company key here is camelCase companyId, the type is fixed to resetPwd, and the
		// password is DES-encrypted.
		params.put("companyId", company_id);
		params.put("phone", phone);
		params.put("vcode", vcode);
		params.put("type", "resetPwd");
		params.put("password", DESUtils.encryptStr(password, "CHANGEME"));
		return params;
	}
	
	/**
	 * 邮箱找回密码
	 * @param company_id
	 * @param loginId
	 * @return
	 */
	public static Map<String, Object> getFindPwdByEmailParams(String company_id,String loginId){
		Map<String, Object> params = new HashMap<String, Object>();
		// No password is sent; only the company and login id.
		params.put("companyId", company_id);
		params.put("loginId", loginId);
		return params;
	}
	
	/**
	 * 找回密码  探测用户信息
	 * @param company_id
	 * @param loginId
	 * @return
	 */
	public static Map<String, Object> getDetectUserInfo(String company_id,String loginId){
		Map<String, Object> params = new HashMap<String, Object>();
		// The company_id argument is sent under companyName.
		params.put("companyName", company_id);
		params.put("loginId", loginId);
		return params;
	}
	
	/**
	 * 获取验证码
	 * @param phone
	 * @param company
	 * @return
	 */
	public static Map<String, Object> getCodeParams(String phone,String company){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("companyName", company);
		// The type is fixed to resetPwd, the same literal getFindPwdByPhoneParams sends.
		params.put("type", "resetPwd");
		return params;
	}

	/**
	 * 获取学习路径列表
	 * 
	 * @param pageNumber
	 */
	public static Map<String, Object> getPathListAll(int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		// All learning paths, paged 10 at a time.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}
	
	/**
	 * 获取我的学习路径列表
	 *
	 */
	public static Map<String, Object> getPathListMy(int pageNumber,String listType) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		// The caller's listType filters the user's own paths.
		map.put("listType", listType);
		return map;
	}

	public static Map<String, Object> getPathScormCategory(String path_id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The path's courseware tree is keyed by path_id.
		map.put("path_id", path_id);
		return map;
	}

	/**
	 * 获取详情
	 * 
	 * @param path_id
	 * @return
	 */
	public static Map<String, Object> getPathDetailBrief(String path_id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The path detail is keyed by path_id.
		map.put("path_id", path_id);
		return map;
	}

	/**
	 * 放弃学习
	 * 
	 * @param path_id
	 * @return
	 */
	public static Map<String, Object> getPathAbandonStudy(String path_id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// Abandoning a path needs only sid and path_id.
		map.put("path_id", path_id);
		return map;
	}

	/**
	 * 打分
	 * @param path_id
	 * @param score
	 * @param content
	 * @return
	 */
	@Deprecated
	public static Map<String, Object> getPathScore(String path_id, int score, String content) {
		// This deprecated builder sends the int score boxed, together with text under content.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("path_id", path_id);
		map.put("score", score);
		map.put("content", content);
		return map;
	}

	/**
	 * 评论
	 * 
	 * @param path_id
	 * @param content
	 * @return
	 */
	public static Map<String, Object> getPathCommendPublish(String path_id, String content) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// A path comment goes under content, keyed by path_id.
		map.put("path_id", path_id);
		map.put("content", content);
		return map;
	}
	
	/**
	 * 评论列表
	 * @param path_id
	 * @param pageNumber
	 * @return
	 */
	@Deprecated
	public static Map<String, Object> getPathCommentList(String path_id, int pageNumber) {
		// This deprecated overload sends no comment_id, unlike the one that takes
		// type_good_or_bad.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("path_id", path_id);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}
	
	/**
	 * 讨论列表
	 * @param path_id
	 * @param tagId
	 * @param pageNumber
	 * @return
	 */
	public static Map<String, Object> getPathDiscussList(String path_id, String tagId, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("path_id", path_id);
		// The tag filter goes under tagId.
		map.put("tagId", tagId);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}
	
	/**
	 * 评论赞踩列表
	 * @param path_id
	 * @param type_good_or_bad
	 * @param pageNumber
	 * @return
	 */
	public static Map<String, Object> getPathCommentList(String path_id, String type_good_or_bad, int pageNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("path_id", path_id);
		// The type_good_or_bad argument is sent under comment_id.
		map.put("comment_id", type_good_or_bad);
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}

	/**
	 * 对评论赞踩
	 * @param comment_id
	 * @param type_good_or_bad
	 * @return
	 */
	public static Map<String, Object> getPathCommendReply(String comment_id, String type_good_or_bad) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("comment_id", comment_id);
		// The type_good_or_bad argument is sent under content.
		map.put("content", type_good_or_bad);
		return map;
	}

	/**
	 * 查看关联的课程信息
	 * @param path_course_id
	 * @return
	 */
	public static Map<String, Object> getPathCourseInfo(String path_course_id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The path_course_id argument is sent under course_id.
		map.put("course_id", path_course_id);
		return map;
	}

	/**
	 * 学习路径 开始学习接口
	 * 
	 * @param id
	 * @return
	 */
	public static Map<String, Object> getPathStudy(String id) {
		Map<String, Object> map = new HashMap<>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The id argument is sent under path_id.
		map.put("path_id", id);
		return map;
	}
	
	/**
	 * 获取我的话题列表
	 * @param pageNumber
	 * @return
	 */
	public static Map<String, Object> getMyTopic(int pageNumber) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The user's topics, paged 10 at a time.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}
	
	/**
	 * 获取我的直播列表
	 */
	public static Map<String, Object> getMyLive(int pageNumber) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The user's live sessions, paged 10 at a time.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("pageSize", 10);
		map.put("pageNumber", pageNumber);
		return map;
	}
	
	/**
	 * 话题 点赞/踩接口
	 * @param type
	 * @param objectType
	 * @param objectId
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> getSysPraise(String type,String objectType,String objectId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("type", type);
		// type, objectType and objectId pass through unchanged.
		map.put("objectType", objectType);
		map.put("objectId", objectId);
		return map;
	}
	
	
	/**
	 * 删除评论
	 * @param commentId
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> getOperateDel(String commentId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The comment id is sent under camelCase commentId, unlike the comment_id used elsewhere.
		map.put("commentId", commentId);
		return map;
	} 
	
	/**
	 * 放弃检验考试
	 * @param classId 班级ID
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> getAbandomTrainPreExam(String classId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// The class id goes under class_id.
		map.put("class_id", classId);
		return map;
	}
	
	/**
	 * 取消报名
	 * @param classId 班级ID
	 * @param reson 取消原因
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> getcancelApply(String classId,String reson){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("class_id", classId);
		// The reson argument is sent under reason.
		map.put("reason", reson);
		return map;
	}

    /**
     * 课程请求参数
     * @param pageNumber 页码
     * @param moduleType 课程类型
     * @return map
     */
	public static Map<String, Object> getSfyCourse(int pageNumber, String moduleType) {
        // Delegates with an empty classifyId, so the classifyId key is always present even when
        // unfiltered.
        return getSfyCourse(pageNumber, moduleType, "");
    }

    /**
     * 课程请求参数
     * @param pageNumber   页码
     * @param moduleType   课程类型
     * @param classifyId   分类 id
     * @return map
     */
    public static Map<String, Object> getSfyCourse(int pageNumber, String moduleType, String classifyId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNumber", pageNumber);
        map.put("moduleType", moduleType);
        map.put("classifyId", classifyId);
        // Here sid is put last. HashMap ignores insertion order, so the key set matches the other
        // builders.
        map.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return map;
    }

    /**
     * 获取热门课程
     */
    public static Map<String, Object> getHotspot(int pageNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNumber", pageNumber);
        // The type value always comes from the PublicConfig.HOTSPOT constant.
        map.put("type", PublicConfig.HOTSPOT);
        map.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return map;
    }

    /**
     * 获取课程类目
     */
    public static Map<String, Object> getCourseTypes(int pageNumber, String moduleType) {
        Map<String, Object> map = new HashMap<>();
        // The page size is 50 here, not the usual 10, and moduleName is always sent as an empty
        // string.
        map.put("pageSize", 50);
        map.put("pageNumber", pageNumber);
        map.put("moduleType", moduleType);
        map.put("moduleName", "");
        map.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return map;
    }
}
