/*
 * Shows one of two lists of live sessions, chosen by the fragment tag: the tab tagged with the
 * want_live string requests type "0" and can start a broadcast, while the other tab requests type
 * "1", opens a detail screen on tap and offers delete on long press. initEvent builds the adapter
 * and BasePullToRefreshListView, which calls back into this class for the URL, parameters, parse
 * class, adapter and backing list, then starts the first request. A tap first checks camera and
 * microphone permissions. If either is missing, it stores the position and asks for both, and
 * onRequestPermissionsResult replays the tap once both are granted.
 */
package com.pelvolix.mlds.business.sfy.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.live.FastLive;
import com.pelvolix.mlds.business.sfy.bean.ResponseBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.DateUtils;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class LiveFragment extends SimpleFragment implements AdapterView.OnItemClickListener, ListCallBack, LoadRequesHandlerCallBack,AdapterView.OnItemLongClickListener {

    /**
     * Backing rows shared by the adapter, the pull-to-refresh loader through getList, and the
     * click and delete handlers.
     */
    private ArrayList<GenseeLiveBean> list;
    private LiveAdapter adapter;
    private BasePullToRefreshListView mListView;
    /**
     * Request type sent as the "type" parameter: "0" for the want_live tab and "1" otherwise. It
     * is set in initEvent before the first request.
     */
    private String mType;
    /**
     * Position of the last tapped row, kept so a permission grant can replay that tap.
     */
    private int  mPosition;

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // The list loader calls this for each request, so mType must already be set; initEvent
        // assigns it before startRequest.
        params.put("type",mType);
        return params;
    }

    @Override
    public Class<?> parseClass() {
        return GenseeLiveBean.class;
    }

    @Override
    public BaseAdapter getAdapter() {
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
    public String requestTaskUrl() {
        return "gensee/myGenseeList";
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void onSuccess(Map<String, Object> params, String response) {

    }

    @Override
    public void startParseJson(String msg) {

    }

    @Override
    public void endParseJson(String msg) {

    }

    @Override
    public int getLayout() {
        return R.layout.common_refresh_list;
    }
    @Override
    protected void initEvent() {
        list = new ArrayList<>();
        adapter = new LiveAdapter(getActivity(),list);
        mListView = new BasePullToRefreshListView(mContext, this, PullToRefreshBase.Mode.BOTH,true);
        PullToRefreshListView refreshListView = mListView.getmPullRefreshListView();
        // Long-press delete is wired only on the non-live tab, so onItemLongClick never runs for
        // the want_live list.
        if(isLiving()) {
            mType = "0";
        }else {
            mType = "1";
            refreshListView.getRefreshableView().setOnItemLongClickListener(this);
        }
        mListView.setAdapter(adapter);
        mListView.setDefaultParse(true);//需要默认json解析
        refreshListView.setOnItemClickListener(this);
        // This comes last because the request reads mType through requestTaskParams and fills the
        // adapter's list.
        mListView.startRequest();
    }

    private boolean isLiving(){
        // The tab's identity comes from the tag the pager assigns. LiveListActivity tags its two
        // tabs with the want_live and ex_live strings, and only the former counts as live.
        return getString(R.string.want_live).equals(getFragTag());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted permission request delivers empty results
        if(grantResults.length < 2){
            return;
        }
        // Index 0 is camera and index 1 is record-audio, matching the order requested in
        // onItemClick; when both are denied, only the camera message is shown.
        if(grantResults[0]!=PackageManager.PERMISSION_GRANTED){
            ToastUtils.show("没有摄像头权限");
        }else if(grantResults[1]!=PackageManager.PERMISSION_GRANTED){
            ToastUtils.show("没有录音权限");
        }else {
            // Replays the stored tap with null views. onItemClick uses only the position, so the
            // permission check now passes and the session logic runs.
            onItemClick(null,null,mPosition,0l);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPosition = position;
        // Both permissions are required before anything else, even on the non-live tab, where only
        // a detail screen opens.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the activity, so the result arrives in LiveListActivity,
            // which forwards it to the current tab.
            ActivityCompat.requestPermissions((Activity)mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 100);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // ListView positions here are one higher than list indices, so position 1 maps to the
        // first bean.
        final GenseeLiveBean bean = list.get(position - 1);
        if(isLiving()) {
            // Only class status "3" may start a broadcast; any other status shows a toast and
            // stops.
            if("3".equals(bean.getClass_status())){//判断是否是开班状态
                long nowTime = System.currentTimeMillis();
                long begin = DateUtils.strToDate(bean.getBegin_time()).getTime();
                // Entry opens 300000 ms (5 minutes) before begin_time and stays open until end_time. For
                // example, begin 1,000,000 ms and now 760,000 ms gives 240,000 < 300,000, so entry
                // is allowed.
                long end = DateUtils.strToDate(bean.getEnd_time()).getTime();
                if(begin-nowTime<300000 && (nowTime-end)<=0){
                    String id1 = bean.getMy_id();
                    // The session id comes from the last stored UserBean row, so a saved user must
                    // exist before a broadcast can start.
                    String sid = DataSupport.findLast(UserBean.class).getSid();
                    params.put("id", id1);
                    params.put("sid", sid);
                    params.put("terminalType", "0");
                    new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
                        @Override
                        public void onSuccess(Map<String, Object> params, String str) {
                            JSONObject jsonObject = JSONObject.parseObject(str);
                            // The broadcast starts only when the server answers result "1";
                            // otherwise the server's msg is shown.
                            if("1".equals(jsonObject.getString("result"))){
                                FastLive fastLive = new FastLive(mContext, bean);
                                fastLive.startLive();
                            }else {
                                ToastUtils.show(jsonObject.getString("msg"));
                            }
                        }
                    }).sendRequest("gensee/liveBegin", params);
                }else {
                    // Outside the window, a time past end_time reports that the live has ended;
                    // any other case means it is still more than five minutes before the start.
                    if((nowTime-end)>0){
                        ToastUtils.show("直播已结束");
                    }else {
                        ToastUtils.show("请在直播开始前5分钟进入直播");
                    }
                }
            }else {
                ToastUtils.show("班级不是开班状态，不能发起直播");
            }

        }else {
            // The non-live tab passes the session id and activity name to the detail screen under
            // KEY1 and KEY2.
            Intent intent = new Intent(mContext, ExLiveDetailActivity.class);
            intent.putExtra(PublicConfig.KEY1,bean.getMy_id());
            intent.putExtra(PublicConfig.KEY2,bean.getActivity_name());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        DialogUtil.showDelDia((Activity) mContext, new DialogUtil.DiaOper() {
            @Override
            public void positive(String delReason) {
                Map<String, Object> params = new HashMap<String, Object>();
                // The row index is fixed from the long-pressed position when the dialog opens,
                // offset by one as in onItemClick.
                params.put("id", list.get(position-1).getMy_id());
                params.put("sid", DataSupport.findLast(UserBean.class).getSid());
                new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
                    @Override
                    public void onSuccess(Map<String, Object> params, String str) {
                        ResponseBean responseBean = JsonUtils.parseToObjectBean(str, ResponseBean.class);
                        if(responseBean.isSucc()) {
                            // The row is removed locally only after the server confirms the
                            // delete. The server's message toast is shown whether or not it
                            // succeeded.
                            list.remove(position-1);
                            adapter.notifyDataSetChanged();
                            if (list.isEmpty()) {
                                // An emptied list switches to the empty prompt instead of leaving
                                // a blank view.
                                mListView.getPromptView().displayEmpty();
                            }
                        }
                        ToastUtils.show(responseBean.getMsg());
                    }
                }).sendRequest("gensee/delete",params);
            }

            @Override
            public void negative(String delReason) {

            }
        });
        // Returning true consumes the long press, so a normal item click does not follow it.
        return true;
    }
}
