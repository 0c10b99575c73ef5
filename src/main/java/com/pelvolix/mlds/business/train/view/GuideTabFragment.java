/*
 * Guide tab of a training class detail screen. It reads the class detail held by the hosting
 * TrainDetailTabActivity and fills the introduction, help text, schedule, site map and lecturers.
 * For user_status "3" it also fills the member plan, class materials and homework. onCreateView
 * finds widgets, builds the list and handler, sets listeners, binds data and creates the adapter
 * in that order, then decides whether the host's send button shows. Tapping a lecturer requests
 * its details, and onSuccess opens LecturerDetailActivity. For class_type "1" a Timer refreshes
 * the schedule every second until onDestroy cancels it.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.business.train.adapter.LecturerAdapter;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrianClassStatesManage;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.myview.textview.ExpandableTextView2;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DrawableUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.InflaterUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @class GuideTabFragment 
 * @Description - 培训班 - 详情 - 导览
 */
public class GuideTabFragment extends Fragment implements LoadRequesHandlerCallBack , View.OnClickListener , AdapterView.OnItemClickListener{

	private View baseView;
	
	/**
	 * This fragment is the handler's callback, so lecturer-detail results arrive in onSuccess.
	 */
	private BaseLoadRequestHandler requestHandler;
	
	/**
	 * Backs LecturerAdapter and is cleared and refilled in place, so the adapter keeps the same
	 * list instance and notifyDataSetChanged picks up the new rows.
	 */
	private List list;
	
	private LecturerAdapter adapter;
	
	private ImageView address;
	private TextView emptyLecturerPromt;
	private TextView help;
	
	private LeftBtnView mViewLeftBtn;
	
	/**
	 * Taken from the host at creation. A successful sign-in sets its is_signed field in place.
	 */
	private TrainClassDetail mClassDetailBean;
	/**
	 * Checked shows every lecturer and unchecked shows the first two. It is only made visible when
	 * there are more than two.
	 */
	CheckBox mLecturerUpOrDown;
	private ListView lecturerLv;
	ExpandableTextView2 introduction;
	private ScheduleView vSchedule; //排课设置
	private Timer mTimer;
	private RefreshRunnable mRefreshRunnable;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater, R.layout.train_activity_detail_guide);
		// Read first, because initWidget and every later step dereference it.
		this.mClassDetailBean = getBaseActivity().getClassDetailBean();
		// 初始化各个控件
		initWidget();

		// Must come before initData, since initLecturerDatas clears and fills list.
		initProperty();

		initListener();

		// Fills list before setAdapter wraps it, so the first layout already holds the lecturers.
		initData();
		
		// 设置adapter
		setAdapter();
		showSginBtn();
		//是否显示签到
		isShowSign();
		return baseView;
	}

	private void initProperty() {
		
		requestHandler = new BaseLoadRequestHandler(getActivity(), this);
		
		list = new ArrayList();
	}

	private void initWidget() {
		introduction = (ExpandableTextView2)baseView.findViewById(R.id.sample1).findViewById(R.id.expand_text_view);
		mViewLeftBtn = (LeftBtnView) baseView.findViewById(R.id.v_left_btn);

		ScrollView scrollView = (ScrollView) baseView.findViewById(com.tb.emoji.R.id.scrollView);
		// Returning false leaves the touch to the scroll view. Each move event only flags the left
		// button as scrolling.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE){
					mViewLeftBtn.scrollingChange(true);
				}
				return false;
			}
		});
		// The second argument is the new vertical scroll offset, passed to the left button.
		scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View view, int i, int i1, int i2, int i3) {
				mViewLeftBtn.scrollingChange(i1);
			}
		});
		vSchedule = (ScheduleView) baseView.findViewById(R.id.v_schedule);
		// For class_type "1" the schedule refreshes every second, starting after one second.
		// TimerTask runs on the timer's own thread, so the refresh is posted through vSchedule to
		// the UI thread.
		if ("1".equals(getBaseActivity().getClassDetailBean().getClass_type())){
			mTimer = new Timer();
			mRefreshRunnable = new RefreshRunnable();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					vSchedule.post(mRefreshRunnable);
				}
			}, 1000, 1000);
		}
		emptyLecturerPromt = (TextView) baseView.findViewById(R.id.tv_empty_lecturer);
		help = (TextView) baseView.findViewById(R.id.tv_tips);
		address = (ImageView) baseView.findViewById(R.id.iv_address);
		//讲师展开、收缩
		mLecturerUpOrDown = (CheckBox) baseView.findViewById(R.id.iv_lecturer_up_or_down);
		// 讲师
		lecturerLv = (ListView) baseView.findViewById(R.id.lv_lecturer);

		// user_status "3" unlocks the member plan text and the materials and homework rows.
		if ("3".equals(mClassDetailBean.getUser_status())){
			TextView memberPlan = (TextView) baseView.findViewById(R.id.ll_member_plan).findViewById(R.id.tv_member_plan);
			// The layout text holds %%plan and %%signed placeholders, replaced by
			// upper_limit_count and sign_up_count. For example, "%%signed/%%plan" with 12 signed
			// and 30 allowed becomes "12/30".
			memberPlan.setText(memberPlan.getText().toString().replace("%%plan","" + mClassDetailBean.getUpper_limit_count()));
			memberPlan.setText(memberPlan.getText().toString().replace("%%signed","" + mClassDetailBean.getSign_up_count()));

			// Each row stays hidden unless its path is non-blank. Its show link opens that file in
			// MyWebActivity with its name and path.
			if (!StringUtils.isBlank(mClassDetailBean.getTrain_data_url())) {
				LinearLayout classDatas = (LinearLayout) baseView.findViewById(R.id.ll_class_datas);
				classDatas.setVisibility(View.VISIBLE);
				TextView classDataName = (TextView) classDatas.findViewById(R.id.tv_class_data);
				classDataName.setText(mClassDetailBean.getTrain_data());
				classDatas.findViewById(R.id.tv_class_data_show).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MyWebActivity.loadFile(getBaseActivity(), mClassDetailBean.getTrain_data(), mClassDetailBean.getTrain_data_url());
					}
				});
			}
			if (!StringUtils.isBlank(mClassDetailBean.getWork_attachment_path())) {
				LinearLayout classHomework = (LinearLayout) baseView.findViewById(R.id.ll_class_homework);
				classHomework.setVisibility(View.VISIBLE);
				TextView homeworkDescribe = (TextView) classHomework.findViewById(R.id.tv_class_homework_title);
				homeworkDescribe.setText("作业描述:" + mClassDetailBean.getWork_description());
				TextView homeworkName = (TextView) classHomework.findViewById(R.id.tv_class_homework_name);
				homeworkName.setText(mClassDetailBean.getWork_attachment_name());
				classHomework.findViewById(R.id.tv_class_homework_name_show).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MyWebActivity.loadFile(getBaseActivity(), mClassDetailBean.getWork_attachment_name(), mClassDetailBean.getWork_attachment_path());
					}
				});
			}
		}

	}
	
	
	private void initData() {
		introduction.setText(Html.fromHtml(getBaseActivity().getClassDetailBean().getTrain_introduction()));
		// Concatenating with "" gives Html.fromHtml a non-null String.
		help.setText(Html.fromHtml(mClassDetailBean.getTrain_help() + ""));
		vSchedule.initScheduleDatas(mClassDetailBean);
		
		// One placeholder is used for loading, empty URL and failure. onClick checks the view's
		// drawable with DrawableUtils before opening the viewer.
		ZXYApplication.imageLoader.displayImage(mClassDetailBean.getSite_map_url(), address,
				ImageLoaderHelper.configDisplay(R.drawable.train_pic_no_map, R.drawable.train_pic_no_map,
						R.drawable.train_pic_no_map));
		
		initLecturerDatas();
		
	}

	/**
	 * Rebuilds list from the class detail without notifying the adapter. One or two lecturers are
	 * copied as they are. Three or more keep only the first two and reveal the checkbox, so five
	 * lecturers give items 0 and 1. With none, the empty prompt shows.
	 */
	private void initLecturerDatas() {
		list.clear();
		if(!ListUtils.isEmpty(mClassDetailBean.getList())){
			if(mClassDetailBean.getList().size() <= 2) {
				list.addAll(mClassDetailBean.getList());
			}else{
				if(mClassDetailBean.getList().size() > 2){
					list.add(mClassDetailBean.getList().get(0));
					list.add(mClassDetailBean.getList().get(1));
					mLecturerUpOrDown.setVisibility(View.VISIBLE);
				}
			}
		}else{
			emptyLecturerPromt.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		// After the list changes, the ListView height is reset through ScrollNestingListUtils for
		// the new row count.
		mLecturerUpOrDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					list.clear();
					list.addAll(mClassDetailBean.getList());
				}else{
					initLecturerDatas();
				}
				adapter.notifyDataSetChanged();
				if(!ListUtils.isEmpty(list))
					ScrollNestingListUtils.displayListViewHeight(lecturerLv);
			}
		});
		lecturerLv.setOnItemClickListener(this);
		address.setOnClickListener(this);
		
		// The tap is handed to the host, which switches to its fragment at index 2.
		getBaseActivity().getSendBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 签到
				getBaseActivity().checkFragment(2);
			}
		});
	}

	private void setAdapter() {
		adapter = new LecturerAdapter(getActivity(), list);
		lecturerLv.setAdapter(adapter);
		if(!ListUtils.isEmpty(list))
			ScrollNestingListUtils.displayListViewHeight(lecturerLv);
	}

	/**
	 * Assumes the host is TrainDetailTabActivity. Any other host makes this cast throw
	 * ClassCastException.
	 */
	private TrainDetailTabActivity getBaseActivity() {
		return (TrainDetailTabActivity)getActivity();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// The host's buttons are shared, so their state is re-applied each time this tab is shown
		// again.
		if(!hidden){
			showSginBtn();
			//是否显示签到
			isShowSign();
		}
	}

	/**
	 * 是否显示签到
	 */
	private void isShowSign(){
		//是否是讲师或管理员，如果是则隐藏签到按钮
		if(!CurrentUserRoleManage.isStudent(getBaseActivity().getClassDetailBean().getIdentity())){
			// The early returns here skip mViewLeftBtn.initShowStatus at the end.
			getBaseActivity().getSendBtn().setVisibility(View.INVISIBLE);
			getBaseActivity().getSpaceView().setVisibility(View.GONE);
			return;
		}
		
		//判断是否已经开始，没有开始将不显示签到
		if(!TrianClassStatesManage.isStart(getBaseActivity().getClassDetailBean().getClass_status())){
			getBaseActivity().getSendBtn().setVisibility(View.INVISIBLE);
			getBaseActivity().getSpaceView().setVisibility(View.GONE);
			return;
		}
		
		//Y 允许其他学员加入， N 不允许其他学员加入
		if(!("Y".equals(mClassDetailBean.getAllow_others_join()) || "3".equals(mClassDetailBean.getUser_status()))
			|| StringUtils.isBlank(mClassDetailBean.getAttendance())){
			// Hidden when others may not join and user_status is not "3", or when attendance is
			// blank. For example, allow_others_join "N" with status "3" and an attendance value
			// shows the button.
			getBaseActivity().getSendBtn().setVisibility(View.INVISIBLE);
			getBaseActivity().getSpaceView().setVisibility(View.GONE);
		}else{
			// Also reveals the host's third tab, index 2, which the send button opens.
			getBaseActivity().getRgHost().getChildAt(2).setVisibility(View.VISIBLE);
			getBaseActivity().getSendBtn().setVisibility(View.VISIBLE);
			getBaseActivity().getSpaceView().setVisibility(View.GONE);
		}
		mViewLeftBtn.initShowStatus(mClassDetailBean);
	}
	
	/**
	 * Hides the host's edit and friend buttons for this tab.
	 */
	private void showSginBtn(){
		getBaseActivity().getSendBtn();
		getBaseActivity().getEdit().setVisibility(View.GONE);
		getBaseActivity().getFriend().setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_address:
			// Shows a toast instead of the viewer when there is no map URL or the view still shows
			// the placeholder.
			if (StringUtils.isEmpty(mClassDetailBean.getSite_map_url())
					|| DrawableUtils.equalsByAddress(address)) {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.empty_adrress_img));
			} else {
				ActivityUtils.startSimplePhotoViewActivity(getActivity(),
						R.drawable.train_pic_no_map, getBaseActivity().getClassDetailBean()
						.getSite_map_url());
			}
			break;

		}
	}

	/**
	 * Sends the tapped row's lecturer id with callback tag 1, which onSuccess routes to the detail
	 * screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {		
		
		//加载讲师详情
		requestHandler.sendRequest(
				RequestTask.getUrl("train/class/teacherDetail"),
				TrianRequestParams.lecturerDetail(((LecturerBean)list.get(position)).getMy_id()), MapParamsUtils.callbackTag(1));
	}
	@Override
	public void onSuccess(Map<String, Object> params, String result) {
		// The tag in params routes the result, so an empty map is ignored.
		if(MapUtils.isEmpty(params)) return;
		
		switch (MapParamsUtils.getTag(params)) {
		case 1://加载讲师信息
			ActivityUtils.startActivity(getActivity(), LecturerDetailActivity.class,
					JsonUtils.parseToObjectBean(result, LecturerBean.class));
			break;
		// An empty JSON array shows a generic error. Otherwise the server message is shown, and
		// status "1" marks the class signed and re-runs isShowSign.
		case 2:
			if(result.equals("[]")){
				ToastUtils.show(getContext(),  ResourceUtils.getString(R.string.sign_error));
				return;
			}
			ToastUtils.show(getContext(),  JsonUtils.getKeyResult(result, "message"));
			if(StringUtils.isEquals("1", JsonUtils.getKeyResult(result, "status"))){
				mClassDetailBean.setIs_signed("1");
				isShowSign();
			}
			break;
		}
	}
	
	/**
	 * Shows a centered one-button dialog asking the user to scan again. Confirm only dismisses it.
	 */
	private void showSignFailure(){
		final CenterPopupWindow pw = new CenterPopupWindow(getActivity(), true);
		pw.showPopup(pw.getContentView());
		pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(ResourceUtils.getString(R.string.sign_failed_please_re_scan));
		pw.getLeftBtn().setVisibility(View.GONE);
		pw.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}

	/**
	 * Posted from the timer thread each second and run on the UI thread, where it refreshes the
	 * schedule list.
	 */
	class RefreshRunnable implements Runnable{

		@Override
		public void run() {
			vSchedule.refreshList();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mViewLeftBtn.destroy();
		// mTimer is null unless class_type was "1". Cancelling stops further posts to vSchedule
		// once the fragment is gone.
		if(mTimer != null){
			mTimer.cancel();
		}
	}
}
