/*
 * Shows a swiping, auto-scrolling banner strip of images, first from rows cached in the local
 * LitePal database for the current org and user, then from whatever list setView is given.
 * getLocalBanner and setView both reset the shared banners and bannerViews lists, build one
 * ImageView per bean through setBannerItem, and then call showBanner, or defaultBanner when there
 * is nothing to show. Each image is read from a local picture directory when a file exists there;
 * otherwise it is loaded online and then written to that directory. A tap stops auto-scroll and
 * opens a detail or content screen, depending on the bean's type.
 */
package com.pelvolix.mlds.business.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.adapter.SimplePagerAdapter;
import com.pelvolix.mlds.common.myview.viewpager.AutoScrollViewPager;
import com.pelvolix.mlds.common.myview.viewpager.CirclePageIndicator;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.LocalPictureUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@SuppressLint("ClickableViewAccessibility")
public class BannerView extends RelativeLayout {

	String TAG = BannerView.class.getSimpleName();
	private Context mContext;

	private AutoScrollViewPager homePager;
	private CirclePageIndicator mIndicator;

	private TextView bannerTitle;

	/**
	 * One ImageView per banner, in the same order as banners, so that a page index picks the
	 * matching bean title. The list is cleared and refilled in place rather than replaced.
	 */
	private List<View> bannerViews;
	private List<BannerBean> banners;

	private SimplePagerAdapter pagerAdapter;

	private LocalPictureUtils lpUtils;

	/**
	 * For link banners, decides whether the URL carries an id. The click opens the in-app browser
	 * screen only when it does not.
	 */
	private BannerOnclick bannerOnclick;

	public BannerView(Context context) {
		super(context);
		mContext = context;
		// Inflates into this view with attachToRoot true, so the findViewById calls in initView
		// find the pager, indicator and title inside it. initView must run before initEvent,
		// because getLocalBanner already uses those views.
		LayoutInflater.from(context).inflate(R.layout.main_view_banner, this, true);
		initView();
		initEvent();
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.main_view_banner, this, true);
		initView();
		initEvent();
	}

	private void initView() {
		bannerOnclick = new BannerOnclick(mContext);
		homePager = (AutoScrollViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		bannerTitle = (TextView) findViewById(R.id.txtInfo);
		bannerTitle.setVisibility(View.GONE);
	}

	private void initEvent() {
		lpUtils = new LocalPictureUtils();
		bannerViews = new ArrayList<View>();
		getLocalBanner();
	}

	/**
	 * 得到本地数据库中的数据
	 */
	private void getLocalBanner() {
		// Any database error leaves list null, so the code falls through to the default banner.
		List<BannerBean> list = null;
		try {
			// Only rows that setView tagged with the current login org and user id are read, so
			// another account's cached banners are not shown.
			list = DataSupport.where("save_cache_org = ? and save_cache_user_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2()).find(BannerBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null && list.size() != 0) {
			banners = list;
			setBannerItem(banners);
			showBanner();
		} else {
			if (banners != null) {
				banners.clear();
			}
			if (bannerViews != null) {
				bannerViews.clear();
			}
			defaultBanner();
		}
	}

	public void setView(List<BannerBean> beans) {
		// The old list is cleared only when it is a different object. Clearing beans itself would
		// empty the new data before it is saved.
		if (banners != null && banners != beans) {
			banners.clear();
		}
		if (bannerViews != null) {
			bannerViews.clear();
		}
		banners = beans;
		// 清除数据库
		try {
			// Deletes this org and user's cached rows before saving, so the cache holds only the
			// latest list. An empty or null list leaves nothing cached.
			DataSupport.deleteAll(BannerBean.class,"save_cache_org = ? and save_cache_user_id = ?",ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (banners != null && banners.size() != 0) {
			// Tags each bean with the current org and user so that getLocalBanner's where clause
			// finds them on the next start.
			for (BannerBean bannerBean : banners) {
				bannerBean.setSave_cache_org(ZXYApplication.getLogin_Org());
				bannerBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			}
			// 存入数据库
			DataSupport.saveAll(banners);
			setBannerItem(banners);
			showBanner();
		} else {
			defaultBanner();
		}
	}

	private void setBannerItem(List<BannerBean> beans) {
		for (BannerBean bean : beans) {
			ImageView img = new ImageView(mContext);
			// 本地图片
			String bannerurl = bean.getImage();
			// Reduces the image URL to its last path segment to use as the cache file name. For
			// example, a URL ending in /img/a.jpg gives a.jpg, so two URLs with the same last
			// segment share one cache file.
			String verifybannerurl = bannerurl.substring(bannerurl.lastIndexOf("/") + 1).replace("/", "$");
			Bitmap bitmap = lpUtils.getLoacalPicture(lpUtils.saveBannerDir(), verifybannerurl);
			if (bitmap != null) {
				img.setImageBitmap(bitmap);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {// 在线图片
				
				// Loads the online image with the default banner drawable passed for all three
				// display options. Every callback forces FIT_XY, so placeholders and loaded images
				// fill the page the same way.
				ZXYApplication.imageLoader.displayImage(bean.getImage(), img, ImageLoaderHelper.configDisplay(R.drawable.default_home_banner, R.drawable.default_home_banner, R.drawable.default_home_banner), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						if (arg1 instanceof ImageView) {
							((ImageView) arg1).setScaleType(ImageView.ScaleType.FIT_XY);
						}
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						if (arg1 instanceof ImageView) {
							((ImageView) arg1).setScaleType(ImageView.ScaleType.FIT_XY);
						}

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						if (arg1 instanceof ImageView) {
							((ImageView) arg1).setScaleType(ImageView.ScaleType.FIT_XY);
						}
						// Saved under the same last-segment name computed above, so the next build
						// of this banner finds the file locally instead of downloading it again.
						String verifyurl = arg0.substring(arg0.lastIndexOf("/") + 1).replace("/", "$");
						lpUtils.savePictrueToSdCard(lpUtils.saveBannerDir(), verifyurl, arg2);
					}
				});
			}
			String url = "";
			// 如果是链接
			if (bean.getType().equals("2")) {
				url = bean.getUrl();
				// 是文本
			} else {
				url = bean.getApp_content();
			}
			img.setOnClickListener(new BannerClicker(bean.getType(), url, bean.getTitle()));
			bannerViews.add(img);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void showBanner() {
		// The adapter and indicator are bound only once. Later calls just notify, relying on the
		// adapter having been built over this same bannerViews list.
		if (pagerAdapter == null) {
			pagerAdapter = new SimplePagerAdapter(bannerViews);
			homePager.setAdapter(pagerAdapter);
			mIndicator.setViewPager(homePager);
		}
		pagerAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
		// Starts auto-scroll after a 10 second delay; startViewPagerScroll also sets the 5 second
		// interval between pages.
		startViewPagerScroll(10 * 1000);
		// Needs at least one banner; both callers reach here only with a non-empty list.
		bannerTitle.setText(banners.get(0).getTitle());
		homePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the indicator and the title in step with the selected page. An index
				// outside banners is caught and only logged.
				try {
					mIndicator.setCurrentItem(arg0);
					bannerTitle.setText(banners.get(arg0).getTitle());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});

		// Pauses auto-scroll while a finger is down or moving, and restarts it 5 seconds after
		// release or cancel. Returning false leaves the event to the pager, so swipes and image
		// clicks still work.
		homePager.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				// 按下
				case MotionEvent.ACTION_DOWN:
					stopViewPagerScroll();
					break;
				// 释放
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					startViewPagerScroll(5 * 1000);
					break;
				// 移动
				case MotionEvent.ACTION_MOVE:
					stopViewPagerScroll();
					break;

				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * milliseconds is the delay before the first automatic page turn. After that, pages advance
	 * every 5 seconds without the border animation.
	 */
	public void startViewPagerScroll(int milliseconds) {
		homePager.startAutoScroll(milliseconds);// 设置延迟
		homePager.setInterval(5 * 1000);// 5秒一次轮循
		homePager.setBorderAnimation(false);// 设置轮播效果
	}

	public void stopViewPagerScroll() {
		homePager.stopAutoScroll();
	}

	/**
	 * Used when there are no banners: binds the adapter over the now empty bannerViews and sets
	 * the app name as title. Unlike showBanner, it sets the adapter and indicator again on every
	 * call and does not start auto-scroll.
	 */
	private void defaultBanner() {
		if (pagerAdapter == null) {
			pagerAdapter = new SimplePagerAdapter(bannerViews);
		}
		pagerAdapter.notifyDataSetChanged();
		homePager.setAdapter(pagerAdapter);
		mIndicator.setViewPager(homePager);
		bannerTitle.setText(ResourceUtils.getString(com.tb.emoji.R.string.app_name));
	}

	/**
	 * Holds the banner's type, target (URL or content text) and title, captured when the page was
	 * built, so each page opens its own target.
	 */
	class BannerClicker implements OnClickListener {

		private String type;
		private String info;
		private String title;

		public BannerClicker(String type, String url, String title) {
			this.type = type;
			this.info = url;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			// Stops auto-scroll so the pager does not move while the next screen opens, then logs
			// a banner event keyed by title.
			stopViewPagerScroll();
			//统计Banner点击
			UAppUtil.uappEvent("banner", new String[]{"title"}, new String[]{title});
			// 如果是链接
			if (type.equals("2")) {
				if (!StringUtils.isEmpty(info)) {
					// For a non-empty link, verifyUrlId decides the route. An empty id opens
					// BannerDetailActivity with the URL; a non-empty id opens nothing from this
					// method.
					String id = bannerOnclick.verifyUrlId(title, info);
					// 不是内圈 直接内置浏览器
					if (StringUtils.isEmpty(id)) {
						Intent intent = new Intent(mContext, BannerDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("info", info);
						bundle.putString("title", title);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				} else {
					// A link banner with an empty URL falls back to the content screen and passes
					// the empty info along.
					Intent intent = new Intent(mContext, BannerContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("info", info);
					bundle.putString("title", title);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
				// 是文本
			} else {
				// Non-link banners open the content screen only when they have content text;
				// otherwise the tap only stops scrolling.
				if (!StringUtils.isEmpty(info)) {
					Intent intent = new Intent(mContext, BannerContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("info", info);
					bundle.putString("title", title);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		}
	}

}
