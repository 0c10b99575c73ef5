/*
 * Pager adapter that builds one full-size ImageView per list item and loads the item's img through
 * the app-wide image loader. All pages share one click listener, which receives the clicked
 * ImageView. Views are created when the pager asks and removed when it drops them.
 */
package com.pelvolix.mlds.common.myview.promotionview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.promotion.PromotionBean;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 推广页图片：每页一张 img 图片，点击交给 PromotionView 处理
 */
public class PromotionViewAdapter extends PagerAdapter {
	private Context context;
	private List<PromotionBean> datas;
	private View.OnClickListener clickListener;

	public PromotionViewAdapter(Context context, List<PromotionBean> datas, View.OnClickListener clickListener) {
		this.context = context;
		// The list is held by reference, so changes to it need notifyDataSetChanged on the
		// adapter.
		this.datas = datas;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// An empty list gives a pager with no pages.
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, so identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setOnClickListener(clickListener);
		// The same banner drawable is passed for all three display placeholders.
		ZXYApplication.imageLoader.displayImage(datas.get(position).getImg(), image, ImageLoaderHelper.configDisplay(
				R.drawable.default_banner_class, R.drawable.default_banner_class, R.drawable.default_banner_class));
		// The view is added at match-parent size before being returned to the pager.
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view instantiateItem returned, since the object is that view.
		container.removeView((View) object);
	}
}
