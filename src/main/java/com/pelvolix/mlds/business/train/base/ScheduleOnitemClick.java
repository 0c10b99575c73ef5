/*
 * Handles taps on a training class's schedule list. It first decides, from the class detail and
 * the user's role, whether the tapped activity may be opened, then routes it by open status and
 * type. Types "1" and "2" fetch schedule detail and open ScheduleDetailActivity. Type "5" fetches
 * live detail, sometimes after reloading the schedule list or class detail when an exam is
 * unanswered, then opens LiveDetailActivity. Replies to the shared handler come back through
 * onSuccess, which dispatches on the callback tag attached to each request; mTempScheduleBean
 * carries the chosen entry from request to reply.
 */
package com.pelvolix.mlds.business.train.base;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.IsCanQuestionnaire;
import com.pelvolix.mlds.business.train.controller.TrainClassRoleManage;
import com.pelvolix.mlds.business.train.controller.TrianClassStatesManage;
import com.pelvolix.mlds.business.train.view.ScheduleDetailActivity;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestCallBack;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DateUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级下各活动的点击事件
 */
public class ScheduleOnitemClick implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	/**
	 * 班级详情界面传递的参数
	 */
	private TrainClassDetail mTrainClassDetail; 

	/**
	 * 班级计划
	 */
	private List<ScheduleBean> mList;
	
	/**
	 * 进入班级的渠道
	 */
	private final String mEntrance;
	
	/**
	 * Serves both as the request context and as the launcher for every detail screen.
	 */
	private final Activity mActivity; 
	
	/**
	 * Holds the entry chosen last; it is set in setType and requestLiveDetail and read when the
	 * tag-5 reply builds the live screen's parameters.
	 */
	private ScheduleBean mTempScheduleBean;

	/**
	 * Shared handler whose replies reach this object's onSuccess; the anonymous handlers in
	 * setType report to their own callbacks instead.
	 */
	private BaseLoadRequestHandler requestHandler;
	
	public ScheduleOnitemClick(Activity context, TrainClassDetail trainClass, List<ScheduleBean> list,String entrance){
		mTrainClassDetail = trainClass;
		mList = list;
		mEntrance = entrance;
		mActivity = context;
		requestHandler = new BaseLoadRequestHandler(mActivity, this, true);
		// An empty or "1" entrance hides the tool buttons; any other value leaves them as they
		// are.
		if(StringUtils.isEmpty(mEntrance) || StringUtils.isEquals(mEntrance, "1")) {
			// 隐藏编辑、转发、加好友
			hideActionBarMune();
		}
	}


	/**
	 * 隐藏转发工具
	 */
	private void hideActionBarMune(){
		// Acts only when the host is a TrainDetailTabActivity; other hosts are left unchanged.
		if(mActivity instanceof TrainDetailTabActivity){
			((TrainDetailTabActivity)mActivity).getSendBtn();
			((TrainDetailTabActivity)mActivity).getEdit().setVisibility(View.GONE);
			((TrainDetailTabActivity)mActivity).getFriend().setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// First gate, applied to every role: a class in sign-up status that does not allow others
		// to join refuses any activity with a toast.
		if(!"Y".equals(mTrainClassDetail.getAllow_others_join()) &&
				TrianClassStatesManage.isSignUp(mTrainClassDetail.getClass_status())) {
			ToastUtils.show(ResourceUtils.getString(R.string.trian_not_can_activity));
			return;
		}
		/*如果不是学员，查看计划详情不用控制*/
		if(!CurrentUserRoleManage.isStudent(mTrainClassDetail.getIdentity())) {
			// Non-students skip all further checks and go straight to routing the tapped entry by
			// its list position.
			setType(mList.get(position));
			return;
		}
		
		//学员角色
		if(CurrentUserRoleManage.isStudent(mTrainClassDetail.getIdentity())){
			// Students pass only if their user status passes or the class allows others to join;
			// otherwise a toast refuses the schedule detail.
			if(TrainClassRoleManage.isPass(mTrainClassDetail.getUser_status()) || "Y".equals(mTrainClassDetail.getAllow_others_join())){
				//如果已结束 并已签到，每个计划签到范围在签到时间和签退时间之间的才能授课 
				if(TrianClassStatesManage.isSignUp(mTrainClassDetail.getClass_status())){
					ToastUtils.show(ResourceUtils.getString(R.string.trian_not_can_activity));
				}else if(TrianClassStatesManage.isEnd(mTrainClassDetail.getClass_status()) && StringUtils.isEquals(mTrainClassDetail.getIs_signed(), "2") && !StringUtils.isBlank(mTrainClassDetail.getAttendance())){
					ToastUtils.show(ResourceUtils.getString(R.string.trian_end_not_can_activity));
				}else{
					setType(mList.get(position));
				} 
			}else {
				ToastUtils.show(ResourceUtils.getString(R.string.trian_can_not_view_shedule_detail));
			}
		}
	}
	
	/**
	 * Only open status 2 proceeds; status 1 shows a not-started message and any other value shows
	 * an ended message. Exceptions thrown while routing are caught and printed, so the tap then
	 * does nothing visible.
	 */
	private void setType(ScheduleBean bean){
		mTempScheduleBean = bean;
		try {
			if(2 == bean.getOpenStatus()){// 活动已经开始
				if (StringUtils.isEquals(bean.getType(), "1") || 
						StringUtils.isEquals(bean.getType(), "2")) {//在线教材和课件
					// The bean is attached to tag 1 so the reply handler can copy its type into
					// the parsed detail.
					requestScheduleDetail(bean);
				} else if (StringUtils.isEquals(bean.getType(), "5")) { //直播（视频课程）
					if (!StringUtils.isBlank(bean.getAssess_id())) { //该活动有考试
						// Only the string "0" triggers a reload; any other value opens the live
						// detail with the bean as it is.
						if ("0".equals(bean.getIs_assess_done())) { //没答卷, 则重新读取数据
							// Reloads the whole class schedule so the tapped entry's data is
							// current before the live detail is requested.
							new BaseLoadRequestHandler(mActivity, new BaseLoadRequestCallBack<ScheduleBean>(ScheduleBean.class) {
								@Override
								protected void succ(Map<String, Object> params, List<ScheduleBean> list) {
									super.succ(params, list);
									if (!ListUtils.isEmpty(list)) {
										long curDate = System.currentTimeMillis();
										for (int i=0; i<list.size(); i++) {
											ScheduleBean scheduleBean = list.get(i);
											// Stored times lack seconds, so ":00" is appended
											// before parsing; both are then compared in
											// milliseconds with the current time.
											long beginTime = DateUtils.strToDate(scheduleBean.getBegin_time()+":00").getTime();
											long endTime = DateUtils.strToDate(scheduleBean.getEnd_time()+":00").getTime();
											
											//取活动是否在开始之前
											if(curDate <= endTime  && 
													!"4".equals(mTrainClassDetail.getClass_status()) &&
													!"5".equals(mTrainClassDetail.getClass_status()) ){
												if(curDate < beginTime){
													scheduleBean.setOpenStatus(1);
												}else{
													scheduleBean.setOpenStatus(2);
												}
											} else {
												scheduleBean.setOpenStatus(3);
											}
											
											// The refreshed copy whose my_id matches the tapped
											// entry is the one sent for live detail; if none
											// matches, nothing opens.
											if (scheduleBean.getMy_id().equals(mTempScheduleBean.getMy_id())) {
												requestLiveDetail(scheduleBean);
											}
										}
										// Later taps index into this refreshed list by position.
										mList = list;
									}
								}
							}).sendRequest(RequestTask.getUrl("train/schedule/scheduleList"),
									TrianRequestParams.scheduleList(mTrainClassDetail.getMy_id()),
									MapParamsUtils.callbackTag(1));
						} else {
							requestLiveDetail(bean);
						}
					} else if (!StringUtils.isBlank(mTrainClassDetail.getOrg_assess_id())) { //班级有结业考试
						// For a class-level final exam, is_done "0" reloads the class detail,
						// replacing mTrainClassDetail so the live screen gets the fresh exam
						// fields.
						if ("0".equals(mTrainClassDetail.getIs_done())) { //没答卷, 则重新读取数据
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("train_class", mTrainClassDetail);
							new BaseLoadRequestHandler(mActivity, new BaseLoadRequestCallBack<TrainClassDetail>(TrainClassDetail.class) {
								@Override
								protected void succ(Map<String, Object> params, TrainClassDetail bean) {
									super.succ(params, bean);
									mTrainClassDetail = bean;
									// Reads mTempScheduleBean at reply time rather than capturing
									// the bean.
									requestLiveDetail(mTempScheduleBean);
								}
							}).sendRequest(RequestTask.getUrl("train/class/classDetail"),
									TrianRequestParams.trianDetail(mTrainClassDetail.getMy_id()), params);
						} else {
							requestLiveDetail(bean);
						}
					} else {
						requestLiveDetail(bean);
					}
				} else {
					ToastUtils.show(R.string.trian_not_data);
				}
			} else {
				ToastUtils.showLong(1 == bean.getOpenStatus() ? "活动未开始" : "活动已结束");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Records the entry before sending, because the tag-5 reply reads this field instead of
	 * carrying the bean.
	 */
	private void requestLiveDetail(ScheduleBean bean){
		mTempScheduleBean = bean;
		requestHandler.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"), TrianRequestParams.liveDetail(
				bean.getMy_id()), MapParamsUtils.callbackTag(5));
	}

	private void requestScheduleDetail(ScheduleBean bean){
		requestHandler.sendRequest(RequestTask.getUrl("train/schedule/scheduleDetail"), TrianRequestParams.scheduleDetail(
				bean.getMy_id()), MapParamsUtils.callbackTag(1,bean));
	}

	@Override
	public void onSuccess(Map<String, Object> params, String t) {
		// A reply without params carries no tag and is dropped.
		if (MapUtils.isEmpty(params)) {
			return;
		}
		switch (MapParamsUtils.getTag(params)) {
		case 1:// 打开计划详情，读取计划数据 
			scheduleDetailCallBack(t, getScheduleBean(params));
			break;
		case 5:
			// A reply that does not parse to a LiveBean opens nothing.
			LiveBean bean = JsonUtils.parseToObjectBean(t, LiveBean.class);
			if(bean != null){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("bean", bean);
				map.put("courseId", mTempScheduleBean.getMy_id());
				map.put("managerPhone", mTrainClassDetail.getManager_phone());
				map.put("userStatus", mTrainClassDetail.getUser_status());
				map.put("classId", mTrainClassDetail.getMy_id());
				map.put("assess_id", mTempScheduleBean.getAssess_id());
				map.put("assessUrl", mTempScheduleBean.getAssess_url());
				map.put("assessName", mTempScheduleBean.getAssess_name());
				map.put("isAssessDone", mTempScheduleBean.getIs_assess_done());
				map.put("classAssessUrl", mTrainClassDetail.getAssess_url());
				map.put("classAssessName", mTrainClassDetail.getAssess_name());
				map.put("classAssessId", mTrainClassDetail.getOrg_assess_id());
				map.put("classAssessWay",mTrainClassDetail.getOrg_assess_way());
				map.put("isClassAssessDone", mTrainClassDetail.getIs_done());
				// Inverts the flag: is_org_assess "1" sends "0", and any other value sends "1".
				map.put("classAssessType", "1".equals(mTrainClassDetail.getIs_org_assess())?"0":"1");
				ActivityUtils.startActivity(mActivity, LiveDetailActivity.class, map);
			}
			break;
		case 2://源参数文件解析
			sourceParasJson(t);
			break;
		case 3:
			// The reply is parsed once for the check and again for the prompt.
			if(IsCanQuestionnaire.isCanQuestionnaire(IsCanQuestionnaire.parseResultJson(t))){
				ActivityUtils.startActivity(mActivity, BaseHTMLActivity.class, setHTMLParams(params));
			}else{
				IsCanQuestionnaire.requestPrompt(mActivity, IsCanQuestionnaire.parseResultJson(t), 3);
			}
			break;
		default:
			break;
		}
	}

	private void sourceParasJson(String result){
		
		ScormCategoryBean scormCategoryBean = JsonUtils.parseToObjectBean(result, ScormCategoryBean.class);
		// Client type "1" or empty shows a toast only, "2" opens the course screen, and any other
		// value does nothing.
		if(StringUtils.isEquals(scormCategoryBean.getClient_type(),"1") || StringUtils.isEmpty(scormCategoryBean.getClient_type()) ){
			 // 未指定客户端类型或者大于手机支持的时暂时只提示允许PC浏览
			ToastUtils.show(R.string.can_view_course_detail);
		}else if(StringUtils.isEquals(scormCategoryBean.getClient_type(),"2")){
			 ActivityUtils.startCourseActivity(mActivity,scormCategoryBean,1);
		}
	}
	/**
	 * 设置参数
	 */
	private HTMLParamsBean setHTMLParams(Map<String, Object> params) {
		// Both the URL and the title come from the schedule bean attached to the request.
		return new HTMLParamsBean(getScheduleBean(params).getUrl(),getScheduleBean(params).getName());

	}

	private ScheduleBean getScheduleBean(Map<String, Object> params) {
		return (ScheduleBean) params.get("obj");
	}

	private void scheduleDetailCallBack(final String result, ScheduleBean bean) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The class detail goes along under "serializeEntity", with the parsed schedule under
		// "scheduleBean".
		params.put("serializeEntity", mTrainClassDetail);
		
		ScheduleBean scheduleBean = JsonUtils.parseToObjectBean(result, ScheduleBean.class);
		// The parsed detail takes its type from the bean attached to the request.
		scheduleBean.setType(bean.getType());
		params.put("scheduleBean", scheduleBean);
		ActivityUtils.startActivity(mActivity, ScheduleDetailActivity.class, params);
	}

}
