/*
 * Sends the course detail page's bottom-bar actions as HTTP requests and reads their JSON replies.
 * The actions are enrol, comment, rate, note, error report, favourite, abandon, play progress and
 * resume play. Each request* method hands a URL and parameters to RequestTask, and the reply
 * arrives through the Handler the caller passes in. Each parse* method turns that reply into a
 * bean or a single field, and falls back to a fixed default when parsing fails. When abandoning
 * succeeds, abandonSuccess deletes the course's offline data, sends a broadcast and closes the
 * activity; calStudyProgress turns offline section states into a percentage.
 */
package com.pelvolix.mlds.business.course.controller;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryOfflineBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OfflineController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

//底部
public class TabBottomController implements SimpleActivity.SimpleControllerImpl,
		OfflineController.OfflineControllerImpl {
	/**
	 * Used to build the OfflineController, to send the broadcast and to finish the activity in
	 * abandonSuccess.
	 */
	private CourseDetailActivity activity;
	/**
	 * Only assigned inside abandonSuccess, so it stays null until that method runs.
	 */
	private OfflineController offlineController;

	public TabBottomController(CourseDetailActivity activity) {
		this.activity = activity;
	}

		

	/**
	 * The reply can be read with parseScormOfflineDir.
	 */
	public void requestScormDir(String course_id,Handler uiHandler){
		RequestTask.task(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseScormCategory(course_id),
				uiHandler);
	}
	//离线用  目录结构
	public ScormCategoryOfflineBean parseScormOfflineDir(String content) {
		// Any parse error is swallowed without printing, and the method returns null, so callers
		// must check for null.
		try {
			return JsonUtils
					.parseToObjectBean(
							content,
							ScormCategoryOfflineBean.class);
		} catch (Exception e) {
		}
		return null;
	}

	//报考
	public void requestStudy(String course_id,Handler uiHandler) {		
		// The static CourseDetailActivity.type is sent as a string by appending an empty string to
		// it.
		RequestTask.task(RequestTask.getUrl("course/apply"),
				RequestParams.getCourseStudy(course_id, CourseDetailActivity.type+""),
				uiHandler);	
	}
	/**
	 * Returns an empty string when the content is not JSON or has no register_id.
	 */
	public String parseRegister_id(String content) {
		try {
			JSONObject json = new JSONObject(content);			
			return json.getString("register_id");
		} catch (Exception e) {
		}
		return "";
	}
	/**
	 * A failed parse also returns 0, so it cannot be told apart from a real apply_status of 0.
	 */
	public int parseApplyStatus(String content) {
		try {
			JSONObject json = new JSONObject(content);
			return json.getInt("apply_status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * The fallback is "0", the same as a server value of "0".
	 */
	public String parseCan_abandon(String content) {
		try {
			JSONObject json = new JSONObject(content);			
			return json.getString("can_abandon");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}
	/**
	 * The fallback is "3", so a parse failure reads the same as a real exam_status of "3".
	 */
	public String parseExamStatus(String content) {
		try {
			JSONObject json = new JSONObject(content);
			return json.getString("exam_status");	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "3";
	}
	
	//讨论
	public void requestSendDis(String course_id,String content,Handler uiHandler) {
		RequestTask.task(RequestTask.getUrl("course/comment/publish"),
				RequestParams.getCourseCommendPublish(course_id, content),
				uiHandler);
	}
	/**
	 * requestSendCourseScore posts to the same course/score path and also sends commentTags.
	 */
	@Deprecated
	//评分
	public void requestSendScore(String course_id,int score ,String content,Handler uiHandler) {
		RequestTask.task(RequestTask.getUrl("course/score"),
				RequestParams.getCourseScore(course_id, score, content),
				uiHandler);
	}
	/**
	 * 课程评论
	 */
	public void requestSendCourseScore(String course_id,int score, String content,String commentTags, Handler uiHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The sid comes from the last UserBean stored through LitePal, so a stored user row is
		// expected.
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("course_id", course_id);
		params.put("score", score);
		params.put("content", content);
		params.put("commentTags", commentTags);
		RequestTask.task(RequestTask.getUrl("course/score"), params, uiHandler);
	}
	//笔记
	public void requestSendNote(String course_id,String content,Handler uiHandler) {
		RequestTask.task(RequestTask.getUrl("course/note/addNote"),
				RequestParams.getCourseNoteAddNote(course_id, content),
				uiHandler);
	}
	//纠错
	public void requestSendErr(String course_id, String content,
			String corrTypeId, Handler uiHandler) {
		Map<String, Object> params = new HashMap<String, Object>();

		// The course id goes out as businessId, and corrTypeId goes out as businessType.
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("businessId", course_id);
		params.put("businessType", corrTypeId);
		params.put("content", content);
		RequestTask.task(RequestTask.getUrl(UrlConstants.ERR_SEND_CONTENT),
				params, uiHandler);
	}
	/**
	 * 收藏接口
	 */
	public void requestFavourite(String course_id,String type,Handler uiHandler) {
		RequestTask.task(RequestTask.getUrl("course/favourite"),
				RequestParams.getCourseFavourite(course_id, type),
				uiHandler);
	}


	public void requestAbandonStudy(String course_id, Handler handler) {
		RequestTask.task(RequestTask.getUrl("course/abandonStudy"),
				RequestParams.getCourseAbandonStudy(course_id), handler);
	}

	/**
	 * 放弃报名成功后删除离线课程信息
	 */
	public void abandonSuccess() {
		// Lookup, deletion and broadcast all sit in one try, so a failure is only printed and the
		// activity is still finished below.
		try {
			offlineController = new OfflineController(activity, this);
			// Holds every offline course; only the first entry that matches the current course is
			// flagged, and then the whole list goes to deleteCourse.
			List<OfflineCourseInfoBean> listInfo = new ArrayList<OfflineCourseInfoBean>();
			listInfo.addAll(offlineController
					.getCourseInfoBean());

			for (OfflineCourseInfoBean bean : listInfo) {
				// The match uses CourseDetailActivity.categoryBean's my_id, while the broadcast
				// sends the detail bean's course_id.
				if (bean.getCourse_id().equals(
						CourseDetailActivity.categoryBean.getMy_id())) {
					bean.setSelectDelete(true);
					break;
				}
			}
			offlineController.deleteCourse(listInfo);
			// The extras carry the course id and a delete_choose marker for whatever receiver
			// listens on this action.
			Intent intent = new Intent(
					"com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver");
			intent.putExtra("course_id", activity.getDetailBean()
					.getCourse_id());
			intent.putExtra("delete_choose",
					"delete_choose");
			activity.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not the cleanup threw.
		ActivityUtils.finishActivity(activity);
	}

	/**
	 * Returns 0 when parsing fails.
	 */
	public int parseResultParams(String content) {
		try {
			JSONObject json = new JSONObject(content);
			return json.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns 0 when parsing fails.
	 */
	public int parseStatusParams(String content) {
		try {
			JSONObject json = new JSONObject(content);
			return json.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	

	/**
	 * 上传在线播放进度
	 * @param times 记录播放的秒数
	 */
	public void requestStudyOnlineProgress(MediaPlayBean scormOfflineBean,String startTime,String endTime,String times,Handler handler,String playurl) {
		// These defaults are used if reading Build throws. The device label is model + "的手机" +
		// release, so model "X1" with release "13" gives "X1的手机13".
		String tempPhoneModel = "SM";
		String mModel="4.3";
		try {
			tempPhoneModel = Build.MODEL;
			mModel = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask.task(RequestTask.getUrl("course/scorm/savePalyInfo"),
				RequestParams.getScormSavePalyInfo(scormOfflineBean
						.getCourse_id(),scormOfflineBean
						.getScorm_id(),scormOfflineBean
						.getItem_id(),times,
						startTime, endTime,"Android",tempPhoneModel+"的手机"+mModel,playurl),handler);
	}

	/**
	 * Callback required by OfflineController; it does nothing here.
	 */
	@Override
	public void deleteDownload(String scormid, String courseid, String itemId) {

	};
	public CoursePlayMsgBean parseCoursePlayBean(String content) {
		try {
			return JsonUtils.parseToObjectBean(content,
					CoursePlayMsgBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Counts only sections whose down_state is not "nodownload", and of those, the ones marked
	 * "studyed". With 4 counted and 3 studied, it returns 300/4 = 75.
	 */
	public int calStudyProgress( List<OfflineCourseChapterBean> listsSetChapter) {
		int allStudy = 0;
		int alreadyStudy = 0;
		if (listsSetChapter != null && listsSetChapter.size() > 0) {
			for (OfflineCourseChapterBean chapter : listsSetChapter) {
				List<OfflineCourseSectionBean> sections = chapter
						.getItemlist();
				for (OfflineCourseSectionBean section : sections) {										
					if (section.getDown_state().equals("nodownload")) {
						continue;
					}										
					allStudy++;
					if (section.getIsStudy().equals("studyed")) {
						alreadyStudy++;
					}
				}											
			}
		}
		int tempProgress = 0;
		try {
			// Integer division drops the fraction: 2 of 3 gives 66. When nothing was counted (null
			// or empty list, or every section "nodownload"), dividing by zero throws
			// ArithmeticException, which is caught, and 0 is returned.
			tempProgress = alreadyStudy * 100 / allStudy;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempProgress;
	}
	
	/**
	 * The caller passes sid here, and the fourth parameter is sent as an empty string.
	 */
	public void continuStudyCourse(String course_id,String sid,String itemid,Handler handler) {
		RequestTask.task(RequestTask.getUrl("course/scorm/getPlayInfo"),
				RequestParams.get_Course_Scorm_GetPlayInfo(course_id, sid, itemid,""), handler);
	}


}
