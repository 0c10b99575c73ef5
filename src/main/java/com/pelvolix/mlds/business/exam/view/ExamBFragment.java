/*
 * Serves several exam lists, told apart by the fragment tag. initEvent creates the list and a
 * BaseExampAdapter and hands both, with the root view, to the SimpleFragmentDao from an
 * ExamController, which issues the list request. A tapped row's ExamBean is kept in mExamBean and
 * its detail requested. onSuccess then parses the reply as a simulated-exam detail or an ordinary
 * one and opens the matching activity. The controller saves its cache data when the fragment is
 * destroyed.
 */
package com.pelvolix.mlds.business.exam.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.exam.adapter.BaseExampAdapter;
import com.pelvolix.mlds.business.exam.bean.ExamBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.controller.ExamController;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考试列表Fragment（已考试和未考试,已结束和模拟考试进行中共用）通过FragTag获取标识
 * 
 * @类名称：ExamBFragment
 */
public class ExamBFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {
	private PullToRefreshListView rListView;
	private ListView mListView;
	// 集合
	private List<Object> list;
	private ListAdapter adapter;
	private ExamController controller;
	private BaseLoadRequestHandler requestHandle;
	/**
	 * The last tapped exam. onSuccess reads its nature, so a tap must come before the detail
	 * reply.
	 */
	private ExamBean mExamBean;


	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	@Override
	protected void initEvent() {
		// The list and adapter are created before setFragmentDao, because the dao receives both
		// and the request starts there.
		list = new ArrayList<Object>();
		adapter = new BaseExampAdapter(getActivity(), list, getFragTag());
		setFragmentDao();
		mListView.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}

	/**
	 * 初始化SimpleFragmentDao
	 */
	public void setFragmentDao() {
		// The controller is rebuilt with the current tag whenever the dao is set up.
		controller = new ExamController(this, getFragTag());
		SimpleFragmentDao dao = controller.getSimpleFragmentDao();
		// The dao shares this same list instance, so getList returns the rows the request fills.
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
		// 发送请求，获取考试列表内容
		controller.requestExam(dao);
	}

	/**
	 * 获取到Item的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View parentView, int position, long id) {
		// Minus one for the refresh header at position 0.
		mExamBean = (ExamBean) list.get(position - 1);
		String  mTag;
		// Nature "3" or "5" forces the simulated in-progress tag for the detail request, whatever
		// this fragment's own tag is.
		if("3".equals(mExamBean.getNature())||"5".equals(mExamBean.getNature())){
			mTag=getString(R.string.exam_fragment_tag_simu_doing);
		}else{
			mTag=getFragTag();
		}
		controller.requestExamDetail(requestHandle, mExamBean.getMy_id(),
				mTag);
	}

	@Override
	public void onSuccess(Map<String, Object> arg0, String arg1) {
		// The same choice is made on the reply: a simulated tag on this fragment, or nature "3" or
		// "5" on the tapped exam, selects the simulated-exam detail.
		if (getFragTag().equals(getResources().getString(R.string.exam_fragment_tag_simu_doing)) ||
				getFragTag().equals(getResources().getString(R.string.exam_fragment_tag_simu_end)) ||
				"3".equals( mExamBean.getNature())||"5".equals( mExamBean.getNature())) {
			// 模拟考试
			SimuExamDetailBean mSimuExamDetailBean = controller.parseSimuDetailBean(arg1);
			// An unparsable reply shows a toast and opens nothing. The ordinary branch below does
			// the same.
			if (mSimuExamDetailBean == null) {
				ToastUtils.show(getActivity(), R.string.common_request_exception);
				return;
			}	// 跳转模拟考试详细页面
			ActivityUtils.startExamActivity(getActivity(),
					mSimuExamDetailBean, SimuExamDetailActivity.class);
		} else {
			// 非模拟考试
			ExamDetailBean mExamDetailBean = controller.parseDetailBean(arg1);
			if (mExamDetailBean == null) {
				ToastUtils.show(getActivity(), R.string.common_request_exception);
				return;
			}
			// 跳转考试详细页面
			ActivityUtils
					.startExamActivity(getActivity(), mExamDetailBean, ExamDetailActivity.class);
		}
	}

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	public List<Object> getList() {
		return list;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onDestroy() {
		// The controller is null if initEvent never ran, and in that case there is no cache to
		// save.
		if (controller != null) {
			controller.saveCacheData();
		}
		super.onDestroy();
	}

	/**
	 * 刷新列表缓存数据
	 */
	@Override
	public void refreshCarchData() {
		// The inherited refreshCarchData flag makes this load the cached list at most once, and
		// only when the list view reports that it holds cache.
		if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
			// 如果数据还没初始化成功，刷新装载缓存数据
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}

}
