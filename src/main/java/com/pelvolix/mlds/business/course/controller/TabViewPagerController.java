/*
 * Drives the list tabs in the middle of the course detail page: catalogue, brief, notes, comments,
 * error reports and their reply threads. For a list, a request method fills a SimpleFragmentDao
 * with a bean class, a URL and first-page parameters, then either builds a
 * BasePullToRefreshListView and calls otherLoadRequest on it, or binds a ListScrollView found in
 * the dao's base view. setUIDao builds that dao from the list, adapter and content view. Some
 * views are kept in fields so the getters and refreshDis can reach them later. Starting or
 * resuming study is handed to a CourseStudyController created in the constructor.
 */
package com.pelvolix.mlds.business.course.controller;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.course.bean.DetailBriefBean;
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailNoteBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

//中间listView
public class TabViewPagerController implements  DisControllerImpl {
	/** 评论列表（纠错列表不存这里，评论页取到的总是评论的） */
	private BasePullToRefreshListView disListView;
	/**
	 * Set only by requestNoteList; null before that.
	 */
	private BasePullToRefreshListView noteDisView;
	/**
	 * Set by whichever reply-list method ran last; refreshDis needs one of them to have run first.
	 */
	private ListScrollView disReplayListView;
	private CourseDetailActivity activity;
	/**
	 * Built with this controller as its second argument, so the two can call back into each other.
	 */
	private CourseStudyController studyController;

	public TabViewPagerController(CourseDetailActivity activity) {
		this.activity = activity;
		studyController=new CourseStudyController(activity,this);
	}

	/************************* 网络请求 开始 ****************************/
	public void requestScormDir(String course_id,Handler uiHandler){
		// Uses the same path as TabBottomController.requestScormDir, but this reply is read with
		// parseScormDir into the online bean.
		RequestTask.task(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseScormCategory(course_id),
				uiHandler);
	}
	//在线用
	public ScormCategoryBean parseScormDir(String content) {
		// Prints the error and returns null when parsing fails.
		try {
			return JsonUtils
					.parseToObjectBean(
							content,
							ScormCategoryBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

	
	public void requestCourseBrief(String course_id,Handler uiHandler){
		RequestTask.task(RequestTask.getUrl("course/courseBrief"), RequestParams.getCourseBrief(course_id),
				uiHandler);
	}
	//笔记
	public void requestNoteList(SimpleFragmentDao disDao) {
		// The dao gets its bean class, URL and page-1 parameters before a SimpleFragmentController
		// wraps it. Mode.BOTH allows both pull-down and pull-up refresh.
		disDao.setJsonBean(DetailNoteBean.class);
		disDao.setRequestUrl(RequestTask
				.getUrl("course/note/noteList"));
		disDao.setParams(RequestParams.getCourseNoteList(
				activity.getDetailBean().getCourse_id(), 1));

		// The last argument names the item view class as a string.
		noteDisView = new BasePullToRefreshListView(activity,
				new SimpleFragmentController(disDao), PullToRefreshBase.Mode.BOTH,
				ResourceUtils.getColor(R.color.white),
				"com.pelvolix.mlds.business.course.view.DetailNoteView");
		noteDisView.otherLoadRequest();
	}
	
	public BasePullToRefreshListView getNoteDisView() {
		return noteDisView;
	}


	//讨论
	@Override
	public void requestDisList(SimpleFragmentDao disDao ) {
		disDao.setJsonBean(DisBean.class);
		disDao.setRequestUrl(RequestTask
				.getUrl("course/comment/commentList"));
		// activity.tempScoreType is sent along with the course id and page 1.
		disDao.setParams(RequestParams.getDiscuss(activity.getDetailBean().getCourse_id(),
				activity.tempScoreType, 1));

		disListView = new BasePullToRefreshListView(activity,
				new SimpleFragmentController(disDao), PullToRefreshBase.Mode.BOTH,
				ResourceUtils.getColor(R.color.white),
				"com.pelvolix.mlds.business.course.view.DetailDisView");
		disListView.otherLoadRequest();
	}
	
	//纠错
	@Override
	public void requestErrList(SimpleFragmentDao disDao) {
		disDao.setJsonBean(DisBean.class);
		disDao.setRequestUrl(RequestTask
				.getUrl("correction/correctionList"));
		disDao.setParams(RequestParams.getCourseErrList(activity.getDetailBean().getCourse_id(),1));

		// This view is built and loaded but never stored, so getDisListView keeps returning the
		// comment list.
		new BasePullToRefreshListView(activity,
				new SimpleFragmentController(disDao), PullToRefreshBase.Mode.BOTH,
				ResourceUtils.getColor(R.color.white),
				"com.pelvolix.mlds.business.course.view.ErrDisView").otherLoadRequest();
	}

	@Override
	public BasePullToRefreshListView getDisListView() {
		return disListView;
	}

	@Override
	public void requestReplayDisList(SimpleFragmentDao disDao) {
		disDao.setJsonBean(DisBean.class);
		disDao.setRequestUrl(RequestTask
				.getUrl("course/comment/replyList"));
		// The comment whose replies are listed comes from the static DisView.comment_id, not from
		// a parameter.
		disDao.setParams(RequestParams.getCourseCommentList(activity.getDetailBean().getCourse_id(), DisView.comment_id, 1));

		// No new view is created here. The ListScrollView is looked up inside the dao's base view,
		// so that view, set through setUIDao, must contain R.id.ListScrollView.
		disReplayListView = (ListScrollView) disDao.getBaseView()
				.findViewById(R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(disDao));
	}
	@Override
	public void requestErrReplayDisList(SimpleFragmentDao disDao,String correctionId) {
		disDao.setJsonBean(DisBean.class);
		disDao.setRequestUrl(RequestTask
				.getUrl("correction/replyList"));
		// Unlike the comment-reply variant, the correction id comes in as a parameter.
		disDao.setParams(RequestParams.getErrCommentList(activity.getDetailBean().getCourse_id(), correctionId, 1));

		disReplayListView = (ListScrollView) disDao.getBaseView()
				.findViewById(R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(disDao));
	}
	//讨论
	@Override
	public void requestSendDisReplay(String comment_id,String content,Handler uiHandler) {
		RequestTask.task(RequestTask.getUrl("course/comment/reply"),
				RequestParams.getCourseCommendReply(comment_id, content),
				uiHandler);
	}
			//纠错
	@Override
	public void requestSendErrDisReplay(String correctionId, String content,Handler uiHandler) {
		Map<String, Object> params=new HashMap<String, Object>();
		// The sid is read from the last UserBean stored through LitePal.
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("correctionId", correctionId);
		params.put("content", content);
				RequestTask.task(RequestTask.getUrl("correction/reply"),
						params,
						uiHandler);
	}

	@Override
	public void refreshDis() {
		// Reloads the reply list that was bound most recently, whether for comments or for
		// corrections.
		disReplayListView.reshListView();
	}
	/************************* 网络请求 结束 ****************************/

	@Override
	public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter,
			View conetntView) {
		// The content view set here becomes the base view that the reply-list methods search for
		// their ListScrollView.
		SimpleFragmentDao disDao = new SimpleFragmentDao();

		disDao.setList(list);
		disDao.setAdapter(adapter);
		disDao.setBaseView(conetntView);
		return disDao;
	}

	
	/**
	 * Returns null on any parse failure; the error is printed.
	 */
	public DetailBriefBean parseBriefBean(String content) {
		try {
			return JsonUtils
					.parseToObjectBean(
							content,
							DetailBriefBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}	

	public void requestDeleteNote(String note_id,Handler uiHandler) {
		RequestTask.task(RequestTask.getUrl("course/note/deleteNote"),
				RequestParams.getCourseNoteDeleteNote(note_id),
				uiHandler);		
	}
	
	public void requestUpdateNote(String note_id,String content,Handler uiHandler) {
		RequestTask.task(RequestTask.getUrl("course/note/modifyNote"),
				RequestParams.getCourseNoteModifyNote(note_id, content),
				uiHandler);
	}
	/**
	 * 上传在线播放进度
	 * @param times 记录播放的秒数
	 */
	public void requestStudyOnlineProgress(MediaPlayBean scormOfflineBean,String startTime,String endTime,String times,Handler handler,String playurl) {
		// Same as TabBottomController's version: the device label is built from Build.MODEL and
		// the release, with defaults if reading them throws.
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
	 * Returns null when parsing fails.
	 */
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
	 * Hands the chosen chapter and section to the study controller.
	 */
	public void studyCourse(DetailChapterBean chapterBean,DetailSectionBean bean){
		studyController.judgeCourseType(chapterBean,bean);
	}
	/**
	 * Resumes play by asking the study controller to fetch play info and start studying.
	 */
	public void 	continuStudyCourse(){
		studyController.requestPlayInfoStartStudy();
	}
	public CourseStudyController getStudyController() {
		return studyController;
	}
	
}
