/*
 * A title row for one award, inflated from microlecture_winner_title_view. It carries the award
 * name and a background drawable that MicrolectureWinnerView sets per award.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

/**
 * 
 * @ClassName: WinnerTitleView
 * @Description: 获奖类型
 * 
 */
public class WinnerTitleView extends RelativeLayout {

	View contentView;

	private int titleBackground;

	private TextView titleView;

	public WinnerTitleView(Context context) {
		// With null attrs, no attribute is given, so index 0 falls back to the bg1 default.
		this(context, null);
	}

	public WinnerTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.microlecture_winner_title_view, this, true);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				com.pelvolix.mlds.business.main.R.styleable.MicrolectureWinnerView);
        titleView = (TextView) contentView.findViewById(R.id.tv_award_title);
        
        if(ta != null) {
            // Index 0 is the first attribute of the MicrolectureWinnerView styleable, and bg1 is
            // used when it is not set.
            titleBackground = ta.getResourceId(0,R.drawable.microlecture_winner_title_bg1);
            
            // The TypedArray is recycled as soon as the id is read; initView then applies the
            // background.
            ta.recycle();
            initView();
        }

	}
	
	private void initView() {
		setTitleBackground(titleBackground);
	}
	
	public void setTitleBackground(int titleBackground){
		this.titleBackground = titleBackground;
        // A resource id of 0 means no drawable, so bg1 is used instead.
        if(titleBackground == 0){//默认背景
            titleView.setBackgroundResource(R.drawable.microlecture_winner_title_bg1);
        } else {
            titleView.setBackgroundResource(titleBackground);
        }
	}
	
	public void setTitleText(String title) {
		// A null or empty title leaves the current text unchanged.
		if(!StringUtils.isEmpty(title)){
			titleView.setText(title);
		}
	}
	
}
