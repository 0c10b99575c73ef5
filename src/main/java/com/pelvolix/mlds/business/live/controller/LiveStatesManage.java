/*
 * Sets a status tag's visibility, background and text from a status string. Status "1", null or
 * empty hides the tag. Any other value is parsed as an index into two parallel lists, which hold
 * entries at positions 0 and 1 only.
 */
package com.pelvolix.mlds.business.live.controller;

import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

public class LiveStatesManage {
	// NOT_SIGIN 未参与
	private static String NOT_SIGIN = "0";
	
	/**
	 * Both lists are filled once when the class loads and are indexed by the same status number.
	 * Index 0 is the grey background with the not-joined text; index 1 is the green background
	 * with the playback text.
	 */
	private static List<Integer> bgDrawableList = new ArrayList<Integer>();
	private static List<String> tagTextList = new ArrayList<String>();
	static{
    	bgDrawableList.add(R.drawable.common_lab_grey);
    	bgDrawableList.add(R.drawable.common_lab_green);
    	//未参与   已回放
    	tagTextList.add( ResourceUtils.getString(R.string.live_survey_noenjoy));
    	tagTextList.add( ResourceUtils.getString(R.string.live_survey_playback));
    }

	public static void displayBtnStatus (TextView tag,String tagStatus) {
		// A null tag is checked for only in this branch; the branches below require a non-null
		// tag.
		if(tagStatus==null || StringUtils.isEmpty(tagStatus)){
			if (tag != null) {
				tag.setVisibility(View.GONE);
			}
			return;
		}
		if(tagStatus.equals("1")){
			tag.setVisibility(View.GONE);
		}else{
			tag.setVisibility(View.VISIBLE);
			tag.setBackgroundDrawable(ResourceUtils.getDrawable( bgDrawableList.get(Integer.parseInt(tagStatus))));
            tag.setText(tagTextList.get(Integer.parseInt(tagStatus)));
		}
		

	}

}
