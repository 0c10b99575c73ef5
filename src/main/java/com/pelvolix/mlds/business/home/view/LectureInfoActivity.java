/*
 * Shows a lecturer's profile from a HomeLectureInfoBean passed in the launching intent. The
 * profile includes a photo sized to the screen with a default image chosen by sex, the name, an
 * organization and title line, and a text introduction. initView reads the extra, binds the views,
 * then fills each part. Every fill step that reads the bean copes with a missing bean, either by
 * leaving the view as laid out or by showing a no-content message.
 */
package com.pelvolix.mlds.business.home.view;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
* @ClassName: LectureInfoActivity 
* @Description: 讲师信息Activity
*/
public class LectureInfoActivity extends SimpleActivity{

	/**
	 * Read from the lectureInfo extra; it may be null, and each fill step checks for that.
	 */
	private HomeLectureInfoBean lectureInfoBean;
	
	/**标题*/
	private TitleView titleView;
	
	/**讲师图片*/
	private ImageView proImg;
	
	/**讲师名称*/
	private TextView nameTv;
	
	/**讲师简介*/
	private TextView introTv;
	
	/**讲师单位*/
	private TextView orgTv;
	
	/**讲师级别*/
	private TextView levelTv;
	
	/**WebView*/
	private WebView introWebView;
	
	private TextView divider;
	
	@Override
	protected void initView() {
		super.initView();
		// The bean must be read and the views found before any fill step runs, because the fill
		// steps use both.
		initIntent();
		findView();
		initTitle();
		initPro();
		initName();
		initBrief();
		initIntroTv();
	}

	/**
	 * The text is indented with four tabs. A missing bean or an empty brief shows the no-content
	 * string instead.
	 */
	private void initIntroTv(){
		if(lectureInfoBean == null){
			introTv.setText("\t\t\t\t"+ResourceUtils.getString(R.string.lecture_info_no_content));
			return;
		}else{
			String brief = lectureInfoBean.getBrief();
			if(!TextUtils.isEmpty(brief)){
				introTv.setText("\t\t\t\t"+brief);
			}else{
				introTv.setText("\t\t\t\t"+ResourceUtils.getString(R.string.lecture_info_no_content));
			}
		}
	}

	private void initName(){
		if(lectureInfoBean != null){
			String name = lectureInfoBean.getName();
			nameTv.setText(name);
		}
	}
	
	private void initWebContext() {
		introWebView.getSettings().setDefaultTextEncodingName ("UTF-8");
		introWebView.getSettings().setDefaultFontSize(DisplayUtils.sp2px(this, 5));
		if(lectureInfoBean != null){
			String brief = lectureInfoBean.getBrief();
			if(!TextUtils.isEmpty(brief)){
				introWebView.loadData(brief, "text/html; charset=UTF-8", null);
			}else{
				introWebView.loadData(
						ResourceUtils.getString(R.string.lecture_info_no_content), "text/html; charset=UTF-8", null);
			}
		}
	}

	/**
	 * With both title and organization, shows "org / title" across three views. With only one,
	 * that one goes into the organization view and the divider and level views stay as laid out.
	 * If both are empty, the organization view gets the empty organization value.
	 */
	private void initBrief() {
		if(lectureInfoBean == null){
			return;
		}else{
			String title = lectureInfoBean.getTitle();
			String org_name = lectureInfoBean.getOrg_name();
			if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(org_name)){
				orgTv.setText(org_name);
				divider.setText("/");
				levelTv.setText(title);
			}else{
				if(TextUtils.isEmpty(title)){
					orgTv.setText(org_name);
				}else if(TextUtils.isEmpty(org_name)){
					orgTv.setText(title);
				}
			}
		}
	}

	private void initTitle() {
		titleView.setTitleAndBackEvent(ResourceUtils.getString(R.string.lecture_info_title));
	}

	private void initPro() {
		ViewGroup.LayoutParams lp = proImg.getLayoutParams();
		// Width is 210/750 of the screen width, and height keeps a 210:294 ratio, both in integer
		// math. A 1080 px screen gives 1080*210/750 = 302 and 302*294/210 = 422.
		lp.width = PhoneUtils.getScreenWidth(this).intValue() * 210 / 750;
		lp.height = lp.width * 294 / 210;
		proImg.setLayoutParams(lp);
		if(lectureInfoBean != null){
			String sex = lectureInfoBean.getSex();
			// Sex "1" and "2" pick the male and female defaults, and any other value keeps the
			// generic one. The same drawable is passed for all three image-loader placeholders.
			int defResID = R.drawable.default_teacher;
			if("1".equals(sex)){
				defResID = R.drawable.default_teacher_man;
			}else if("2".equals(sex)){
				defResID = R.drawable.default_teacher_woman;
			}
			ZXYApplication.imageLoader.displayImage(lectureInfoBean.getHead_photo(),
					proImg,
					ImageLoaderHelper.configDisplay(defResID, defResID, defResID));
		}
	}

	private void findView() {
		titleView = (TitleView)findViewById(R.id.title_bar_layout);
		proImg = (ImageView)findViewById(R.id.lecture_info_img);
		nameTv = (TextView)findViewById(R.id.lecture_info_name_tv);
		orgTv = (TextView)findViewById(R.id.lecture_info_org_tv);
		introTv = (TextView)findViewById(R.id.lecture_info_tv_intro);
		levelTv = (TextView)findViewById(R.id.lecture_info_level_tv);
		divider = (TextView)findViewById(R.id.lecture_info_divider_tv);
	}

	private void initIntent() {
		// The launching intent must carry an extras bundle; the lectureInfo entry itself may be
		// absent.
		lectureInfoBean = (HomeLectureInfoBean) 
				getIntent().getExtras().getSerializable("lectureInfo");
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	public int getLayout() {
		return R.layout.lecture_info_layout;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

}
