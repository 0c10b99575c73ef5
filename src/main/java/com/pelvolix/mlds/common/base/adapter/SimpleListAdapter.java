/*
 * Adds shortcuts for list rows built on a fixed layout with title text, content text and logo
 * image ids. Image loads fall back to a common default logo for the loading, empty and failure
 * states.
 */
package com.pelvolix.mlds.common.base.adapter;

import android.content.Context;

import com.sfy.mlds.business.main.R;

import java.util.List;

public abstract class SimpleListAdapter extends SimpleBaseAdapter {

	public SimpleListAdapter(Context context, List<?> list) {
		super(context, list);
	}

	protected void TitleTest(String title){
		TextView(R.id.more_survey_titleTxt).setText(title);
	} 
	protected void ContentTest(String content){
		TextView(R.id.contentTxt).setText(content);
	} 
	protected void ImageResource(int img_id){
		ImageView(R.id.more_survey_logo_Img).setImageResource(img_id);
	} 

	protected void ImageLoadDefault(String url){
		// Loads into the row's fixed logo view, with the default logo for every placeholder state.
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.common_list_item_default_logo, url);
	}

	protected void ImageLoadDefault(int viewId, String url){
		ImageLoadDefault(viewId, R.drawable.common_list_item_default_logo, url);
	}
}
