/*
 * Shows a paged list of micro-lecture competitions under a banner header, loaded from
 * "competition/indexInfoList" through BasePullToRefreshListView. Pulling down also reloads the
 * banner. The banner's auto-scroll runs only between onResume and onPause. Tapping a row fetches
 * that competition's details and opens either the apply screen or the competition screen,
 * depending on the returned user status.
 */
package com.pelvolix.mlds.business.sfy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.microlecture.adapter.MicrolectureListAdapter;
import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.business.microlecture.bean.MicrolectureListBean;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureApplyActivity;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureBannerView;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureCompetitionActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.skin.view.SkinTextView;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.MicrolectureRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class WeikeFragment extends SimpleFragment implements ListCallBack,AdapterView.OnItemClickListener{
    private MicrolectureBannerView mBannerView;
    private  List<MicrolectureListBean> mListData;
    private MicrolectureListAdapter mListAdapter;
    private PullToRefreshListView rListView;
    private BasePullToRefreshListView listView;
    @Override
    protected void initView() {
        listView = new BasePullToRefreshListView(mContext,this,PullToRefreshBase.Mode.BOTH, true);
        listView.setOnRefreshFinish(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down also reloads the banner alongside the list; a pull-up adds nothing
                // beyond the list's own loading.
                mBannerView.initEvent();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        rListView=listView.getmPullRefreshListView();
        mBannerView= (MicrolectureBannerView) LayoutInflater.from(mContext).inflate(R.layout.view_wei_sai_banner,null);
        // The banner becomes a list header, which shifts row positions; onItemClick accounts for
        // this by subtracting 2.
        rListView.getRefreshableView().addHeaderView(mBannerView);
        // On SDK versions above 20, the status_layout view's height is set to the system
        // status_bar_height dimension; this is skipped when that resource id is 0 or the layout
        // has no such view.
        SkinTextView statuslayout= (SkinTextView) baseView.findViewById(R.id.status_layout);
        if (PhoneUtils.getSDKVersion()>20) {
            int resourceId = mContext.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0 && statuslayout!=null) {
                int statusHeight=mContext.getResources().getDimensionPixelSize(resourceId);
                ViewGroup.LayoutParams layoutParams=statuslayout.getLayoutParams();
                layoutParams.height = statusHeight;
             
                statuslayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void initEvent() {
        List<MicrolectureListBean> mlist = new ArrayList<>();
        // The same list object is passed to the adapter and returned by getList.
        mListData = new ArrayList<>();
        mListAdapter = new MicrolectureListAdapter(mContext, mListData);
        listView.setAdapter(mListAdapter);
        listView.setDefaultParse(true);
        rListView.setOnItemClickListener(this);
        listView.startRequest();
    }

    @Override
    public String requestTaskUrl() {
        return "competition/indexInfoList";
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // The caller's map is filled with the sid of the last stored UserBean and a page size of
        // 10, then returned.
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        return params;
    }

    @Override
    public List loadLocalCache() {
        return null;
    }

    @Override
    public Class<?> parseClass() {
        return MicrolectureListBean.class;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mListAdapter;
    }

    @Override
    public List getList() {
        return mListData;
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void startParseJson(String result) {

    }

    @Override
    public void endParseJson(String result) {

    }

    @Override
    public int getLayout() {
        return R.layout.microlecture_activity_main;
    }
    //微课详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Requests details for the tapped competition; only the success callback is handled, and a
        // null parsed bean does nothing.
        new BaseLoadRequestHandler((Activity)mContext, new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> params, String succResult) {
                CompetitionInfoBean bean = JsonUtils.parseToObjectBean(succResult, CompetitionInfoBean.class);
                if (bean!=null) {
                    // A user status of "Y" opens the apply screen with the bean; any other value
                    // opens the competition screen.
                    if (StringUtils.isEquals("Y",bean.getUserstatus())){
                        ActivityUtils.startActivity(mContext, MicrolectureApplyActivity.class, bean);
                    }else{
                        // Position 2 is the first data row, so two header rows come first: tapping
                        // position 5 reads mListData.get(3). The list item's schedule name is
                        // copied into the bean before it is passed on.
                        bean.setSchedulename(mListData.get(position-2).getSchedulename());//赋值给详情页的赛程名称
                        ActivityUtils.startActivity(mContext, MicrolectureCompetitionActivity.class, bean);
                    }
                }

            }
        }).sendRequest("competition/findCompetitionInfoById", MicrolectureRequestParams.getCompetitionInfo(mListData.get(position-2).getCompetitionid()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's auto-scroll while the fragment is paused; onResume restarts it.
        mBannerView.stopViewPagerScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerView.startViewPagerScroll(2000);
    }
}
