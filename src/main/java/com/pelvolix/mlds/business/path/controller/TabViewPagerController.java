/*
 * Backs the path detail screen. It implements the DisControllerImpl contract by setting up daos
 * for the comment list, the correction list and their reply lists, and by sending replies. It also
 * requests the path brief, forwards course playback to a PathStudyController it creates, and
 * reports online play progress. Each list request reads the path id from activity.getDetailBean(),
 * so the detail bean must be loaded before any of them run. The reply-list methods share one
 * field, so refreshDis acts on whichever reply list was set up last.
 */
package com.pelvolix.mlds.business.path.controller;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.path.bean.PathCourseChapterBean;
import com.pelvolix.mlds.business.path.bean.PathCourseSectionBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBriefBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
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

/**
 * 课程详情偏平台和底部评论交换类
 */

public class TabViewPagerController implements DisControllerImpl {
	private PathDetailActivity activity;
	/** 评论列表（纠错列表不存这里，评论页取到的总是评论的） */
	private BasePullToRefreshListView disListView;
	/**
	 * Set by requestReplayDisList or requestErrReplayDisList; the later call replaces the earlier
	 * one.
	 */
	private ListScrollView disReplayListView;
	private PathStudyController studyController; // 公用播放

	/***
	 * 我要播放需要的类型
	 */
	public String course_id;

	public TabViewPagerController(PathDetailActivity activity) {
		this.activity = activity;

		// The study controller receives this instance back, so playback logic can call into this
		// controller.
		studyController = new PathStudyController(activity, this);
	}

	@Override
	public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter, View view) {
		// Each call builds a new dao; nothing is kept on this controller.
		SimpleFragmentDao dao = new SimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(view);
		return dao;
	}

	@Override
	public BasePullToRefreshListView getDisListView() {
		return disListView;
	}

	@Override
	public void refreshDis() {
		// Throws NullPointerException if no reply list has been set up yet.
		disReplayListView.reshListView();
	}

	/***
	 * 讨论模块的评论
	 */
	@Override
	public void requestDisList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("path/comment/commentList"));
		// Requests the first page of comments, filtered by the path id and the activity's current
		// score id.
		dao.setParams(RequestParams.getPathDiscussList(activity.getDetailBean().getPath_id(), activity.mScoreId, 1));

		// Kept in disListView, so getDisListView returns the comment list and never the correction
		// list.
		disListView = new BasePullToRefreshListView(activity, new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH,
				ResourceUtils.getColor(R.color.white),
				"com.pelvolix.mlds.business.path.view.DetailDisView");
		disListView.otherLoadRequest();
	}

	@Override
	public void requestErrList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("correction/correctionList"));
		dao.setParams(RequestParams.getCourseErrList(activity.getDetailBean().getPath_id(), 1));

		// The correction list view is not stored, so refreshing or reaching it later through this
		// controller is not possible.
		new BasePullToRefreshListView(activity, new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH,
				ResourceUtils.getColor(R.color.white),
				"com.pelvolix.mlds.business.path.view.ErrDisView").otherLoadRequest();
	}

	@Override
	public void requestReplayDisList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("path/comment/replyList"));
		// The parent comment is read from the static DisView.comment_id, so it must be set before
		// this call.
		dao.setParams(RequestParams.getPathCommentList(activity.getDetailBean().getPath_id(), DisView.comment_id, 1));

		// The dao's base view must contain R.id.ListScrollView. Unlike the top-level lists, no
		// load is started here; only the callback is attached.
		disReplayListView = (ListScrollView) dao.getBaseView().findViewById(R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(dao));
	}

	@Override
	public void requestErrReplayDisList(SimpleFragmentDao dao, String id) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("correction/replyList"));
		dao.setParams(RequestParams.getErrCommentList(activity.getDetailBean().getPath_id(), id, 1));

		disReplayListView = (ListScrollView) dao.getBaseView().findViewById(R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(dao));
	}

	@Override
	public void requestSendDisReplay(String id, String sendMsg, Handler handler) {
		RequestTask.task(RequestTask.getUrl("path/comment/reply"),
				RequestParams.getPathCommendReply(id, sendMsg), handler);
	}

	@Override
	public void requestSendErrDisReplay(String id, String sendMsg, Handler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Takes the session id from the last UserBean saved through LitePal, so a stored user is
		// required, or getSid is called on null.
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("correctionId", id);
		params.put("content", sendMsg);
		RequestTask.task(RequestTask.getUrl("correction/reply"), params, handler);
	}

	public void requestPathBrief(String pathId, Handler handler) {
		RequestTask.task(RequestTask.getUrl("path/pathBrief"),
				RequestParams.getPathDetailBrief(pathId), handler);
	}

	public PathDetailBriefBean parseBriefBean(String json) {
		// Parse errors are printed, and null is returned.
		try {
			return JsonUtils.parseToObjectBean(json, PathDetailBriefBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/***
	 * 路径的课件播放 底层应课件的播放都在这里 处理
	 * 
	 * @param detailCB
	 * @param stageBean
	 */
	public void studyCourse(PathCourseChapterBean detailCB,
			PathCourseSectionBean stageBean) {
		// Forwards course_id together with the chapter and section, so a stale course_id leads to
		// the wrong course being played.
		studyController.judgeCourseType(detailCB, stageBean, course_id);
	}

	// 继续播放
	public void continuStudyCourse() {
		studyController.requestPlayInfoStartStudy();
	}

	public PathStudyController getStudyController() {
		return studyController;
	}

	public CoursePlayMsgBean parseCoursePlayBean(String json) {
		try {
			return JsonUtils.parseToObjectBean(json, CoursePlayMsgBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void requestStudyOnlineProgress(MediaPlayBean bean,
			String currentTime, String progress, String time, Handler handler, String sessionId) {
		// Fallback values, used only if reading Build fields throws.
		String model = "SM";
		String sdkVersion = "4.3";
		try {
			model = Build.MODEL;
			sdkVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The device text joins model, "的手机" and release: model "X1" with release "9" gives
		// "X1的手机9".
		RequestTask.task(RequestTask.getUrl("path/scorm/savePalyInfo"),
				RequestParams.getScormSavePalyInfo(bean.getCourse_id(),
						bean.getScorm_id(), bean.getItem_id(), time,
						currentTime, progress, "Android", model + "的手机"
								+ sdkVersion,sessionId), handler);
	}
}
