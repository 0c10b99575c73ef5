/*
 * Shows a home-page course block with three tabs, whose choice sets a list type of "new", "hot" or
 * "good". The initial setup and each tab change call getDatas, which fetches the first ten courses
 * of that type and hands them to setView. Replies for a tab that is no longer selected are
 * ignored. The more button opens HotSpotActivity for the current type, and tapping a course hands
 * its id to a CourseListController.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.home.adapter.CourseHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.CourseListAdapter;
import com.pelvolix.mlds.business.home.adapter.CourseTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeRegionBean;
import com.pelvolix.mlds.business.sfy.hotspot.HotSpotActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页课程布局
 */

public class HomeCourseOnlineLayout extends ModelBaseLayout implements RadioGroup.OnCheckedChangeListener{

    private final HomeRegionBean mHomeRegionBean;
    private   View mInflate;
    private CourseListController controller;
    /**
     * Current tab's list type, read by getDatas, by its stale-reply check and by the more button.
     */
    private String mType;

    public HomeCourseOnlineLayout(Context context, HomeRegionBean homeRegionBean) {
        super(context);
        mHomeRegionBean = homeRegionBean;
        modelBean.setTitleName(mHomeRegionBean.getRegion_name());
        // onFinishInflate is called directly here, after the region title is set, to attach the
        // tabs and start the first load.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        controller = new CourseListController(null,"courseOnline");
        findViewById(R.id.moreBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,HotSpotActivity.class);
                // Passes the tab type current at tap time, not the one set at setup.
                intent.putExtra("type",mType);
                String paramValueFromKey = UAppUtil.getParamValueFromKey(mType);
                if (!StringUtils.isBlank(paramValueFromKey)) {
                    UAppUtil.uappEvent("hot_point", new String[]{"top_name"}, new String[]{paramValueFromKey});
                }
                mContext.startActivity(intent);

            }
        });
        // Inflates the tab group into the custom_box container. Because a root is given,
        // LayoutInflater attaches the tabs and returns that root, so findViewById on mInflate
        // searches the whole container.
        mInflate = LayoutInflater.from(mContext).inflate(R.layout.home_online_course_tabs,(LinearLayout) findViewById(R.id.custom_box));
        RadioGroup radioGroup = (RadioGroup) mInflate.findViewById(R.id.root_tabs);
        radioGroup.setOnCheckedChangeListener(this);
        // Set before the first getDatas so that the initial load fetches the "new" list.
        mType = "new";
        getDatas();
    }

    private void getDatas() {
        Map<String,Object> map = new HashMap<String,Object>();
        // Captured in a final local so the callback can compare the type this request was sent for
        // with the tab selected when the reply arrives. For example, select "hot" and then "good"
        // before the first reply returns: the "hot" reply sees requestType "hot" against mType
        // "good" and is dropped.
        final String requestType = mType;
        map.put("type",requestType);
        //只放了十条进入首页
        map.put("pageNumber",1);
        map.put("pageSize",10);
        // A new handler is made per request, so overlapping requests each keep their own
        // requestType.
        new BaseLoadRequestHandler((Activity) mContext,new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> params, String response) {
                if (!requestType.equals(mType)) {
                    return;
                }
                // The course array is read from the reply's list key and shown with this region's
                // display type from OtherModelItemType.
                List<HomeCourseBean> homeCourseBeen = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(response, "list"),HomeCourseBean.class);

                setView(homeCourseBeen,OtherModelItemType(mHomeRegionBean));
            }
        }).sendRequest(RequestTask.getUrl(UrlConstants.METHOD_GET_HOT_COURSE_LIST),map);

    }

    @Override
    protected void setModelOther(int type) {
        // Type 1 swaps the layout and 3 and 4 share an adapter; any other value uses the
        // horizontal adapter.
        switch (type) {
            case 1:
                modelBean.setLayout(R.layout.home_model_horizontal_listview_course_layout);
                modelBean.setAdapterClass(CourseHoriAdapter.class);
                break;
            case 2:
                modelBean.setAdapterClass(CourseListAdapter.class);
                break;
            case 3:
                modelBean.setAdapterClass(CourseTwoAdapter.class);
                break;
            case 4:
                modelBean.setAdapterClass(CourseTwoAdapter.class);
                break;
            default:
                modelBean.setAdapterClass(CourseHoriAdapter.class);
                break;
        }
        modelBean.setNeedIndicator(false);
    }

    @Override
    public void setItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        if(!PhoneUtils.isNetworkOk(mContext)){
            ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        HomeCourseBean bean = (HomeCourseBean) dataLists.get(position);
        // Course detail handling is passed to the controller with the clicked item's id.
        controller.courseOnItemClick((Activity) mContext,bean.getMy_id());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb1 or rb2 maps to "good".
        if (checkedId == R.id.rb1){
            mType = "new";
        }else if (checkedId == R.id.rb2){
            mType = "hot";
        }else {
            mType = "good";
        }
        // The new list is requested first. The hot_point event below is logged only when the type
        // maps to a non-blank name.
        getDatas();

        String paramValueFromKey = UAppUtil.getParamValueFromKey(mType);
        if (!StringUtils.isBlank(paramValueFromKey)) {
            UAppUtil.uappEvent("hot_point", new String[]{"top_name"}, new String[]{paramValueFromKey});
        }
    }
}
