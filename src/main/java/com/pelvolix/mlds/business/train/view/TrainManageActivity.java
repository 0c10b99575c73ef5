/*
 * Shows the management screen for one training class, with two pager tabs: one for members
 * awaiting review and one for enrolled trainees. The class comes from the "serializeEntity" intent
 * extra. Its id is passed as "class_id" to each tab fragment, and the same id goes to
 * ManageClassController when the open-class button is confirmed. Fragments are built lazily by the
 * inner adapter, which caches them in activity fields and in mFragments, the array shared with the
 * page listener.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.pelvolix.mlds.business.train.bean.TrainClassBean;
import com.pelvolix.mlds.business.train.controller.ManageClassController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

public class TrainManageActivity extends SimpleActivity implements
		TabsPagerCallBack {
	
	/**
	 * Created in initEvent and used only from the confirm dialog's positive callback, so the click
	 * handler depends on initEvent having run.
	 */
	private ManageClassController mController;
	private TabsFragmentAdapter mTabAdapter;
	/**
	 * Has two slots to match the two cases in getItem; each slot is filled the first time that
	 * position is requested.
	 */
	private RefreshCarchFragment[] mFragments;
    TrainClassBean bean;
	SkinButton mOpenBtn;

	//待审核和参训人员fragment
    String[] tabTitles;
	ManageCheckFragment checkFragment;
	ManagePassFragment passFragment;
	
	@Override
	protected void initView() {
		bean= (TrainClassBean) getIntent().getSerializableExtra("serializeEntity");
		if(bean!=null)
			((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(bean.getName());
		else
			((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(titleShowName);
		
		
		tabTitles=ResourceUtils.getStringArray(R.array.train_my_class_manage_pager_tabs);	
		mTabAdapter=new TabsFragmentAdapter(getSupportFragmentManager(),tabTitles);
		mFragments=new RefreshCarchFragment[2];
		BaseTabsPager mTabs=new BaseTabsPager(baseView, this);
		// The listener receives the array while it is still empty; since it holds the same
		// reference, the entries getItem fills in later are visible to it.
		mTabs.setOnPageChangeListener(new CarchPagerListener(mFragments));
		mTabs.setCurrentItem(0);
		
		mOpenBtn=(SkinButton) findViewById(R.id.btn_opt);
		mOpenBtn.setText(ResourceUtils.getString(R.string.train_class_opening));
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		// Returns null until initView has created mTabAdapter.
		return mTabAdapter;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public int getLayout() {
		return R.layout.train_activity_manage;
	}
	
	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter{

		public TabsFragmentAdapter(FragmentManager manager,String[] titles) {
			super(manager,titles);
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment is created once and then reused on every later call; any position
			// other than 0 or 1 falls through to return null.
			switch (position) {
			case 0:
				if(checkFragment==null){
					//审核中：class_id
					Bundle bundle=new Bundle();
					bundle.putString("class_id", bean!=null?bean.getMy_id():null);
					checkFragment=ManageCheckFragment.getInstance(bundle);
					mFragments[position]=checkFragment;
				}
				return checkFragment;
			case 1:
				if(passFragment==null){
					//参训人员：class_id
					Bundle bundle=new Bundle();
					bundle.putString("class_id", bean!=null?bean.getMy_id():null);
					passFragment=ManagePassFragment.getInstance(bundle);
					mFragments[position]=passFragment;
				}
				return passFragment;				
			}
			return null;
		}
	}

	@Override
	public void initEvent() {
		mController=new ManageClassController(this);
		mOpenBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a class bean the button does nothing; with one, it asks for confirmation
				// before requesting the class opening.
				if(bean!=null)
					DialogUtil.showTipDia(TrainManageActivity.this, null, "是否确认开班", new DialogUtil.DiaOper() {
						
						@Override
						public void positive(String content) {
							mController.requestOpenClass(bean.getMy_id());
						}
						
						@Override
						public void negative(String content) {
						}
					});
			}
		});
	}

}
