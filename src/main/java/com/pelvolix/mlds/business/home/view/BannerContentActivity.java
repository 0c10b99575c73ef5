/*
 * Shows a banner whose body is HTML. initView binds the title and the HtmlTextView. initEvent then
 * reads the "title" and "info" extras, renders info as HTML with an HtmlHttpImageGetter for its
 * images, and wires the back arrow to finish.
 */
package com.pelvolix.mlds.business.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class BannerContentActivity extends SimpleActivity {

	private TextView titleView; 
	private HtmlTextView contentView;

	@Override
	public SimpleControllerImpl getController() {
		// No controller is supplied; everything this screen shows comes from the extras of the
		// Intent that started it.
		return null;
	}

	@Override
	public int getLayout() {
		return R.layout.main_view_banner_textview_page;
	}

	@Override
	protected void initView() {
		
		titleView = (TextView) findViewById(R.id.common_activity_title_textview);
		contentView = (HtmlTextView) findViewById(R.id.contentView);
	}
	
	@Override
	protected void initEvent() {
		Bundle bundle = getIntent().getExtras();
		String info = bundle.getString("info"); 
		String title = bundle.getString("title"); 
		titleView.setText(title);
		contentView.setHtml(info, new HtmlHttpImageGetter(contentView, null, true));
		findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
