/*
 * Turns a tapped home banner into navigation. verifyUrlId matches the banner url against module
 * keywords to find a module and an id. details either opens a list screen directly or sends a
 * detail request, and onSuccess parses the reply and opens the matching detail screen. The module
 * chosen in details is kept in modules_name and read back in onSuccess, so each reply is routed by
 * the most recently requested module. The Context passed in must be an Activity, because it is
 * cast for the request handler and for several screen launches.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.message.controller.MessageDetailController;
import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureActivity;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureApplyActivity;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureCompetitionActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.MicrolectureRequestParams;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

/** 功能：点击首页banner块,实现跳转到对应的详情页
 */
public class BannerOnclick implements LoadRequesHandlerCallBack {
	
	/**
	 * Maps each module keyword to the path segment that must follow it in a detail url; setMapTag
	 * fills it on first use.
	 */
	Map<String, String> mapTag;
	private Context mContext;
	private MessageDetailController controller;
	private BaseLoadRequestHandler requestHandle;
	private String modules_name =""; //请求走那里
	private String business_id="";//请求是哪个id
	private String business_title="";//请求的标题
	//url的表头
	String modules_Tag_Name_1 = "course";
	String modules_Tag_Name_2 = "study-path";
	String modules_Tag_Name_3 = "subject";
	String modules_Tag_Name_4 = "library";
	String modules_Tag_Name_5 = "bar";
	String modules_Tag_Name_6 = "exam";
	String modules_Tag_Name_7 = "class";
	String modules_Tag_Name_8 = "gensee";
	String modules_Tag_Name_9 = "survey";
	String modules_Tag_Name_10 = "competition";
	
	//url的后面的名字
	String branch_Tag_Name_0 = "list";
	/**
	 * Branch names 1 to 10 pair with the module names of the same number in setMapTag; list is
	 * used only for the library and competition list checks.
	 */
	String branch_Tag_Name_1 = "view-nf";
	String branch_Tag_Name_2 = "view-nf";
	String branch_Tag_Name_3 = "view-nf";
	String branch_Tag_Name_4 = "detail-nf";
	String branch_Tag_Name_5 = "topic-detail";
	String branch_Tag_Name_6 = "detail-nf";
	String branch_Tag_Name_7 = "classdetail-nf";
	String branch_Tag_Name_8 = "gensee-nt";
	String branch_Tag_Name_9 = "survey-assess-nf";
	String branch_Tag_Name_10 = "index";
	/**
	 * 需要用到request 所以需要context
	 * @param context 上下文
	 * */
	public BannerOnclick(Context context) {
		mContext= context;
		controller = new MessageDetailController(mContext);
		// The cast requires mContext to be an Activity; details replaces this handler on every
		// call.
		requestHandle = new BaseLoadRequestHandler((Activity)mContext, this);
	}
	/**
	 * 判断是否跳转,若跳转再判断跳转到哪一删
	 * @param url banner数据的url
	 * url   网页的地址
	 * */
	public String verifyUrlId(String title,String url) {
		// Worked example: a url ending in course/view-nf/123/x matches neither list check. The
		// loop finds key course with value view-nf, locates view-nf/, starts just past its slash
		// and cuts the rest at the next slash. That gives id 123, which is passed to details and
		// returned.
		business_title  = title;
		if(StringUtils.isEmpty(url)){
			return "";
		};
		// List urls are checked before the id loop. A url containing both library and list opens
		// the document list, and one containing competition and list opens the micro-lecture list;
		// both return list.
		if(url.contains(modules_Tag_Name_4) && url.contains(branch_Tag_Name_0)){
			details(modules_Tag_Name_4,"");
			return branch_Tag_Name_0;
		}else if(url.contains(modules_Tag_Name_10) && url.contains(branch_Tag_Name_0)){
			details(modules_Tag_Name_10,"");
			return branch_Tag_Name_0;
		}else{
			setMapTag();
			//循环比对
			 for (Map.Entry<String, String> entry : mapTag.entrySet()) {
			        if(url.contains(entry.getKey()) && url.contains(entry.getValue())){
			        	int branchIndex = url.indexOf(entry.getValue()+"/");
			        	// The keyword is present but not followed by a slash, so no id can be cut
			        	// out; try the next entry.
			        	if(branchIndex < 0){
			        		continue;
			        	}
			        	int form = branchIndex+entry.getValue().length()+1;
			        	// Takes everything after the slash. A url ending right after the slash
			        	// yields an empty id, which details treats as a list request.
			        	String branchId = url.substring(form);
			        	if(branchId.contains("/")){
			        		branchId = branchId.substring(0,branchId.indexOf("/"));
			        	}
			        	details(entry.getKey(),branchId);
			            return branchId;
			        }
			 }
			Log.d("-------test-------","");
			// No match: nothing is opened and an empty string is returned.
			return "";
		}
	}
	/**
	 * 设置比对的数据 列队
	 * */
	
	public Map<String, String> setMapTag(){
		// Built only while the map is empty; later calls reuse the same map.
		if(MapUtils.isEmpty(mapTag)){
			mapTag = new HashMap<String, String>();
			mapTag.put(modules_Tag_Name_1,branch_Tag_Name_1);
			mapTag.put(modules_Tag_Name_2,branch_Tag_Name_2);
			mapTag.put(modules_Tag_Name_3,branch_Tag_Name_3);
			mapTag.put(modules_Tag_Name_4,branch_Tag_Name_4);
			mapTag.put(modules_Tag_Name_5,branch_Tag_Name_5);
			mapTag.put(modules_Tag_Name_6,branch_Tag_Name_6);
			mapTag.put(modules_Tag_Name_7,branch_Tag_Name_7);
			mapTag.put(modules_Tag_Name_8,branch_Tag_Name_8);
			mapTag.put(modules_Tag_Name_9,branch_Tag_Name_9);
			mapTag.put(modules_Tag_Name_10,branch_Tag_Name_10);
		}
		return mapTag;
	}
	
	/**
	 * 判断跳转 哪一栏的跳转
	 * @param modulesName 跳转的名字 比如 course
	 * */
	public void details(String modulesName,String business_Id){
		// When offline, only a toast is shown, and modules_name keeps its value from any earlier
		// tap.
		if (PhoneUtils.isNetworkOk(mContext)) {
			modules_name = modulesName;//请求走那里
			business_id = business_Id;//请求是哪个id
			// Replies to earlier taps are dropped, so a reply is parsed by the module that sent it.
			requestHandle.removeHandler(false);
			requestHandle = new BaseLoadRequestHandler((Activity)mContext, this);
			// With an empty id, only library and competition have list screens to open, and other
			// modules do nothing; no request is sent in either case.
			if(StringUtils.isEmpty(business_id)){
				//没有id时跳转到列表页
				if(StringUtils.isEquals(modulesName, modules_Tag_Name_4)){
					//重置为第一个栏目
					DocActivity.fragmentPosition = 0;
					ActivityUtils.startActivity(mContext, DocActivity.class);
				}else if(StringUtils.isEquals(modulesName, modules_Tag_Name_10)){
					ActivityUtils.startActivity(mContext, MicrolectureActivity.class);
				}
				
				return;
			}
			//课程
			if(StringUtils.isEquals(modulesName, modules_Tag_Name_1)){
				// Each branch sends one request through requestHandle, and its reply returns to
				// onSuccess on this object. Course, path, subject, exam, class and survey go
				// through the controller; the others build their request directly.
				controller.requestCourse(requestHandle, business_id);
			}
			//学习路径
			else if(StringUtils.isEquals(modulesName, modules_Tag_Name_2)){
				controller.requestPath(requestHandle, business_id);
			//专题/频道
			}else if(StringUtils.isEquals(modulesName, modules_Tag_Name_3)){
				controller.requestSubjectInfo(requestHandle, business_id);
			//知识库
			}else if(StringUtils.isEquals(modulesName, modules_Tag_Name_4)){
				requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),RequestParams.get_Doc_Detail(business_id));
			//话题（答疑）
			}else if(StringUtils.isEquals(modulesName, modules_Tag_Name_5)){
				requestHandle.sendRequest(RequestTask.getUrl("question/topicDetail"),QuestionRequestParams.getTopicDetail(business_id));
			//考试
			}else if(StringUtils.isEquals(modulesName, modules_Tag_Name_6)){
				controller.requestExam(requestHandle, business_id);
			//培训班
			}else if(StringUtils.isEquals(modulesName, modules_Tag_Name_7)){
				controller.requestTrain(requestHandle, business_id);
			//直播
			}else if(StringUtils.isEquals(modulesName, modules_Tag_Name_8)){
				Map<String,Object> map = new HashMap<String, Object>();
				map.put("train_class",new LiveBean()); 
				// The live request also carries a map holding a new LiveBean under train_class.
				requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"),TrianRequestParams.liveDetail(business_id),map);
			//投票
			}else if (StringUtils.isEquals(modulesName, modules_Tag_Name_9)) {
				controller.requestIsCanSurvey(requestHandle, business_id);
				//微课
			}else if (StringUtils.isEquals(modulesName, modules_Tag_Name_10)) {
				requestHandle.sendRequest(RequestTask.getUrl("competition/findCompetitionInfoById"), MicrolectureRequestParams.getCompetitionInfo(business_id));
			}
		} else {
			ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
		}
	}
	
	
	@Override
	public void onSuccess(Map<String, Object> map, String resultStr) {
		// The branches test modules_name as it was set by the details call that sent this request.
		if(StringUtils.isEquals(modules_name, modules_Tag_Name_1)){
			ScormCategoryBean scormCategoryBean = controller.parseCourse(resultStr);
			if(scormCategoryBean!=null){
				// Only client_type 2 opens the course screen; any other type shows the
				// can_view_course_detail toast.
				if(scormCategoryBean.getClient_type().equals("2")){
					ActivityUtils.startCourseActivity(mContext, scormCategoryBean, 0);
				}else{
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.can_view_course_detail));
				}
			}else{
				ToastUtils.show(mContext, R.string.common_request_exception);
			}
		//学习路径
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_2)){
			PathDetailBean bean = controller.parsePathDir(resultStr);
			if(bean!=null){
				ActivityUtils.startPathDetailActivity(mContext, bean);
			}else{
				ToastUtils.show(mContext, R.string.common_request_exception);
			}
		//知识库
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_4)){
			DocDetailBean detailBean = JsonUtils.parseToObjectBean(resultStr,DocDetailBean.class);
			if(detailBean != null){
				ActivityUtils.startDocActivity(mContext, detailBean);
			}else{
				ToastUtils.show(mContext, R.string.common_request_exception);
			}
		//话题（答疑）
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_5)){
			// The parsed topic reaches QTopicDetailActivity through its static field, which is set
			// before the screen is started.
			QTopicDetailActivity.detailBean=JsonUtils.parseToObjectBean(resultStr, QTopicDetaiBean.class);
			ActivityUtils.startActivity(mContext, QTopicDetailActivity.class);
		//考试
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_6)){
			ExamDetailBean examDetailBean = controller.parseExam(resultStr);
			if(examDetailBean != null){
				ActivityUtils.startExamActivity(mContext, examDetailBean, ExamDetailActivity.class);
			}else{
				ToastUtils.show(mContext, R.string.common_request_exception);
			}
		//培训班
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_7)){
			//解析数据
			CurrentUserRoleManage.intoDetail((Activity)mContext,TrainParseJsonHandler.parseJson(resultStr));
			
	    //直播
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_8)){
			// The live reply is parsed into a LiveBean and opened with the live tag.
			IntoLiveDetail.intoDetail((Activity)mContext,JsonUtils.parseToObjectBean(resultStr,LiveBean.class),"live");
		//投票
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_9)){
			// The survey reply is parsed with fastjson directly and passed to the second survey
			// screen.
			SurveyDetailBean detailBean = JSON.parseObject(resultStr,SurveyDetailBean.class);
			 ActivityUtils.startActivity(mContext,SurveyDetailTwoActivity.class,detailBean);
			///微课
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_10)){
			CompetitionInfoBean bean = JsonUtils.parseToObjectBean(resultStr, CompetitionInfoBean.class);
			if(bean!=null){
				// A Y user status opens the apply screen and any other status opens the
				// competition screen; a null bean opens nothing.
				if(StringUtils.isEquals("Y", bean.getUserstatus())){
					ActivityUtils.startActivity(mContext, MicrolectureApplyActivity.class, bean);
				}else{
					ActivityUtils.startActivity(mContext, MicrolectureCompetitionActivity.class, bean);
				}
			}
		//专题/频道
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_3)){
			// The subject reply opens the topic details screen only when parsing yields a bean.
			TopicBean bean = JsonUtils.parseToObjectBean(resultStr,TopicBean.class);
			if(bean != null)
				ActivityUtils.startActivity(mContext,TopicDetailsActivity.class,bean);		
		}
	}
	/**
	 * 开启投票页面
	 * @param surveyId 投票id
	 * @param url      投票地址
	 * @param titleName  标题
	 * @param juanShouStr  投票名
	 */
	private void startSurveyActivity(String surveyId,String url,String titleName,String juanShouStr){
		 // Starts the survey screen for a result, so the reply arrives in the Activity's
		 // onActivityResult with request code 50010.
		 Intent intent = new Intent(mContext,SurveyDetailActivity.class);
		 intent.putExtra("surveyType",ResourceUtils.getString(R.string.survey_fragment_tag_wait));
		 intent.putExtra("url",url);
		 intent.putExtra("survey_id",surveyId);
		 intent.putExtra("titleName",titleName);
		 intent.putExtra("juanShouStr",juanShouStr);
		 ActivityUtils.startActivityForResult((Activity)mContext, intent, 50010);
	}
	/**
	 * 显示不能参与投票
	 * @param content 不能投票原因的内容
	 */
	private void showCannotSurvey(String content){
		// Shows a centered popup with a fixed title, the given reason and a confirm button that
		// only dismisses it.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext, true, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		TextView contentView =	popupWindow.getContent();
		TextView rightBtn =	popupWindow.getRightBtn();
		contentView.setText(content);
		rightBtn.setText(ResourceUtils.getString(R.string.confirm));
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 popupWindow.dismiss();
			}
		});
	}

}
