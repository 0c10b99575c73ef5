/*
 * Base fragment for a class schedule list hosted by one of two activities, chosen by the
 * "entrance" intent extra, from which it reads the class detail. It builds the schedule list and
 * its click listener when the view is created, and subclasses supply the root view and the reload.
 * For classes of type "1" the list is refreshed once a second so each row can update from the
 * current time. Signing in goes through a QR scan started from an adapter callback: the scanned
 * class id must match the tapped schedule item before a sign request is sent, and the reply marks
 * the class as signed or shows a failure popup.
 */
package com.pelvolix.mlds.business.train.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelvolix.mlds.business.train.adapter.ScheduleAdapter;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.SginedCallBackInterf;
import com.pelvolix.mlds.business.train.view.ScheduleActivity;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.qr.MipcaActivityCapture;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**  
* @描述：class/schedule
*
*/
@SuppressLint({ "InflateParams", "HandlerLeak" })
public abstract class BaseScheduleFragment extends BaseFragment implements
        SginedCallBackInterf,LoadRequesHandlerCallBack {
    protected ListView scheduleLv;
    protected List<ScheduleBean> list;
    protected ScheduleAdapter adapter;
    protected String mClassCourseId;
    // Schedule item whose sign action started the last scan; onActivityResult compares its id with
    // the scanned class id, so a scan result must follow a sgined call.
    private ScheduleBean listItemOnlicikBean;
    private BaseLoadRequestHandler requestHandler;
    // Read from the activity intent; empty or "1" means the host is TrainDetailTabActivity, and
    // any other value means ScheduleActivity.
    private String entrance="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must run first because initBaseView passes entrance to the click listener and
        // getTrainClassDetailBean casts the activity by it.
        getIntentData();
        initBaseView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initBaseView() {
    	requestHandler = new BaseLoadRequestHandler(getActivity(), this);
        list = new ArrayList<ScheduleBean>();
        // getFatherView is called here, before super.onCreateView, so subclasses must have their
        // root view built by then.
        scheduleLv = (ListView) getFatherView().findViewById(R.id.list);
        // The same list instance is later given to the adapter in setAdapter, so both see the same
        // contents as long as the list is filled in place rather than replaced.
        scheduleLv.setOnItemClickListener(
        		new ScheduleOnitemClick(getActivity(), getTrainClassDetailBean(), list, entrance));
    }

    private void getIntentData() {
       entrance = getActivity().getIntent().getStringExtra("entrance");
    }

    protected TrainClassDetail getTrainClassDetailBean() {
        // Example: entrance "2" casts to ScheduleActivity, while null, "" or "1" casts to
        // TrainDetailTabActivity; a host of the other type fails the cast.
        if (!StringUtils.isEmpty(entrance) && !StringUtils.isEquals(entrance, "1")) {
        	return ((ScheduleActivity)getActivity()).getClassDetailBean();
        }else{
        	return ((TrainDetailTabActivity)getActivity()).getClassDetailBean();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the TrainDetailTabActivity host is handled: showing the fragment again hides that
        // activity's edit and friend buttons and asks the subclass to reload.
        if (!hidden && (StringUtils.isEmpty(entrance) || StringUtils.isEquals(entrance, "1"))) {
        	hideActionBarMune();
        	reStartRequest();
		 }
    }
    
    
    
    private void hideActionBarMune(){
    	((TrainDetailTabActivity)getActivity()).getSendBtn();
    	((TrainDetailTabActivity)getActivity()).getEdit().setVisibility(View.GONE);
    	((TrainDetailTabActivity)getActivity()).getFriend().setVisibility(View.GONE);
    }

    protected void setAdapter() {
        adapter = new ScheduleAdapter(getActivity(), list, this,getTrainClassDetailBean());
        scheduleLv.setAdapter(adapter);
        // For class type "1", a Timer thread fires every 1000 ms after a 1000 ms delay and posts
        // refreshList onto the list view's UI thread, where adapter updates must happen; onDestroy
        // cancels the timer.
        if ("1".equals(getTrainClassDetailBean().getClass_type()))
		{
			mTimer = new Timer();
			mRefreshRunnable = new RefreshRunnable();
			mTimer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					scheduleLv.post(mRefreshRunnable);
				}
			}, 1000, 1000);
		}
    }
    
    ////////////////////定时刷新倒计时/////////////////////////
    private RefreshRunnable mRefreshRunnable;
	private Timer mTimer;
	class RefreshRunnable implements Runnable
	{
		@Override
		public void run()
		{
			refreshList();
		}
	}

    /**
     * 定时刷新结束时间
     */
    public void refreshList() {
    	// Every item gets the same current time in milliseconds as a string before one
    	// notifyDataSetChanged redraws all rows.
    	String time = ""+System.currentTimeMillis();
	    for(int i = 0;i<list.size();i++){
    		list.get(i).setTime(time);
    	}
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sgined(int position, Object model) {
    	listItemOnlicikBean = (ScheduleBean) model;
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        intentIntegrator.setCaptureActivity(MipcaActivityCapture.class);
        // 提示文字
        intentIntegrator.setPrompt("将二维码放入框内，即可自动扫描");
        // 前置或者后置摄像头
        intentIntegrator.setCameraId(0);
        // 扫描成功的提示音
        intentIntegrator.setBeepEnabled(false);
        // 识别后是否保存图片
        intentIntegrator.setBarcodeImageEnabled(true);
        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan ends here without any message.
        if(resultCode == Activity.RESULT_CANCELED){
            return;
        }
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
                        resultCode, data);
                if (result != null) {
                    String resultStr = result.getContents();
                    //扫码类型
                    String type = JsonUtils.getKeyResult(resultStr, "type");
                    //班级ID
                    String classId = JsonUtils.getKeyResult(result.getContents(), "classId");
                    // The scanned JSON may name the class id "classId" or "class_id"; the second
                    // key is read only when the first is blank.
                    if (StringUtils.isBlank(classId)){
                        classId = JsonUtils.getKeyResult(result.getContents(), "class_id");
                    }
                    
                    // A missing type or class id counts as a failed sign-in.
                    if (StringUtils.isEmpty(classId)||StringUtils.isEmpty(type)){
                    	ToastUtils.show(getActivity(), ResourceUtils.getString
                                (R.string.registration_failure));
                        return;
                    }
                    
                    // Example: contents with type "sign" and a classId equal to the tapped item's
                    // id send the sign request with argument "0"; a different id or type shows the
                    // failure toast.
                    if (StringUtils.isEquals(type, "sign")&&listItemOnlicikBean.getMy_id().equals(classId)){
                         //发送签到请求
                        String url = RequestTask.getUrl("train/class/sign");
                        Map<String, Object> params = TrianRequestParams.sign(classId, "0");
                        // The sign request is the only one this handler sends, so onSuccess below
                        // does not inspect this tag.
                        Map<String, Object> tag = MapParamsUtils.callbackTag(4);
                        requestHandler.sendRequest(url, params, tag);
                    }else{
                        ToastUtils.show(getActivity(), ResourceUtils.getString
                                (R.string.registration_failure));
                    }
                }
            }
        }
    }
    @Override
	public void onSuccess(Map<String, Object> tag, String jsonStr) {
		// A null body is treated as a failed sign-in; any other reply marks the shared class
		// detail as signed with "1".
		if(jsonStr==null){
			showSignFailure();
		}else{
			ToastUtils.show(ResourceUtils.getString(R.string.sign_success));
			getTrainClassDetailBean().setIs_signed("1");
		}
	}

	private void showSignFailure(){
		final CenterPopupWindow popup = new CenterPopupWindow(getActivity(), true, true);
		popup.showPopup(popup.getContentView());
		popup.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popup.getContent().setText(ResourceUtils.getString(R.string.
				sign_failed_please_re_scan));
		popup.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		popup.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mTimer!=null){
			mTimer.cancel();
		}
	}
	
	public abstract View getFatherView();
	public abstract void reStartRequest();

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
}
