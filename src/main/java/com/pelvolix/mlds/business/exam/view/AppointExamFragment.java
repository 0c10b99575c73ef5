/*
 * Shows two tabs, "未参加" and "已参加", both backed by AppointExamItemFragment and told apart by the
 * tags LEVEL_EXAM_UNATTEND and LEVEL_EXAM_ATTEND, plus a course-type filter. On view setup it
 * clears PublicConfig.COURSE_TYPE_MODEL_ID and requests the types with argument "5". onSuccess
 * stores them with an "all" entry at the front. Tapping the types row opens a popup of these
 * types. Checking one writes its id into the static PublicConfig.COURSE_TYPE_MODEL_ID, which the
 * item fragments read when building their list URL, and then rebuilds the pager on the same tab.
 */
package com.pelvolix.mlds.business.exam.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

public class AppointExamFragment extends SimpleFragment implements TabsPagerCallBack, View.OnClickListener, LoadRequesHandlerCallBack, CompoundButton.OnCheckedChangeListener {

	/**
	 * Built in initEvent and returned from setAdapter. It must exist before initPager creates the
	 * pager.
	 */
	private SimpleFragmentPagerAdapter tabAdapter;
	private BaseTabsPager mBaseTabsPager;
	private TextView mTvTypeName;
	/**
	 * Stays null until the types request succeeds. Index 0 is always the "all" entry with an empty
	 * id.
	 */
	private List<CourseType> mCourseTypes;

	@Override
	protected void initEvent() {
		// The three arrays are parallel, so index i gives tab i its title, fragment class name and
		// tag. All three must keep the same length.
		SimpleTabBean bean = new SimpleTabBean(
				preStr(R.string.exam_fragment_class_packname),
				new String[] {"未参加","已参加"},
				new String[] {"AppointExamItemFragment","AppointExamItemFragment"},
				new String[] {"LEVEL_EXAM_UNATTEND","LEVEL_EXAM_ATTEND"});
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager()
				,bean);
		initPager();
	}
	private void initPager(){
		// Defaults to the first tab on the first build. Later rebuilds reuse the tab that was
		// showing.
		int P=0;
		if(mBaseTabsPager!=null){
			P=mBaseTabsPager.getCurrentPosition();
		}
		// The position is read from the old pager before it is replaced. Reading it after would
		// always yield the new pager's start position.
		mBaseTabsPager = new BaseTabsPager(baseView, this);
		mBaseTabsPager.setCurrentItem(P);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result rebuilds the adapter and pager, so the lists reload while staying on the
		// current tab.
		if (resultCode == Activity.RESULT_OK) {
			initEvent();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		// The filter is static and shared, so it is cleared here to stop a type chosen on an
		// earlier screen from filtering this one.
		PublicConfig.COURSE_TYPE_MODEL_ID="";
		//请求分类
		new CourseListController(
				this, "").getTypes(new BaseLoadRequestHandler(
				(Activity)mContext,this), "5");
		baseView.findViewById(R.id.ll_types).setOnClickListener(this);
		mTvTypeName = (TextView) baseView.findViewById(R.id.tv_exam_types);
	}
	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_up_level_exam;
	}

	@Override
	public void onClick(View view) {
		// Types not loaded yet or empty: a toast is shown and no popup opens.
		if(mCourseTypes==null||mCourseTypes.size()==0){
			ToastUtils.show("加载不到区域信息..");
			return;
		}
		PopCourseTypesPresenter popPresenter = new PopCourseTypesPresenter(mContext);
		// currP and this are passed along, so checking a type in the popup reaches
		// onCheckedChanged below.
		View typesview = popPresenter.getCourseTypesView(mCourseTypes, this,currP);
		// The popup is as wide as this fragment's root view and opens at the tapped row, offset
		// upward by the row's height.
		PopWindowUtil.getInstance()
				.makePop(mContext, typesview, baseView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
				.showLocationWithAnimation(mContext, view, 0, -view.getHeight(), R.style.popmenu_animation_top_in_top_out);
	}
	/**
	 * Index into mCourseTypes of the chosen type. It starts at 0, the "all" entry.
	 */
	int currP=0;
	@Override
	public void onSuccess(Map<String, Object> params, String arg1) {
			// The reply must hold a "list" array of types.
			JSONObject jsonObj = JSONObject.parseObject(arg1);
			mCourseTypes = JsonUtils.parseToObjectList(jsonObj
					.getJSONArray("list").toString(), CourseType.class);
			// The "all" entry has an empty id, and the item fragment skips the CLASSIFY_ID filter
			// when the id is blank, so choosing it lists every type.
			mCourseTypes.add(0,new CourseType("", getString(R.string.all)));
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		// Only the checked event is handled, so unchecking the previous button does nothing.
		if(b) {
			// The button tag is the index into mCourseTypes. Tag 2, for example, picks the second
			// fetched type, because index 0 is "all".
			currP=(int)compoundButton.getTag();
			PublicConfig.COURSE_TYPE_MODEL_ID = mCourseTypes.get(currP).getMy_id();
			mTvTypeName.setText(mCourseTypes.get(currP).getModulename());
			initPager();
			PopWindowUtil.getInstance().dismissPop();
		}
	}
}
