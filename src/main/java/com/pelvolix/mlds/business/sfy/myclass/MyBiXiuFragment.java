/*
 * Shows one of three personal course lists in a pull-to-refresh list, chosen by the fragment tag:
 * my_class_bixiu, my_class_up_level or my_class_collect. initView reads the tag, and initTags
 * fixes the request url, the bean class, the adapter and the labels of the radio filter. initEvent
 * then attaches the adapter and starts the first load, with BasePullToRefreshListView calling back
 * into requestTaskUrl, requestTaskParams and parseClass. Checking another radio button changes
 * mListType and reloads. A row click opens a course directly, or for a path first fetches its
 * detail and finishes in onSuccess, which finds the clicked row through tempPosition.
 */
package com.pelvolix.mlds.business.sfy.myclass;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.controller.PathListController;
import com.pelvolix.mlds.business.sfy.myclass.adapter.MyBixiuAdapter;
import com.pelvolix.mlds.business.sfy.myclass.adapter.MyCollectAdapter;
import com.pelvolix.mlds.business.sfy.myclass.adapter.UpLevelAdapter;
import com.pelvolix.mlds.business.sfy.myclass.bean.BixiuBean;
import com.pelvolix.mlds.business.sfy.myclass.bean.MyCollectBean;
import com.pelvolix.mlds.business.sfy.myclass.bean.UpLevel;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MyBiXiuFragment extends SimpleFragment implements ListCallBack,
        AdapterView.OnItemClickListener, LoadRequesHandlerCallBack, RadioGroup.OnCheckedChangeListener {
    BasePullToRefreshListView listView;
    PullToRefreshListView pullToRefreshListView;
    /**
     * The adapter made in initTags wraps this same list object, and getList hands it to the list
     * view, so rows are shared rather than copied.
     */
    List mMyClassBeans = new ArrayList();
    BaseAdapter mMyClassAdapter;
    private RadioGroup mRadioGroup;
    /**
     * Sent as listType. The default 3 is replaced in initTags with 0 in bixiu and collect mode and
     * with 4 in up-level mode, before any request.
     */
    private int mListType = 3;
    /**
     * Maps a radio button index to a listType. It stays null for an unmatched tag, which
     * onCheckedChanged turns into a toast.
     */
    int[] mListTypes = null;
    /**
     * Bean class that parseClass returns for parsing the list. onCheckedChanged also compares it
     * to detect up-level mode.
     */
    Class clazz = null;
    String[] tags = null;
    String fragTag = null;
    String url = null;

    @Override
    public int getLayout() {
        return R.layout.fragment_my_bixiu;
    }

    @Override
    protected void initView() {
        super.initView();
        listView = new BasePullToRefreshListView(mContext, this,
                PullToRefreshBase.Mode.BOTH, true);
        pullToRefreshListView = listView.getmPullRefreshListView();

        mRadioGroup = (RadioGroup) baseView.findViewById(R.id.rg);
        fragTag = getFragTag();
        initTags();
        // The listener is attached only after initTags, so the check calls made there set the
        // first button without firing onCheckedChanged and a refresh before initEvent starts
        // loading.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    private void initTags() {
        switch (fragTag) {
            case "my_class_bixiu":
                url = "course/myCourseList";
                tags = new String[]{"\u5168\u90e8", "\u5b66\u4e60\u4e2d", "\u5df2\u5b8c\u6210"};
                mListTypes = new int[]{3, 0, 2};
                mRadioGroup.check(R.id.rb2);
                // Set by hand because the listener is not attached yet: rb2 is the second button,
                // index 1, which gives listType 0.
                mListType = mListTypes[1];
                // Only three labels exist in this mode, so the last button is hidden.
                mRadioGroup.getChildAt(mRadioGroup.getChildCount() - 1).setVisibility(View.GONE);
                mMyClassAdapter = new MyBixiuAdapter(mContext, mMyClassBeans,
                        R.layout.item_my_class);
                clazz = BixiuBean.class;
                break;
            case "my_class_up_level":
                url = "path/myPathList";
                tags = new String[]{"\u5fc5\u4fee", "\u5b66\u4e60\u4e2d", "\u5df2\u5b8c\u6210", "\u66f4\u591a"};
                mListTypes = new int[]{3, 1, 2, 4};
                mRadioGroup.check(R.id.rb4);
                // rb4 is index 3, which gives listType 4. onCheckedChanged also uses that value to
                // turn setShowMoreData on.
                mListType = mListTypes[3];
                mMyClassAdapter = new UpLevelAdapter(mContext, mMyClassBeans,
                        R.layout.item_my_class);
                ((UpLevelAdapter) mMyClassAdapter).setShowMoreData(true);
                clazz = UpLevel.class;
                break;
            case "my_class_collect":
                mRadioGroup.getChildAt(mRadioGroup.getChildCount() - 1).setVisibility(View.GONE);
                url = "user/myCourseFavorite";
                tags = new String[]{"\u5168\u90e8", "\u5b66\u4e60\u4e2d", "\u5df2\u5b8c\u6210"};
                mListTypes = new int[]{3, 0, 2};
                mRadioGroup.check(R.id.rb2);
                mListType = mListTypes[1];
                mMyClassAdapter = new MyCollectAdapter(mContext, mMyClassBeans,
                        R.layout.item_my_class);
                clazz = MyCollectBean.class;
                break;
        }
        // Labels the first tags.length children, which are cast to RadioButton. With no matching
        // tag, tags stays null and the whole group is hidden.
        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                ((RadioButton) mRadioGroup.getChildAt(i)).setText(tags[i]);
            }
        } else {
            mRadioGroup.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initEvent() {
        // Runs after initView, so the adapter and mListType set by initTags are in place when
        // startRequest runs.
        listView.setAdapter(mMyClassAdapter);
        listView.setDefaultParse(true);
        pullToRefreshListView.setOnItemClickListener(this);
        listView.startRequest();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Called after every filter change so the list reloads with the new listType.
        listView.setStartParams();
        listView.fristLoadRequest();
    }


    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl(url);
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> mapParams) {
        // sid comes from the last UserBean stored through LitePal. isRequire is always 1, and
        // listType carries the current filter, for example 0 for the second button in bixiu mode.
        mapParams.put("sid", DataSupport.findLast(UserBean.class)
                .getSid());
        mapParams.put("name", "");
        //我的必修
        mapParams.put("isRequire", "1");
        mapParams.put("listType", mListType + "");
        return mapParams;

    }


    @Override
    public Class<?> parseClass() {
        return clazz;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mMyClassAdapter;
    }

    @Override
    public List getList() {
        return mMyClassBeans;
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public List loadLocalCache() {
        return null;
    }

    /**
     * Index of the last clicked row, kept so onSuccess can read that row's cover once the
     * asynchronous path detail request returns.
     */
    int tempPosition = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Click positions run one ahead of mMyClassBeans, so a click at position 1 reads index 0.
        tempPosition = position - 1;
        String courseId = "";
        Object objTemp = mMyClassBeans.get(tempPosition);
        // Any row that is neither BixiuBean nor UpLevel is cast to MyCollectBean.
        if (objTemp instanceof BixiuBean) {
            courseId = ((BixiuBean) objTemp).getMy_id();
        } else if (objTemp instanceof UpLevel) {
            courseId = ((UpLevel) objTemp).getMy_id();
        } else {
            courseId = ((MyCollectBean) objTemp).getMy_id();
        }
        switch (fragTag) {
            case "my_class_bixiu":
            case "my_class_collect":
                new CourseListController(this, "")
                        .courseOnItemClick(((Activity) mContext), courseId);
                break;
            case "my_class_up_level":
                // A path needs its detail fetched first, and the answer arrives in onSuccess.
                // Without network only a toast is shown.
                if (PhoneUtils.isNetworkOk(getActivity()))
                    new BaseLoadRequestHandler(((Activity) mContext), this)
                            .sendRequest(RequestTask
                                            .getUrl("path/pathDetail"),
                                    RequestParams.getPathScormCategory(courseId));
                else
                    ToastUtils.show(getActivity(),
                            preStr(R.string.common_network_wrong));
                break;
            default:
                break;
        }

    }

    @Override
    public void endParseJson(String json) {

    }

    @Override
    public void onSuccess(Map<String, Object> paramsMap, String json) {
        switch (fragTag) {
            case "my_class_bixiu":
            case "my_class_collect":
                // Only the course lists reach this case: the detail JSON is parsed and the
                // matching detail screen is opened.
                CurrentUserRoleManage.intoDetail(getActivity(), TrainParseJsonHandler.parseJson(json));
                break;
            case "my_class_up_level":
                try {
                    PathListController controller = new PathListController(this,
                            getString(R.string.path_fragment_tag_all));
                    PathDetailBean detailBean = controller
                            .parsePathDir(json);
                    if (detailBean != null) {
                        // The parsed detail takes its cover from the clicked row, found by
                        // tempPosition.
                        detailBean.setCover_url(((UpLevel) mMyClassBeans.get(tempPosition)).getCover());
                        ActivityUtils.startPathDetailActivity(getActivity(),
                                detailBean);
                    } else {
                        ToastUtils.show(getActivity(),
                                R.string.common_request_exception);
                    }
                } catch (Exception e) {
                    // A parse or cast failure shows the same toast as a null result.
                    e.printStackTrace();
                    ToastUtils.show(getActivity(),
                            R.string.common_request_exception);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void startParseJson(String json) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Guards an unmatched tag, where initTags left mListTypes null.
        if (mListTypes == null || mListTypes.length == 0) {
            ToastUtils.show(R.string.err_data_rein);
            return;
        }
        // radio button ids are consecutive, the first button maps to index 0
        mListType = mListTypes[checkedId - R.id.rb1];
        // Only the up-level adapter shows extra data, and only while listType is 4.
        if (clazz == UpLevel.class) {
            ((UpLevelAdapter) mMyClassAdapter).setShowMoreData(mListType == 4);
        }
        refresh();
    }
}
