/*
 * Shows one pull-to-refresh ranking list whose behaviour follows its tag, mType. The tag is
 * "allLecture", "all_lecture_order", or a number, where "1" to "3" are lecturer rankings and
 * larger values are staff rankings. initView builds the list wrapper, then initEvent picks the
 * adapter and starts the request; the wrapper calls back for the URL, parameters, parse class and
 * backing list. Tags from the popup and the name from setName are kept in fields and trigger
 * refreshData. Taps open the order detail or the plain lecturer screen for that row's my_id.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.sfy.lecture.adapter.AllLectureListAdapter;
import com.pelvolix.mlds.business.sfy.lecture.adapter.AllLectureOrderListAdapter;
import com.pelvolix.mlds.business.sfy.lecture.adapter.LectureTopListAdapter;
import com.pelvolix.mlds.business.sfy.lecture.adapter.LectureTopOrderListAdapter;
import com.pelvolix.mlds.business.sfy.lecture.bean.LectureTopListBean;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.myview.PopTagsView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PopWindowUtil;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LectureTopListFragment extends SimpleFragment implements AdapterView.OnItemClickListener, ListCallBack, LoadRequesHandlerCallBack, PopTagsView.PopTagsViewInterface {
    private PullToRefreshListView pullToRefreshListView;
    private BasePullToRefreshListView listView;
    private String mType;
    CommonAdapter<LectureTopListBean> mTopListAdapter;
    List<LectureTopListBean> mLectureTopBeans = new ArrayList<>();
    /**
     * Filters sent with every request; they start empty, not null.
     */
    String tags = "", tagTypes = "", name = "";
    /**
     * True for staff-ordering lists; it decides how tags are sent and which detail screen a tap
     * opens.
     */
    boolean isDianJiang = false;

    @Override
    protected void initEvent() {
        if ("allLecture".equals(mType)) {
            mTopListAdapter = new AllLectureListAdapter(mContext, mLectureTopBeans, R.layout.item_all_lecture);
        } else if ("all_lecture_order".equals(mType)) {
            isDianJiang = true;
            mTopListAdapter = new AllLectureOrderListAdapter(mContext, mLectureTopBeans, R.layout.item_all_lecture_order);
        } else {
            // A tag that is not a number falls back to type 1, so it gets the lecturer ranking
            // adapter.
            int type = 1;
            try {
                type = Integer.parseInt(mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tags "5" to "7" use the order adapter and "1" to "3" the ranking adapter; setP
            // receives the numeric type.
            if (type > 3) {
                isDianJiang = true;
                mTopListAdapter = new LectureTopOrderListAdapter(mContext, mLectureTopBeans, R.layout.item_all_lecture_order);
                ((LectureTopOrderListAdapter) mTopListAdapter).setP(type);
            } else {
                mTopListAdapter = new LectureTopListAdapter(mContext, mLectureTopBeans, R.layout.item_lecture_top);
                ((LectureTopListAdapter) mTopListAdapter).setP(type);
            }
        }
        listView.setAdapter(mTopListAdapter);
        listView.setDefaultParse(true);
        pullToRefreshListView.setOnItemClickListener(this);
        listView.startRequest();
    }

    @Override
    protected void initView() {
        super.initView();
        mType = getFragTag();
        listView = new BasePullToRefreshListView(mContext, this, PullToRefreshBase.Mode.BOTH, false);
        pullToRefreshListView = listView.getmPullRefreshListView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_lecture_top;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh ListView counts its header as position 0, so position - 1 indexes
        // mLectureTopBeans; the detail screen reads the row's my_id back from the "id" extra.
        Intent intent = new Intent(mContext, isDianJiang ? LectureOrderInfoActivity.class : LectureInfoActivity.class);
        intent.putExtra("id", mLectureTopBeans.get(position - 1).getMy_id());
        startActivity(intent);
    }

    @Override
    public String requestTaskUrl() {
        // Blank or "allLecture" uses the all-lecture URL, "all_lecture_order" the lecture-top URL,
        // and numbers above 3 ("5" to "7") the staff top list; "1" to "3" use the lecture top
        // list.
        return StringUtils.isBlank(mType) ? RequestTask.getUrl(UrlConstants.METHOD_GET_ALL_LECTURE) :
                "allLecture".equals(mType) ? RequestTask.getUrl(UrlConstants.METHOD_GET_ALL_LECTURE) :
                        "all_lecture_order".equals(mType) ? RequestTask.getUrl(UrlConstants.METHOD_GET_LECTURE_TOP) :
                                Integer.parseInt(mType) > 3 ? RequestTask.getUrl(UrlConstants.METHOD_GET_SYS_STAFFTOPLIST) :
                                        RequestTask.getUrl(UrlConstants.METHOD_GET_LECTURE_TOP_LIST);
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        try {
            // type is the numeric tag mod 4: "5" gives 1, "6" gives 2, "7" gives 3, and "1" to "3"
            // pass through unchanged; a non-numeric tag throws, and no type is sent.
            map.put("type", Integer.parseInt(mType) % 4 + "");
        } catch (Exception e) {
        }
        // For staff lists with tags set, stringToMap folds the tag string into the map it returns;
        // otherwise the raw string, possibly empty, goes under "tags".
        if (isDianJiang && !StringUtils.isBlank(tags)) {
            map = StringUtils.stringToMap(map, tags);
        } else
            map.put("tags", tags);
        map.put("tagTypes", tagTypes);
        map.put("name", name);
        return map;
    }

    @Override
    public Class<?> parseClass() {
        return LectureTopListBean.class;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mTopListAdapter;
    }

    @Override
    public List getList() {
        return mLectureTopBeans;
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void endParseJson(String jsonStr) {

    }

    @Override
    public void onSuccess(Map<String, Object> map, String jsonStr) {
        // Handles a LoadRequesHandlerCallBack reply: a parsed lecturer opens its info screen, and
        // an unparsable reply only shows a toast.
        HomeLectureInfoBean data = JsonUtils.parseToObjectBean(jsonStr, HomeLectureInfoBean.class);
        if (data == null) {
            ToastUtils.show(R.string.common_request_exception);
            return;
        }
        ActivityUtils.startLectureInfoActivity(mContext, data, 0);
    }

    @Override
    public List loadLocalCache() {
        return null;
    }

    @Override
    public void startParseJson(String jsonStr) {
    }

    @Override
    public String getTags() {
        return tags;
    }

    @Override
    public void submit(String tags) {
        // Tags are stored before refreshData so that the next request carries them.
        this.tags = tags;
        PopWindowUtil.getInstance().dismissPop();
        refreshData();
    }

    public void setName(String name) {
        // Refreshes only on a change, so repeating the same name sends no new request.
        if (!this.name.equals(name)) {
            this.name = name;
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // Resets the wrapper's request state, then reruns initEvent, which builds a fresh adapter
        // over the same mLectureTopBeans and starts the request again.
        listView.setStartParams();
        initEvent();
    }
}
