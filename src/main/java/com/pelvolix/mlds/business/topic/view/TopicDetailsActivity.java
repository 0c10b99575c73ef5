/*
 * Shows one topic: a header with its cover and description above a pull-to-refresh list of the
 * items the topic references, plus share and back actions. The TopicBean comes from the launching
 * intent and supplies the title, the request id and the share data. The list loads through the
 * ListCallBack overrides, which give the URL, the params and the row class. A tap on a row
 * dispatches on the row's reference type: course and document rows go through requestHandle and
 * come back in onSuccess, path and exam rows use their own one-off callbacks, and every other type
 * goes to the survey controller. The static isShare flag makes leaving this screen open the main
 * screen first.
 */
package com.pelvolix.mlds.business.topic.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.bean.CourseExamDetailBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.DetailExamInfoActivity;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.controller.PathListController;
import com.pelvolix.mlds.business.survey.controller.SurveyDetailTwoController;
import com.pelvolix.mlds.business.topic.adapter.TopicDetailsAdapter;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.bean.TopicDetailsBean;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TopicRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicDetailsActivity extends BaseActionbarActivity implements
		ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener {
	private View baseView;
	private BasePullToRefreshListView listView;
	protected TopicDetailsAdapter adapter;
	protected List list;
	private BaseLoadRequestHandler requestHandle;
	private TopicBean bean;
	/**
	 * Shared by every instance of this screen. pressBack clears it after it has been acted on
	 * once.
	 */
	public static boolean isShare = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bean and baseView are assigned before super.onCreate, so actionBarTitle and getBaseView
		// already have values if the base class calls them during its own onCreate.
		bean = (TopicBean) getIntent().getSerializableExtra("serializeEntity");
		baseView = InflaterUtils.inflater(this, R.layout.topic_activity_details);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		createObject();
	}

	private void createObject() {
		list = new ArrayList();
		adapter = new TopicDetailsAdapter(this, list);
		// Mode BOTH lets the list be pulled from both its top and its bottom.
		listView = new BasePullToRefreshListView(this, this,
				PullToRefreshBase.Mode.BOTH);
		listView.fristLoadRequest();
		// onItemClick treats position 1 as this header and subtracts 2 from later positions to
		// index list.
		listView.getListView().addHeaderView(headerView());
		listView.getListView().setOnItemClickListener(this);
		// Requests sent through requestHandle report back to this activity's onSuccess.
		requestHandle = new BaseLoadRequestHandler(this, this);
		findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
		// The share button is visible by default. It is made INVISIBLE, which keeps its space,
		// only when the application-wide isHideShare flag is set.
		if(ZXYApplication.isHideShare){
			findViewById(R.id.common_activity_share).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.common_activity_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					ShareBean shareBean = new ShareBean();
					shareBean.setTitle(bean.getTitle());
					shareBean.setBd_text(bean.getDescription());
					shareBean.setResource(R.drawable.default_spceial);
					// The same type code 8 builds the share link and sets the share type, and the
					// topic's my_id is used as the id.
					shareBean.setUrl(ThirdContants.getUrl("8", bean.getMy_id()));
					shareBean.setShareType("8");
					shareBean.setBd_pic(bean.getCover());
					shareBean.setId(bean.getMy_id());
					shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_topic));
					ShareDialog dialog = new ShareDialog(TopicDetailsActivity.this,shareBean);
					if(!dialog.isShowing()){
						dialog.show();
					}
			}
		});
		baseView.findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pressBack();
					}
				});
	}

	private View headerView(){
		View view = InflaterUtils.inflater(this, R.layout.topic_activity_details_list_header);
		TextView tx = (TextView) view.findViewById(R.id.tv_title);
		tx.setText(bean.getDescription() + "");
		ImageView imagView = (ImageView) view.findViewById(R.id.iv_cover);
		ZXYApplication.imageLoader.displayImage(bean.getCover(),imagView,
				ImageLoaderHelper.configDisplay(
						R.drawable.special_bg_default,
						R.drawable.special_bg_default,
						R.drawable.special_bg_default));
		return view;
	}

	/**
     * 解析文库详情Json数据
     */
    private void docParasJson(String str){
        DocDetailBean docDetailBean = JsonUtils.parseToObjectBean(str,DocDetailBean.class);
        if(docDetailBean != null){
            ActivityUtils.startDocActivity(this,docDetailBean);
        }else{
            ToastUtils.show(this,R.string.common_request_exception);
        }
    }

	/**
	 * 解析内训详情数据
	 */
	private void sourceParasJson(String str){
		ScormCategoryBean bean = JsonUtils.parseToObjectBean(str,ScormCategoryBean.class);
		if(bean != null){
			if(bean.getClient_type().equals("1")){
				ToastUtils.show(this,R.string.can_view_course_detail);
			}else{
				ActivityUtils.startCourseActivity(this, bean,0);
			}
		}else{
			ToastUtils.show(this,R.string.common_request_exception);
		}
	}
	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return bean.getTitle()+"";
	}

	@Override
	public void onSuccess(Map<String, Object> map, String json) {
		TopicDetailsBean bean = (TopicDetailsBean) map.get("obj");
		if(StringUtils.isEquals(bean.getReference_type(), "0"))
			sourceParasJson(json);
		else if(StringUtils.isEquals(bean.getReference_type(), "1"))
			docParasJson(json);
	}

	/**
	 * List rows come from subject/detailList for the current topic's my_id and are parsed as
	 * TopicDetailsBean.
	 */
	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("subject/detailList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		return TopicRequestParams.detailsList(map, bean.getMy_id());
	}

	@Override
	public Class<?> parseClass() {
		return TopicDetailsBean.class;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public List loadLocalCache() {
		return null;
	}

	@Override
	public void startParseJson(String json) {
	}

	@Override
	public void endParseJson(String json) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Position 1 is the topic header added in createObject. Data rows start at position 2, so
		// a tap at position 4 reads list index 2.
		if(pos==1)
			return;

		pos-=2;
		TopicDetailsBean topicDetailsBean = (TopicDetailsBean) list.get(pos);
		String type=topicDetailsBean.getReference_type();
		// Rows without a reference type do nothing.
		if(StringUtils.isBlank(type)){
			return;
		}
		final String my_id =topicDetailsBean.getMy_id();
		switch (type) {
			case "0":
				requestHandle.sendRequest(RequestTask
								.getUrl("course/scorm/scormCategoryList"),
						RequestParams.getCourseScormCategory(my_id),
						MapParamsUtils.callbackObj(list.get(pos)));
				break;
			case "1":// 文档
				requestHandle.sendRequest(
						RequestTask.getUrl("doc/docDetail"),
						RequestParams.get_Doc_Detail(my_id),
						MapParamsUtils.callbackObj(list.get(pos)));
				break;
			case "2":
				// Path rows use a separate handler. Its callback parses the path directory, copies
				// the row's cover onto the result and opens the path detail screen. A null parse
				// shows the request-exception toast.
				new BaseLoadRequestHandler(this, new LoadRequesHandlerCallBack() {
					@Override
					public void onSuccess(Map<String, Object> map, String json) {
						PathDetailBean p = new PathListController(null, "").parsePathDir(json);
						if(p!=null){
							p.setCover_url(topicDetailsBean.getCover());
							ActivityUtils.startPathDetailActivity(TopicDetailsActivity.this,p);
						}else{
							ToastUtils.show(R.string.common_request_exception);
						}
					}
				}).sendRequest(RequestTask.getUrl("path/pathDetail"), RequestParams.getPathScormCategory(my_id));
				break;
			case "3":
					// Exam rows ask for the personal history score. Message 3 carries the exam
					// detail JSON, message 1 is ignored, and any other what value falls through
					// and does nothing.
					new ExamPagerController(this,"path_exam").requestNewPersonHistoryScore(my_id, new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							switch (msg.what){
								case 3:
									try {
										CourseExamDetailBean midBean = JsonUtils.parseToObjectBean((String) msg.obj, CourseExamDetailBean.class);
										// The parsed exam is marked with an empty status and the
										// path flag. It is then passed along with course_id set to
										// the row's id, an empty exam_id, and this class's name as
										// the KEY1 entry.
										midBean.setExam_status("");
										midBean.setFlag("path");
										Intent intent = new Intent(TopicDetailsActivity.this,
												DetailExamInfoActivity.class);
										Bundle bundle  = new Bundle();
										bundle.putString("course_id", my_id);
										bundle.putString("exam_id", "");
										bundle.putString("type", "path");
										bundle.putString(PublicConfig.KEY1, TopicDetailsActivity.class.getName());
										bundle.putSerializable("serializeEntity", midBean);
										intent.putExtras(bundle);
										startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
										new ExamPagerController(TopicDetailsActivity.this,"path_exam").requesExamInfo(my_id, "0");
									}
									break;
								case 1:
									break;
							}
							return true;
						}
					}));
				break;
			default:
				// Every type other than 0 to 3 goes to the survey controller's single instance.
				SurveyDetailTwoController.singleInstance().startRequest(this, my_id);
				break;
		}
	}

	/**
	 * 重写onKeyDown(按“返回键”时，若由分享进入则回到主界面)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key triggers pressBack. The method reports false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressBack();
		}
		return false;
	}
	private void pressBack(){
		// When the screen was opened from a share, the main screen is started before this one
		// finishes. The flag is then reset so that later exits only finish.
		if(isShare){
			ActivityUtils.startActivity(this,MainActivity.class);
			isShare = false;
		}
		ActivityUtils.finishActivity(this);
	}
}
