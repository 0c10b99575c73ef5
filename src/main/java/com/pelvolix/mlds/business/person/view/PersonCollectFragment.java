/*
 * Backs the pull-to-refresh "My Favourites" lists: it supplies the shared layout, digs the plain
 * ListView out of the pull-to-refresh wrapper, and holds the item list. Subclasses bind that same
 * list to their adapter and load it.
 */
package com.pelvolix.mlds.business.person.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏的列表页（下拉刷新列表），具体收藏类型由子类加载
 */
public abstract class PersonCollectFragment extends SimpleFragment {
    /**
     * This exact list instance is handed to subclass adapters and controllers, so replacing it
     * would detach them.
     */
    protected List<Object> list = new ArrayList<>();
    protected ListView mListView;

    @Override
    public int getLayout() {
        return R.layout.common_refresh_list;
    }

    @Override
    protected void initView() {
        // This runs before subclasses use mListView in initEvent, and it relies on the layout
        // having a pull_refresh_list view.
        mListView = ((PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    public List<Object> getList() {
        return list;
    }
}
