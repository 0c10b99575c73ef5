/*
 * Shows one lecturer's detail page for ordering. initEvent requests the staff detail for the "id"
 * intent extra, and onSuccess parses the reply into a LectureInfoBean and fills the header,
 * skills, price, works and review views. initView must run first, because onSuccess and the click
 * handlers use the views it binds. onSuccess also stores the user id and my_id that the works
 * link, the work thumbnails and the apply action send later, so before a reply arrives those
 * fields are still null. Taps on the apply button and on the skill expand/collapse toggle arrive
 * through onClick.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.home.view.ModelTitleView;
import com.pelvolix.mlds.business.sfy.lecture.bean.LectureInfoBean;
import com.pelvolix.mlds.business.sfy.lecture.constract.ApplyTeacherConstracts;
import com.pelvolix.mlds.business.sfy.lecture.constract.ApplyTeacherPre;
import com.pelvolix.mlds.business.sfy.lecture.constract.ExcellentWorksController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LectureOrderInfoActivity extends SimpleActivity
		implements LoadRequesHandlerCallBack, ApplyTeacherConstracts.ApplyTeacherView {
	ImageView mIvHead;
	TextView mTvName, mTvGroup, mTvLevel, mTvLecturePrice, mTvFeedback;
	ModelTitleView mCourseTitleView;
	private ModelTitleView mVExcellentWorks,mVCustomerFeedback;//优秀作品 客户评价
	private TextView mTvTeachDesc;
	private TextView mTvWarning;
	private TextView mTvMainSkill;
	private TextView mTvScSkill;
	private TextView mTvTeacherDays;
	private TextView mTvTeachArea;
	private TextView mTvTeacherScore;
	private ApplyTeacherPre mApplyTeacherPre;
	/**
	 * Both ids are set only in onSuccess: mUser_id goes to the excellent-works screen and
	 * thumbnails, and mMy_id goes to the apply request.
	 */
	private String mUser_id,mMy_id;
	/**
	 * Full-length copy of the main skill text, which the toggle swaps with the ellipsized view
	 * mTvMainSkill.
	 */
	private TextView mTvMainSkillFul;
	/**
	 * Expand/collapse toggle, assigned only in onSuccess when the skill text turns out to be cut
	 * short.
	 */
	private TextView mTvShowMainSkillFull;

	@Override
	protected int getContentLayout() {
		return R.layout.content_lecture_order_info;
	}

	@Override
	protected void initView() {
		super.initView();
		mIvHead = (ImageView) findViewById(R.id.iv_head);
		mCourseTitleView = (ModelTitleView) findViewById(R.id.courseTitleView);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvGroup = (TextView) findViewById(R.id.tv_group);
		mTvLevel = (TextView) findViewById(R.id.tv_level);
		mTvLecturePrice = (TextView) findViewById(R.id.tv_lecturer_price);
		mTvFeedback = (TextView) findViewById(R.id.tv_feedback);
		mTvTeachDesc = (TextView) findViewById(R.id.tv_teacher_desc); //讲师格言
		mTvWarning = (TextView) findViewById(R.id.tv_warning);
		mTvMainSkill = (TextView) findViewById(R.id.view_ellip_tv);
		mTvMainSkillFul = (TextView) findViewById(R.id.tv_main_skill_full);
		mTvScSkill= (TextView) findViewById(R.id.tv_sc_skill);
		mTvTeacherDays= (TextView) findViewById(R.id.tv_teach_days);
		mTvTeachArea= (TextView) findViewById(R.id.tv_teach_area);
		mTvTeacherScore = (TextView) findViewById(R.id.tv_teach_score);

		mVExcellentWorks = (ModelTitleView) findViewById(R.id.view_excellent_works);
		mVExcellentWorks.setText("优秀作品");
		// Tapping "more" opens ExcellentWorksActivity with the user id under KEY1; the id is
		// whatever onSuccess last stored, so it is null before the detail arrives.
		mVExcellentWorks.setRecommendMoreImpl(new ModelTitleView.RecommendMoreImpl() {
			@Override
			public void recommendClick() {
				//优秀作品的跳转
				Intent intent = new Intent(LectureOrderInfoActivity.this, ExcellentWorksActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(PublicConfig.KEY1, mUser_id);
				bundle.putString(PublicConfig.TITLE,"优秀作品");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		mVCustomerFeedback = (ModelTitleView) findViewById(R.id.view_customer_feedback);
		// Reviews get a section title but no "more" link.
		mVCustomerFeedback.hideMoreView(1);
		mVCustomerFeedback.setText("客户评价");

		mApplyTeacherPre = new ApplyTeacherPre(this);


	}

	@Override
	protected void initEvent() {
		setTitle("讲师详情");
		mCourseTitleView.setText("讲师信息");
		mCourseTitleView.hideMoreView(1);//隐藏更多
		Map<String, Object> map = new HashMap<>();
		// 获取讲师详情
		map.put("id", getIntent().getStringExtra("id"));
		// The activity is both context and callback, so the detail reply comes back to onSuccess.
		new BaseLoadRequestHandler(this, this)
				.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_GET_SYS_STAFFDETAIL), map);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_apply://申请担任此讲师
				// Sends the my_id saved from the detail reply.
				mApplyTeacherPre.ApplyTeacherByZongBu(mMy_id);
				break;
			case R.id.tv_show_hide://展开或缩略主要技能
				// The full view's visibility holds the toggle state: visible means expanded, so a
				// tap collapses back to the ellipsized view and relabels the button 展开, and the
				// other branch does the reverse.
				if (mTvMainSkillFul.getVisibility() == View.VISIBLE) {
					mTvShowMainSkillFull.setText("展开");
					mTvMainSkillFul.setVisibility(View.GONE);
					mTvMainSkill.setVisibility(View.VISIBLE);
				} else {
					mTvShowMainSkillFull.setText("缩略");
					mTvMainSkillFul.setVisibility(View.VISIBLE);
					mTvMainSkill.setVisibility(View.GONE);
				}
				break;
		}
	}


	@Override
	public void onSuccess(Map<String, Object> map, String jsonStr) {
		final LectureInfoBean bean = JsonUtils.parseToObjectBean(jsonStr, LectureInfoBean.class);
		// A null bean means the reply could not be parsed; the page keeps its layout text and only
		// a toast is shown.
		if (bean == null) {
			ToastUtils.show("找不着该讲师详细信息");
			return;
		}
		ImageUtil.loadImage(mIvHead, bean.getHead_photo(), R.drawable.default_teacher);
		mUser_id = bean.getUser_id();
		mMy_id=bean.getMy_id();
		mTvName.setText(bean.getName());
		// A blank level hides the level view instead of showing an empty badge.
		if (StringUtils.isBlank(bean.getLevel_name())) {
			mTvLevel.setVisibility(View.GONE);
		} else {
			mTvLevel.setVisibility(View.VISIBLE);
			mTvLevel.setText(bean.getLevel_name());
		}
		mTvGroup.setText(StringUtils.getDefaultShowStr(bean.getOrg_name()));
		mTvTeachDesc.setText(StringUtils.getDefaultShowStr(bean.getMotto()));
		mTvWarning.setText(getString(R.string.space)+getString(R.string.space)+"此处的单价是每人每天的费用，交通、住宿、伙食需经销商另行支付。");
		// Each of these views keeps its layout text as a label, and the reply value is appended
		// after it.
		mTvMainSkill.setText(mTvMainSkill.getText().toString()+StringUtils.getDefaultShowStr(bean.getMain_skill()));
		mTvMainSkillFul.setText(mTvMainSkillFul.getText().toString()+bean.getMain_skill());
		// Both views now hold the same skill text; if the ellipsized one lays out shorter than the
		// full one, text was cut, so the toggle is found, shown and wired, otherwise it is left as
		// the layout set it.
		if (mTvMainSkill.getLayout().getHeight() < mTvMainSkillFul.getLayout().getHeight()) {
			// 有省略
			mTvShowMainSkillFull = (TextView) findViewById(R.id.tv_show_hide);
			mTvShowMainSkillFull.setVisibility(View.VISIBLE);
			mTvShowMainSkillFull.setOnClickListener(this);
		}
		// The full view is hidden only after the height comparison, which needs its layout, so the
		// page starts collapsed.
		mTvMainSkillFul.setVisibility(View.GONE);
		mTvScSkill.setText(mTvScSkill.getText().toString() + StringUtils.getDefaultShowStr(bean.getSecondary_skill()));
		// Numeric fields are turned into strings by concatenating "" before the default-text
		// check.
		mTvTeacherDays.setText(mTvTeacherDays.getText().toString() + StringUtils.getDefaultShowStr(bean.getTeaching_days() + ""));
		mTvTeachArea.setText(mTvTeachArea.getText().toString() + StringUtils.getDefaultShowStr(bean.getService_area()));
		mTvTeacherScore.setText(mTvTeacherScore.getText().toString() + StringUtils.getDefaultShowStr(bean.getOverall_rating() + ""));

		// A blank price shows 暂无; a price of "300" shows 单价：300元/天 after the label.
		mTvLecturePrice.setText(mTvLecturePrice.getText().toString() + (StringUtils.isBlank(bean.getPrice()) ? "暂无" : "单价：" + bean.getPrice() + "元/天"));

		final List<LectureInfoBean.AttsBean> atts = bean.getAtts(); //优秀作品
		final LinearLayout ll_attrs = (LinearLayout) findViewById(R.id.ll_attrs);
		// With no works, only the section title is hidden; ll_attrs keeps its layout visibility.
		if ((ListUtils.isEmpty(atts))) {
			mVExcellentWorks.setVisibility(View.GONE);
		} else {
			ll_attrs.setVisibility(View.VISIBLE);
			// At most the first two works get a thumbnail: with five atts, i stops after 1, so
			// children 0 and 1 are filled, and ll_attrs must hold that many ImageView children.
			for (int i = 0; i < atts.size() && i <= 1; i++) {
				// The final copy of i lets each click listener remember its own work.
				final int finalI = i;
				ImageUtil.loadImage((ImageView) ll_attrs.getChildAt(i), atts.get(i).getLocation() );
				ll_attrs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each thumbnail opens its work through ExcellentWorksController, keyed by
						// user id and that work's mark.
						new ExcellentWorksController(LectureOrderInfoActivity.this).getExcellentWorks(
								mUser_id,atts.get(finalI).getWorks_mark());
					}
				});
			}
		}


		final List<LectureInfoBean.ReviewsBean> reviews = bean.getReviews(); //客户评价
		final LinearLayout ll_feedbacks = (LinearLayout) findViewById(R.id.ll_feedbacks);
		if ((ListUtils.isEmpty(reviews))) {
			mVCustomerFeedback.setVisibility(View.GONE);
		} else {
			ll_feedbacks.setVisibility(View.VISIBLE);
			LayoutInflater in = getLayoutInflater();
			for (LectureInfoBean.ReviewsBean reviewsBean:reviews) {
				// One row is inflated per review and appended to ll_feedbacks in list order.
				View v=in.inflate(R.layout.item_lecture_info_feedback,null);
				TextView score = (TextView)v.findViewById(R.id.tv_score);
				score.setText(StringUtils.getDefaultShowStr(reviewsBean.getOverall_rating()));
				// Only the text before the first space becomes the date, so a value "X Y" shows
				// "X"; a value without a space leaves the date view as inflated.
				if(!StringUtils.isBlank(reviewsBean.getGrading_time())&&reviewsBean.getGrading_time().contains(" ")){
					TextView date = (TextView)v.findViewById(R.id.tv_date);
					date.setText(reviewsBean.getGrading_time().substring(0, reviewsBean.getGrading_time().indexOf(" ")));
				}
				TextView desc = (TextView)v.findViewById(R.id.tv_desc);
				desc.setText(reviewsBean.getContent());

				ll_feedbacks.addView(v);
			}
		}


	}

	/**
	 * Ignores the string it is given.
	 */
	@Override
	public void operatedFalse(String val) {

	}
}
