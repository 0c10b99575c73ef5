/*
 * Generic RecyclerView adapter that inflates one layout for every row and hands each item to the
 * subclass's convert method. The adapter shows whatever list it currently holds, and setDatas
 * swaps that list and redraws.
 */
package com.pelvolix.mlds.business.sfy.main.views.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Recycler的通用适配器
 */
public abstract class CommonRecyclerAdapter<T> extends
        RecyclerView.Adapter<ViewHolderRecycler> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public CommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
        mLayoutId = layoutId;
    }


    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout params resolve, while false leaves attaching the view
        // to RecyclerView.
        View view = mInflater.inflate(mLayoutId, parent, false);
        ViewHolderRecycler holder = new ViewHolderRecycler(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderRecycler holder, int position) {
        T t = mDatas.get(position);
        convert(holder, t);
    }


    public abstract void convert(ViewHolderRecycler holder, T t);

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setDatas(List<T> mDatas) {
        this.mDatas = mDatas;
        // Only the reference is replaced, so later changes to the new list also show after the
        // next refresh.
        this.notifyDataSetChanged();
    }

}
