/*
 * Shows one training schedule entry handed over through the launching Intent: site map image, type
 * icon, title, start and end times, address, description and a lecturer list. The lecturer list
 * first shows at most two lecturers, with an expand icon that reveals the rest. Both the class
 * detail and the schedule entry come from Intent extras and must be present, since initData and
 * the click handlers read them without null checks. Tapping a lecturer sends a teacher-detail
 * request tagged 1, and onSuccess routes that reply to the lecturer detail screen. A share button
 * builds its payload from the class detail.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.train.adapter.LecturerAdapter;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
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
import com.pelvolix.mlds.common.utils.ViewUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 培训日程详情界面
 */

public class ScheduleDetailActivity extends BaseActionbarActivity implements
        LoadRequesHandlerCallBack, View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Root view, inflated before super.onCreate and handed to the base class through getBaseView.
     */
    private View baseView;
    /**
     * Class detail from the "serializeEntity" extra; supplies the map URL, the share fields and
     * the action bar title.
     */
    private TrainClassDetail bean;
    /**
     * Sends lecturer detail requests; replies come back to this activity's onSuccess because the
     * activity is passed as the callback.
     */
    private BaseLoadRequestHandler requestHandler;
    private LecturerAdapter adapter;
    /**
     * Schedule entry from the "scheduleBean" extra; its list holds the LecturerBean items the
     * lecturer list is built from.
     */
    private ScheduleBean scheduleBean;
    // 控件
    /**
     * 地址图片
     */
    private ImageView address;
    /**
     * 讲师展开收起
     */
    private ImageView lecturerUpOrDown;
    /**
     * 讲师信息
     */
    private ListView lecturerLv;
    /**
     * 无讲师提示
     */
    private TextView emptyLecturerPromt;

    /**
     * 日程类型图标
     */
    private ImageView suveys_over;
    /**
     * 数据
     */
    private List list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before anything else in onCreate, so every later step can use them.
        bean = (TrainClassDetail) this.getIntent().getSerializableExtra(
                "serializeEntity");
        // 获取传递过来的数据
        scheduleBean = (ScheduleBean) this.getIntent().getSerializableExtra("scheduleBean");
        // Inflated before super.onCreate so getBaseView already has a view to return from that
        // point on.
        baseView = InflaterUtils.inflater(this, R.layout.train_activity_schedule_detail_main);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        // Order matters: the list and handler must exist before initData fills the list, widgets
        // must be found before listeners are set, and setAdapter comes after initData so the list
        // is already filled when it is bound.
        createObject();
        initWidget();
        setListener();
        initData();
        setAdapter();
    }

    private void initWidget() {
        address = (ImageView) baseView.findViewById(R.id.iv_address);
        suveys_over = (ImageView) baseView.findViewById(R.id.suveys_over);
        lecturerUpOrDown = (ImageView) baseView
                .findViewById(R.id.iv_lecturer_up_or_down);
        lecturerLv = (ListView) baseView.findViewById(R.id.lv_lecturer);
        emptyLecturerPromt = (TextView) baseView
                .findViewById(R.id.tv_empty_lecturer);

    }

    private void createObject() {
        requestHandler = new BaseLoadRequestHandler(this, this);
        list = new ArrayList();
    }

    @SuppressWarnings("deprecation")
    private void initData() {
        // The same no-map drawable is passed for all three display options of the loader; the
        // address click handler later checks the image view before opening the photo viewer.
        ZXYApplication.imageLoader.displayImage(bean.getSite_map_url(),
                address, ImageLoaderHelper.configDisplay(
                        R.drawable.train_pic_no_map,
                        R.drawable.train_pic_no_map,
                        R.drawable.train_pic_no_map));

        // Shapes the lecturer preview: no lecturers shows the empty prompt, one or two are all
        // shown, three or more show only the first two plus the expand icon. For example, five
        // lecturers give a list holding indexes 0 and 1 until the icon is tapped.
        if (ListUtils.isEmpty(scheduleBean.getList())) {
            emptyLecturerPromt.setVisibility(View.VISIBLE);
        } else if (scheduleBean.getList().size() <= 2) {
            list.addAll(scheduleBean.getList());
        } else if (scheduleBean.getList().size() > 2) {
            list.add(scheduleBean.getList().get(0));
            list.add(scheduleBean.getList().get(1));
            lecturerUpOrDown.setVisibility(View.VISIBLE);
        }

        //类型
        if (StringUtils.isEquals(scheduleBean.getType(),"1")){
            // Type "1" gets the teaching icon and "2" the other icon; any other type keeps
            // whatever the layout sets.
            suveys_over.setImageDrawable(ResourceUtils.getDrawable(R.drawable.train_icon_teaching));

        }else if(StringUtils.isEquals(scheduleBean.getType(),"2")){
            suveys_over.setImageDrawable(ResourceUtils.getDrawable(R.drawable.train_icon_other));
        }

        // The title view id comes from the com.tb.emoji R class, not the app's own R.
        ViewUtils.setText(
                ViewUtils.getTextView(baseView,com.tb.emoji.R.id.title),scheduleBean.getName());

        //课程开始时间
        ViewUtils.setText(ViewUtils.getTextView(baseView,R.id.more_class_tv_start_time),
                ResourceUtils.getString(R.string.trian_questionnaire_start_time)+
                        this.dateFormat(scheduleBean.getBegin_time()));

        //课程结束时间
        ViewUtils.setText(ViewUtils.getTextView(baseView,R.id.more_class_tv_end_time),
                ResourceUtils.getString(R.string.trian_questionnaire_end_time)+
                        this.dateFormat(scheduleBean.getEnd_time()));

        //上课地点
        ViewUtils.setText(ViewUtils.getTextView(baseView,R.id.schedule_address),
                scheduleBean.getTrain_address());

        //日程描述
        ViewUtils.setText(ViewUtils.getTextView(baseView,R.id.schedule_desc),
                scheduleBean.getDescription());
        // Visibility follows the global isHideShare flag, but the click listener below is attached
        // in both cases.
        if (ZXYApplication.isHideShare) {
            findViewById(R.id.common_activity_share)
                    .setVisibility(View.GONE);
        }else{
            findViewById(R.id.common_activity_share)
                    .setVisibility(View.VISIBLE);
        }
        findViewById(R.id.common_activity_share).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Share payload uses type "4" for both the share type and the URL lookup,
                        // keyed by the class id.
                        ShareBean shareBean = new ShareBean();
                        shareBean.setShareType("4");
                        shareBean.setBd_pic(bean.getCover());
                        shareBean.setTitle(bean.getName());
                        shareBean.setResource(R.drawable.default_class);
                        shareBean.setBd_text(bean.getTrain_introduction());
                        shareBean.setUrl(ThirdContants.getUrl(
                                "4", bean.getMy_id()));
                        shareBean.setId(bean.getMy_id());
                        shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_train));

                        ShareDialog shareDialog = new ShareDialog(
                                ScheduleDetailActivity.this, shareBean);
                        // The dialog is created fresh on every click, so this check guards only
                        // this new instance.
                        if (!shareDialog.isShowing()) {
                            shareDialog.show();
                        }

                    }
                });

    }
    /**
     * Keeps the first 19 characters of the server time string, dropping anything after them. A
     * string shorter than 19 characters throws StringIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    private String dateFormat(String dateTime){
        return dateTime.substring(0,19);
    }

    private void setListener() {
        // The expand icon and the address image share this activity's onClick, which tells them
        // apart by view id.
        lecturerUpOrDown.setOnClickListener(this);
        lecturerLv.setOnItemClickListener(this);
        address.setOnClickListener(this);
    }

    private void setAdapter() {
        // The adapter keeps a reference to list, so the expand step can change the list in place
        // and only notify.
        adapter = new LecturerAdapter(this, list);
        lecturerLv.setAdapter(adapter);
        if (!ListUtils.isEmpty(list)) {
            // Height adjustment is skipped when there are no lecturers.
            ScrollNestingListUtils.displayListViewHeight(lecturerLv);
        }
    }

    /**
     * Replaces the two-item preview with every lecturer and hides the icon, so the list expands
     * once and has no collapse step.
     */
    private void lecturerUpOrDown() {
        list.clear();
        list.addAll(scheduleBean.getList());
        adapter.notifyDataSetChanged();
        if (!ListUtils.isEmpty(list)) {
            ScrollNestingListUtils.displayListViewHeight(lecturerLv);
        }
        lecturerUpOrDown.setVisibility(View.GONE);
    }

    /**
     * Parses the teacher-detail reply into a LecturerBean and passes it as the payload to
     * LecturerDetailActivity.
     */
    private void lecturerListCallBack(String jsonStr) {
        LecturerBean jsonObjectBean = JsonUtils.parseToObjectBean(jsonStr,
                LecturerBean.class);
        ActivityUtils.startActivity(this, LecturerDetailActivity.class,
                jsonObjectBean);
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String actionBarTitle() {
        // Falls back to the training introduction string when no class detail was passed.
        return bean == null ? ResourceUtils.getString(R.string.train_introduction) : bean.getName();
    }

    @Override
    public void onSuccess(Map<String, Object> tag, String jsonStr) {
        // Replies with an empty tag map are dropped; only tag 1, set in onItemClick, is handled.
        if (MapUtils.isEmpty(tag)) {
            return;
        }
        int requestTag = MapParamsUtils.getTag(tag);
        switch (requestTag) {
            case 1:
                lecturerListCallBack(jsonStr);
                break;
        }
    }

    /**
     * The position indexes list directly, so it only reaches lecturers currently shown, such as
     * indexes 0 and 1 before expanding.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 选择讲师跳转至讲师详情页面
        requestHandler.sendRequest(
                RequestTask.getUrl("train/class/teacherDetail"),
                TrianRequestParams.lecturerDetail(((LecturerBean) list
                        .get(position)).getMy_id()), MapParamsUtils
                        .callbackTag(1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_address:
                // Shows a toast instead of the viewer when the map URL is empty or
                // DrawableUtils.equalsByAddress reports a match for the address image.
                if (StringUtils.isEmpty(bean.getSite_map_url())
                        || DrawableUtils.equalsByAddress(address)) {
                    ToastUtils.show(this,
                            ResourceUtils.getString(R.string.empty_adrress_img));
                    return;
                }
                // Opens the photo viewer with the map URL and the no-map drawable.
                ActivityUtils.startSimplePhotoViewActivity(this,
                        R.drawable.train_pic_no_map,
                        bean.getSite_map_url());
                break;
            case R.id.iv_lecturer_up_or_down:
                lecturerUpOrDown();
                break;
        }
    }
}
