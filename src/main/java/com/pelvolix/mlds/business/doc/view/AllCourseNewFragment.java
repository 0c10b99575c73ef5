/*
 * Hosts a two-tab course list (new and hot) with a slide-in catalog directory and a tag filter
 * popup. initEvent builds the pager and starts a background request for the tag list, and the
 * popup can open only after that list arrives. Both a catalog pick and a tag submit rebuild the
 * whole pager through initPager. The current filter is exposed through getTags(). defaultPosition
 * follows page selection, so each rebuild reopens the tab the user was on.
 */
package com.pelvolix.mlds.business.doc.view;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.controller.CourseDirController;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.sfy.bean.Tag;
import com.pelvolix.mlds.business.sfy.openclass.ContentViewInterface;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.base.model.skin.view.SkinTextView;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.myview.PopTagsView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PopWindowUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCourseNewFragment extends SimpleFragment implements View.OnClickListener, TabsPagerCallBack, CourseDirController.CourseDirInterface, PopTagsView.PopTagsViewInterface {
	/**
	 * Spacer at the top of the layout, sized to the system status bar. It stays null unless the
	 * host is MainActivity and the device runs API 21 or later.
	 */
	SkinTextView statusLayout;
	private BaseTabsPagerDir tabPager;
	private SimpleTabBean tabBean;
	private SimpleFragmentPagerAdapter tabAdapter;
	private DirLayout dirLayout;
	private CourseDirController dirController;
	private TextView mTvDir;
	/**
	 * Tag list from the server. It is null until the request in initEvent succeeds, and the tag
	 * button checks for that.
	 */
	private List<Tag> mTags;
	private PopTagsView mPopTagsView;
	/**
	 * Ids from the last tag popup submit, returned by getTags(). A catalog change sets this back
	 * to null.
	 */
	private String mSelectTags;
	/**
	 * Tab index to open when the pager is rebuilt. It is kept in step by page selection and by
	 * reBackLastPosition.
	 */
	int defaultPosition = 0;
	
	@Override
	public int getLayout() {
		return R.layout.fragment_all_course_new;
	}

	@Override
	protected void initView() {
		dirLayout = (DirLayout) baseView.findViewById(R.id.dirLayout);
		// Only a MainActivity host gets the status bar spacer.
		if(getActivity() instanceof MainActivity){
		    initStatusLayout();
		}
	}
	
	/**
     * 设置状态栏占位高度
     */
    public void initStatusLayout(){
        // The null check turns repeat calls into no-ops. Below API 21 the spacer keeps the height
        // set in the layout.
        if(statusLayout==null&&Build.VERSION.SDK_INT>20){
            statusLayout = (SkinTextView) baseView.findViewById(R.id.status_layout);
            // getIdentifier returns 0 when the platform has no such dimen, and the spacer then
            // keeps its layout height.
            int res = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (res > 0) {
                int statusBarHeight = mContext.getResources().getDimensionPixelSize(res);
                ViewGroup.LayoutParams lp = statusLayout.getLayoutParams();
                lp.height = statusBarHeight;
                statusLayout.setLayoutParams(lp);
            }
        }
    }

	@Override
	protected void initEvent() {
		dirController = new CourseDirController(this);
		initPager();
		
		dirLayout.setOnClickListener(this);
		
		// The tag list loads with no loading indicator. Until onSuccess stores the parsed list,
		// tapping the tag button only shows a toast.
		getTags(new BaseLoadRequestHandler((Activity)mContext,new LoadRequesHandlerCallBack() {
	            @Override
	            public void onSuccess(Map<String, Object> params, String result) {
	                mTags = JsonUtils.parseToObjectList(result, Tag.class);
	            }
	        }));
		
		baseView.findViewById(R.id.tv_types).setOnClickListener(this);
		mTvDir = (TextView) baseView.findViewById(R.id.tv_dir);
		mTvDir.setOnClickListener(this);
	}
	
	private void initPager(){
		// Both tabs load the same fragment class. They differ only by the NEW or HOT value in the
		// fourth array, which lines up index for index with the titles.
		tabBean = new SimpleTabBean(preStr(R.string.course_fragment_class_packname),
                new String[]{getString(R.string.course_tab_all_class_new), getString(R.string.course_tab_all_class_hot)},
                new String[]{"AllCourseBFragmentNew", "AllCourseBFragmentNew"},
                new String[]{PublicConfig.NEW, PublicConfig.HOT});
		
		// Each call creates a fresh adapter and pager, so a rebuild discards the old child
		// fragments. tabAdapter is assigned before the pager, which receives this fragment as its
		// TabsPagerCallBack and can reach the adapter through setAdapter().
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), tabBean);
		tabPager = new BaseTabsPagerDir(baseView, this);
		tabPager.setCurrentItem(defaultPosition);
		
		
		// Only page selection is handled. It records the index so the next rebuild reopens the
		// same tab.
		tabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				defaultPosition = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * Private overload of the public getTags(). This one sends the tag request, and the handler's
	 * callback receives the reply.
	 */
	private void getTags(BaseLoadRequestHandler handler) {
        handler.setNoNeedLoading(true);
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends tagType "1" and pageSize 150 as request parameters.
        params.put("tagType", "1");
        params.put("pageSize", 150);
        handler.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_GET_TAGS), params);
    }
	
	@Override
	public void loadDirLayout() {
		dirLayout.loadDir(dirController);		
	}

	@Override
	public void closeDirLayout(boolean showAnim) {
		dirLayout.closeDir(dirController, showAnim);		
	}

	@Override
	public SimpleFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}

	/**
	 * Shows the chosen catalog and closes the directory without animation. It resets the popup's
	 * tag selection and the tags the lists send, then rebuilds the pager so the lists reload.
	 */
	@Override
	public void refreshCourseList(String catalog) {
		mTvDir.setText(catalog);
		closeDirLayout(false);
		mSelectTags = null;
		if(mPopTagsView != null){
			mPopTagsView.initTags();
		}
		initPager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dirLayout:
			closeDirLayout(true);
			break;

		case R.id.tv_dir:
			loadDirLayout();
			break;
		case R.id.tv_types:
			// The popup is built once, on the first tap after the tags arrive, and reused
			// afterwards. refreshCourseList resets its selection through initTags().
			if(mTags != null){
				if (mPopTagsView == null) {
		            mPopTagsView = new PopTagsView(mContext,"right");
		            mPopTagsView.setPopTagsViewInterface(AllCourseNewFragment.this);
		            mPopTagsView.initTags(mTags, "course/countAllCourseTagsNum");
		        }
		
		        // The host context must implement ContentViewInterface, or this cast fails. The
		        // popup is sized to the full content view and anchored at its space_top view.
		        View rootView = ((ContentViewInterface)mContext).getContentView();
		        PopWindowUtil.getInstance().makePop(mContext, mPopTagsView, rootView.getWidth(), rootView.getHeight())
		                .showLocationWithAnimation(mContext, rootView.findViewById(R.id.space_top), 0,0, R.style.popmenu_animation_left_in_left_out);
			}else{
				// Reached while the tag request is still pending or after it has failed.
				ToastUtils.show("加载不到数据……");
			}
			break;
		}
		
	}
	@Override
	public void reBackLastPosition() {
		// Restores the previous tab's look and selection. It also copies that index into
		// defaultPosition so a later rebuild opens the same tab.
		tabPager.setLastTabStyples();
		defaultPosition = tabPager.getLastPositon();
		tabPager.setCurrentItem(defaultPosition);
	}

	@Override
	public void submit(String selectIds) {
		// A tag choice resets the directory label, selection and category, then rebuilds the pager
		// with the new tags.
		mSelectTags = selectIds;
		PopWindowUtil.getInstance().dismissPop();
		mTvDir.setText("目录");
		dirLayout.initSelect();
		// rule_id is static, so this resets it for every CourseDirController, not only this
		// fragment's.
		CourseDirController.rule_id = "";
		initPager();
	}

	@Override
	public String getTags() {		
		// Returns the ids from the last submit, or null before any submit and after a catalog
		// change.
		return mSelectTags;
	}

}
