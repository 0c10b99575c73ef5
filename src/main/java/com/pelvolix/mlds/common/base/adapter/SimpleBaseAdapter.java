/*
 * Base list adapter that binds each row through an abstract initEvent hook and a set of typed view
 * lookups. For every row, getView obtains a SimpleViewHolder for getLayout(), stores it in the
 * shared holder field and calls initEvent with that row's item. The typed helpers and the image
 * loading overloads then resolve view ids against whichever holder was stored last. Subclasses
 * therefore must use these helpers only inside initEvent, while that row is being bound.
 */
package com.pelvolix.mlds.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.view.SkinTextView;
import com.pelvolix.mlds.business.maket.view.goodsDetails.RoundImageView;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

public abstract class SimpleBaseAdapter extends ListAdapter {	
	public abstract void initEvent(Object item);
	public abstract int getLayout();
	/**
	 * Replaced on every getView call, so it always refers to the row currently being bound.
	 */
	protected SimpleViewHolder holder;
    public SimpleBaseAdapter(Context context, List<?> list) {
		super(context, list);
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// The recycled convertView and the row layout id are passed on to SimpleViewHolder.get.
    	holder = SimpleViewHolder.get(context, convertView, parent, getLayout(), position);
		try {
			// An exception thrown while binding one row is printed and swallowed, so the row's
			// view is still returned.
			initEvent(getItem(position));
		} catch (Exception e) {
		e.printStackTrace();
		}
    	return holder.getConvertView();
	}	
	public View inflate() {return null;}

	protected View View(int id){
		// Each typed lookup below casts the found view; an id whose view has another type throws
		// ClassCastException.
		return (holder.getView(id));
	}
	protected TextView TextView(int id){
		return ((TextView)holder.getView(id));
	}
	protected Button Button(int id) {
		return ((Button)holder.getView(id));
	}
	protected EditText EditText(int id) {
		return ((EditText)holder.getView(id));
	}
	protected ImageView ImageView(int id){
		return ((ImageView)holder.getView(id));
	}
	protected RoundImageView RoundImageView(int id){
		return ((RoundImageView)holder.getView(id));
	}
	protected ProgressBar ProgressBar(int id){
		return ((ProgressBar)holder.getView(id));
	}

	protected RatingBar RatingBar(int id){
		return ((RatingBar)holder.getView(id));
	}

	protected RadioButton RadioButton(int id){
		return ((RadioButton)holder.getView(id));
	}
	protected CheckBox CheckBox(int id){
		return ((CheckBox)holder.getView(id));
	}
	protected SkinTextView SkinTextView(int id){
		return ((SkinTextView)holder.getView(id));
	}
	protected LinearLayout LinearLayout(int id){
		return ((LinearLayout)holder.getView(id));
	}
	protected GridView GridView(int id){
		return ((GridView)holder.getView(id));
	}

	protected RelativeLayout RelativeLayout(int id){
		return ((RelativeLayout)holder.getView(id));
	}

	protected void ImageLoadDefault(int viewId,int defaultResId, String url){
		// Uses the same drawable for the loading, empty and failure states.
		ImageLoadDefault( viewId, defaultResId, defaultResId, defaultResId,   url);
	}
	protected void ImageLoadDefault(int viewId,int defaultResId, String url,int width){
		ImageLoadDefault( viewId, defaultResId, defaultResId, defaultResId,   url, width);
	}
	protected void ImageLoadDefault(int viewId,int loadingResId, int emptyResId, int failResId, String url){
		ZXYApplication.imageLoader.displayImage(url, ImageView(viewId),
				ImageLoaderHelper.configDisplay(loadingResId, emptyResId, failResId));
	}

	protected void ImageLoadDefault(int viewId,int loadingResId, int emptyResId, int failResId, String url, int width){
		ZXYApplication.imageLoader.displayImage(url, ImageView(viewId),
				ImageLoaderHelper.configDisplay(loadingResId, emptyResId, failResId,(int) ResourceUtils.getDimens(width)));
	}
	protected String preStr(int id){
		return ResourceUtils.getString(id);
	}
}
