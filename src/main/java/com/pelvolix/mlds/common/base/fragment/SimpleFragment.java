/*
 * Base fragment that builds its view from getLayout() inside onCreateView, stores it in baseView,
 * and then runs initView and initEvent in that order. The text helpers search baseView, so they
 * work only after onCreateView. The shared BaseView failure callback is implemented by showing the
 * message as a toast.
 */
package com.pelvolix.mlds.common.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.common.BaseConstract;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 简单Fragment：加载 getLayout() 布局，然后依次调用 initView、initEvent
 */
public abstract class SimpleFragment extends RefreshCarchFragment implements BaseConstract.BaseView {
	protected Context mContext;
	public View baseView;
	/** 由 SimpleFragmentPagerAdapter 设置的页面标签 */
	private String fragTag;

	public abstract int getLayout();

	protected abstract void initEvent();

	protected void initView() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext is taken here, where the fragment is attached, rather than in a constructor.
		mContext = getActivity();
		baseView = InflaterUtils.inflater(getActivity(), getLayout());
		// initView runs before initEvent, so listeners can be attached to views that initView has
		// prepared.
		initView();
		initEvent();
		return baseView;
	}

	/**
	 * 重新加载数据，子类实现
	 */
	public void refreshData() {
	}

	public String getFragTag() {
		return fragTag;
	}

	public void setFragTag(String fragTag) {
		this.fragTag = fragTag;
	}

	public String preStr(int id) {
		return ResourceUtils.getString(id);
	}

	public TextView getTextView(int id) {
		// baseView is searched on every call with no caching, and it is null before onCreateView.
		return (TextView) baseView.findViewById(id);
	}

	public void setText(int id, String content) {
		getTextView(id).setText(content);
	}

    /** 请求失败时提示 */
    @Override
    public void operatedFalse(String content) {
        ToastUtils.show(content);
    }
}
