/*
 * Shows a document's brief details inside a DocDetailActivity tab: title, kind, uploader, time,
 * download score, description, rating and a grid of tags. All of these are read from the
 * activity's detail bean. Scrolling the page shows or hides the activity's bottom tab bar.
 */
package com.pelvolix.mlds.business.doc.view;

import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import com.pelvolix.mlds.business.doc.bean.DocTagBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.myview.scrollview.UpAndDownScrollView;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class DetailBriefView extends BaseTabView implements View.OnClickListener {

	private DocDetailActivity activity;
	private RatingBar docScore;
	private UpAndDownScrollView scrollView;
	private GridView tabGrid;

	@Override
	public int getLayout() {
		return R.layout.doc_view_detail_info;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initEvent() {
		// isLoadData makes this setup run only once, even if initEvent is called again.
		if (!isLoadData) {
			isLoadData = true;
			// The context must be a DocDetailActivity, or this cast fails.
			activity = (DocDetailActivity) mContext;

			docScore = (RatingBar) baseView.findViewById(R.id.star);

			scrollView = (UpAndDownScrollView) baseView.findViewById(R.id.scrollView);
			tabGrid = (GridView) baseView.findViewById(R.id.tabGrid);
			scrollView.setHorizontalFadingEdgeEnabled(false);
			scrollView.setScrollListener(new UpAndDownScrollView.ScrollListener() {
				
				@Override
				public void scrollOritention(int scrollOritention) {

				}
				
				@Override
				public void scrollOnceOritention(int scrollOritention) {
					// 1：向上滚动，16：向下滚动
					if (scrollOritention == 1) {
						activity.getTabBottomView().setVisibility(View.VISIBLE);
					} else if (scrollOritention == 16) {
						activity.getTabBottomView().setVisibility(View.GONE);
					}
				}
			});
			showView();
		}
	}
	
	/**
	 * 展示页面
	 */
	public void showView(){
		// Needs activity, tabGrid and docScore from initEvent, so calling it before initEvent
		// fails on null fields.
		tabGrid.setAdapter(new SimpleListAdapter(mContext,
				activity.getDetailBean().getList()) {
			@Override
			public int getLayout() {
				return R.layout.doc_view_detail_info_tag_item;
			}

			@Override
			public void initEvent(Object obj) {

				DocTagBean bean = (DocTagBean)obj;
				// A tag with an empty name keeps its grid cell but hides its text.
				if (StringUtils.isEmpty(bean.getName())) {
					TextView(R.id.txtTag).setVisibility(View.GONE);
				} else {
					TextView(R.id.txtTag).setVisibility(View.VISIBLE);
					TextView(R.id.txtTag).setText(bean.getName());
				}
			}
		});

		getTextView(R.id.details_title).setText(activity.getDetailBean().getName());
		// Each header line takes a string resource template and swaps its "%s" for the bean value.
		// The integral value is turned into text with +"" before the swap.
		getTextView(R.id.details_type).setText(activity.preStr(R.string.doc_detail_head_dir).replace("%s", activity.getDetailBean().getKind()));
		getTextView(R.id.upload_person).setText(activity.preStr(R.string.doc_detail_head_author).replace("%s", activity.getDetailBean().getCreate_user()));
		getTextView(R.id.time).setText(activity.preStr(R.string.doc_detail_head_time).replace("%s", activity.getDetailBean().getCreate_time()));
		getTextView(R.id.txtDownScore).setText(activity.preStr(R.string.doc_detail_head_score).replace("%s", activity.getDetailBean().getIntegral()+""));
		getTextView(R.id.txtDescription).setText(activity.getDetailBean().getDescription());
		// The rating bar takes composite_avg_score as it is, with no scaling.
		docScore.setRating(activity.getDetailBean().getComposite_avg_score());
	}

	@Override
	public void updateView() {

	}

	public RatingBar getCourseScore() {
		return docScore;
	}

}
