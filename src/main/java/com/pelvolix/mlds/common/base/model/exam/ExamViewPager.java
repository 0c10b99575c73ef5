/*
 * A ViewPager that shows one question per page. showView reads the question list from the
 * activity's controller and builds one question view per question, each wrapped in a ScrollView
 * and kept in pages. The adapter only attaches and detaches those prebuilt views. Each page change
 * calls showIndex, which updates the top bar's progress text and the previous/next buttons on
 * ExamView. setPreExamPager, setNextExamPager and setCurrentExamPager let the answer card and
 * buttons move between pages.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题翻页：每页一道试题，按题型（1 单选，2 多选，3 判断，5 问答，7 阅读）生成试题视图
 */
public class ExamViewPager extends ViewPager {

	private ExamView examView;
	private List<ExamQuestionBean> questions = new ArrayList<ExamQuestionBean>();
	private List<View> pages = new ArrayList<View>();

	public ExamViewPager(Context context) {
		this(context, null);
	}

	public ExamViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showView(ExamView examView) {
		this.examView = examView;
		// examView is stored before the host check, but pages are built only inside an
		// ExamPagerActivity.
		if (!(getContext() instanceof ExamPagerActivity)) return;
		ExamPagerActivity activity = (ExamPagerActivity) getContext();
		questions = activity.getController().getExamQuestionData();
		pages.clear();
		for (ExamQuestionBean bean : questions) {
			ExamShowItem item;
			// Type ids other than "1", "2", "3" and "5", not just "7", all fall through to the
			// reading view.
			switch (bean.getTypeId()) {
			case "1": item = new ExamSingleView(activity, null); break;
			case "2": item = new ExamMultiView(activity, null); break;
			case "3": item = new ExamJudgeView(activity, null); break;
			case "5": item = new ExamQuestionView(activity, null); break;
			default: item = new ExamReadingView(activity, null); break;
			}
			item.setExamViewPager(this);
			item.showView(bean);
			// Each question sits in its own ScrollView, so long text or many options can scroll
			// inside one page.
			ScrollView scrollView = new ScrollView(activity);
			scrollView.addView(item);
			pages.add(scrollView);
		}
		// All pages exist before the adapter is set. instantiateItem re-adds the same view object
		// each time, so question state survives paging.
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() { return pages.size(); }

			@Override
			public boolean isViewFromObject(View view, Object object) { return view == object; }

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Keeps one page on each side of the current page attached.
		setOffscreenPageLimit(1);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// onPageSelected does not fire for the first page, so the buttons and progress for page 0
		// are set here directly.
		showIndex(0);
	}

	/** 更新答题卡进度和上一题/下一题按钮 */
	private void showIndex(int position) {
		if (questions.isEmpty()) return;
		// Positions are zero-based and the display is one-based: position 0 of 10 questions shows
		// as 1 of 10.
		examView.getExamTopView().showAnswerBtnTxt(position + 1, questions.size());
		examView.getPreQuestionBtn().setVisibility(position > 0 ? VISIBLE : INVISIBLE);
		// With 10 questions, position 9 hides Next and position 0 hides Previous.
		examView.getNextQuestionBtn().setVisibility(position < questions.size() - 1 ? VISIBLE : INVISIBLE);
	}

	public void setPreExamPager() {
		if (getCurrentItem() > 0) setCurrentItem(getCurrentItem() - 1);
	}

	public void setNextExamPager() {
		if (getCurrentItem() < pages.size() - 1) setCurrentItem(getCurrentItem() + 1);
	}

	/** 跳到 my_id 对应的试题 */
	public void setCurrentExamPager(String my_id) {
		// Linear search that jumps, without animation, to the first question with a matching id.
		// Questions with a null id are skipped, and an unknown id leaves the page unchanged.
		for (int i = 0; i < questions.size(); i++) {
			if (questions.get(i).getMy_id() != null && questions.get(i).getMy_id().equals(my_id)) {
				setCurrentItem(i, false);
				return;
			}
		}
	}
}
