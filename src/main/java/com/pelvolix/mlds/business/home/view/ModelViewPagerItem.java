/*
 * Renders one page of a home-page section. The constructor inflates the bean's layout, which must
 * contain an AdapterView with id modelViews. It then builds an adapter by reflection from the
 * bean's adapter class and fills it with this page's part of the shared data list. Clicks are
 * mapped back to an index in the full list before they reach the bean's listener. A
 * MyHeightListView is sized to fit all its rows.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.home.bean.ModelBean;
import com.pelvolix.mlds.business.home.bean.ModelPagerBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.myview.listview.MyHeightListView;
import com.sfy.mlds.business.main.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页栏目加载布局的分页Item项
 */

public class ModelViewPagerItem extends RelativeLayout implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ModelBean modelBean;
    private AdapterView listView;
    private ModelPagerBean typeBean;
    private int currentPage;
    private SimpleBaseAdapter adapter;

    public ModelViewPagerItem(Context context,ModelBean modelBean, ModelPagerBean typeBean, int currentPage) {
        super(context);
        mContext = context;
        this.modelBean = modelBean;
        this.typeBean = typeBean;
        this.currentPage = currentPage;

        LayoutInflater.from(mContext).inflate(modelBean.getLayout(), this, true);
        initView();
        setItemView();
    }

    private void initView(){
        listView = findViewById(R.id.modelViews);
        listView.setFocusable(false);
        // A column count of zero or less keeps the GridView's layout setting; other list types
        // ignore it.
        if (modelBean.getColumnsNumber() > 0 && listView instanceof GridView)
            ((GridView)listView).setNumColumns(modelBean.getColumnsNumber());
    }

    private void setItemView(){
        List recommendList = new ArrayList();
        // The adapter is created with the still-empty list, and the loop below fills that list
        // before setAdapter.
        adapter = getAdapter(recommendList);
        // Page 3 of 7 items with page size 3 gives start 6 and end 9, clamped to 7, so the page
        // holds one item.
        int startLength = (typeBean.getCurrentPage() - 1) * typeBean.getPageSizes();
        int endLength = startLength + typeBean.getPageSizes();
        if (endLength > typeBean.getDatas().size())
            endLength = typeBean.getDatas().size();
        for (int i = startLength; i < endLength; i++)
            recommendList.add(typeBean.getDatas().get(i));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        if (listView instanceof ListView)
            listView.setSelection(130);
        if (listView instanceof MyHeightListView)
            setListViewHeightBasedOnChildren((ListView) listView);
    }

    /**
     * The adapter class needs a public (Context, List) constructor; any reflection failure is
     * printed and null is returned.
     */
    protected SimpleBaseAdapter getAdapter(List datas){
        SimpleBaseAdapter simpleBaseAdapter = null;
        try {
            Class<SimpleBaseAdapter> adapterClass = (Class<SimpleBaseAdapter>) modelBean.getAdapterClass();
            Class[] args = new Class[] { Context.class,List.class};
            Constructor<SimpleBaseAdapter> constructor = adapterClass.getConstructor(args);
            simpleBaseAdapter = constructor.newInstance(mContext,datas);
        } catch (Exception e){
            e.printStackTrace();
        }
        return simpleBaseAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (modelBean.getModelListener() != null){
            // Maps a page-local position to a full-list index: position 0 on page 3 with page size
            // 3 gives 0 + 2 * 3 = 6.
            int select = position + (currentPage - 1) * modelBean.getPageItemSize();
            modelBean.getModelListener().setItemClickListener(parent,view,select,id);
        }
    }

    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with (0, 0) passes UNSPECIFIED specs, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The rows' sum plus one divider between each pair plus 65 pixels: three 100-pixel rows
        // with 2-pixel dividers give 300 + 4 + 65 = 369.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + 65;
        listView.setLayoutParams(params);
    }



}
