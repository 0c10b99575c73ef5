/*
 * Shows a level-exam screen with two tabs of LevelExamItemFragment pages, tagged
 * LEVEL_EXAM_UNATTEND and LEVEL_EXAM_ATTEND, plus a type filter above them. initView asks
 * CourseListController for the course types, and onSuccess stores them with an extra leading
 * entry. onClick opens a popup of those types, and onCheckedChanged stores the chosen type's id in
 * PublicConfig.COURSE_TYPE_MODEL_ID and then rebuilds the pager. Each child page sends that static
 * id as classifyId when it loads. onActivityResult also rebuilds the pager, because child pages
 * may start an exam activity through this fragment.
 */
package com.pelvolix.mlds.business.exam.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.course.controller.CourseType;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.view.PopCourseTypesPresenter;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PopWindowUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;
import java.util.Map;

public class LevelExamFragment extends SimpleFragment implements TabsPagerCallBack,
        View.OnClickListener,LoadRequesHandlerCallBack,CompoundButton.OnCheckedChangeListener{
    private SimpleFragmentPagerAdapter tabAdapter;
    private BaseTabsPager mBaseTabsPager;
    /**
     * Stays null until onSuccess runs, so onClick must check for null or empty before opening the
     * popup.
     */
    private List<CourseType>   mCourseTypes;
    private TextView mTvTypeName;
    /**
     * Index into mCourseTypes of the selected type; the popup uses it to mark the current row, and
     * 0 is the entry that onSuccess prepends.
     */
    int          currP = 0;

    @Override
    protected void initEvent() {
        SimpleTabBean bean = new SimpleTabBean(
                preStr(R.string.exam_fragment_class_packname),
                new String[] { "未参加", "已参加" },
                new String[]{"LevelExamItemFragment","LevelExamItemFragment"},
                new String[]{"LEVEL_EXAM_UNATTEND","LEVEL_EXAM_ATTEND"});
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), bean);
        initPager();
    }

    private void initPager() {
        int position = 0;
        // Saves the current tab before the pager is replaced, so switching the type filter keeps
        // the user on the same tab.
        if (mBaseTabsPager != null) {
            position = mBaseTabsPager.getCurrentPosition();
        }
        mBaseTabsPager = new BaseTabsPager(baseView, this);
        mBaseTabsPager.setCurrentItem(position);
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    public int getLayout() {
        return R.layout.fragment_up_level_exam;
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Children start the detail activity with getParentFragment().startActivityForResult, so
        // the result arrives here; RESULT_OK builds a new adapter and pager, and the pages reload.
        if(arg1==Activity.RESULT_OK){
            initEvent();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Resets the shared filter before the types load, so the pages match the leading entry
        // with its empty id that onSuccess adds and currP 0 points to.
        PublicConfig.COURSE_TYPE_MODEL_ID = "";
        new CourseListController(this,"").getTypes(new BaseLoadRequestHandler((Activity) mContext, this),"5");
        baseView.findViewById(R.id.ll_types).setOnClickListener(this);
        mTvTypeName = (TextView) baseView.findViewById(R.id.tv_exam_types);
    }

    @Override
    public void onClick(View view) {
        if(mCourseTypes==null||mCourseTypes.size()==0){
            ToastUtils.show("加载不到区域信息..");
            return;
        }
        View    contentView = new PopCourseTypesPresenter(mContext).getCourseTypesView(mCourseTypes,this,currP);
        // The popup is as wide as this fragment's view and is offset by minus the anchor's height,
        // which places it over the clicked view.
        PopWindowUtil.getInstance().makePop(mContext,contentView,baseView.getWidth(),WindowManager.LayoutParams.WRAP_CONTENT).
                showLocationWithAnimation(mContext, view, 0, -view.getHeight(), R.style.popmenu_animation_top_in_top_out);
    }

    @Override
    public void onSuccess(Map<String, Object> params, String json) {
        // Reads the "list" array of the response into CourseType objects.
        mCourseTypes= JsonUtils.parseToObjectList(JSONObject.parseObject(json).getJSONArray("list").
                toString(), CourseType.class);
        // Index 0 becomes the catch-all entry labelled with R.string.all, which matches currP's
        // start value.
        mCourseTypes.add(0,new CourseType("",getString(R.string.all)));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs only for the button that becomes checked; the button's tag must hold an Integer
        // index into mCourseTypes. For example, tag 2 selects the second server-sent type, because
        // index 0 is the prepended entry.
        if(isChecked) {
            currP = (int) buttonView.getTag();
            PublicConfig.COURSE_TYPE_MODEL_ID=mCourseTypes.get(currP).getMy_id();
            mTvTypeName.setText(mCourseTypes.get(currP).getModulename());
            initPager();
            PopWindowUtil.getInstance().dismissPop();
        }
    }
}
