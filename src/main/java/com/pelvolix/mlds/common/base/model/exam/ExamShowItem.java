/*
 * Abstract base for the views that display one exam question; subclasses implement showView and
 * share the inflater, context and pager reference set here. The setTitleView helpers render an
 * HTML title into a TextView. Two of them post to the view so its width is known after layout,
 * parse the HTML on a new thread while downloading any images and scaling them to that width, then
 * set the text back on the UI thread. The variants with a length also paint the first length
 * characters transparent.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import io.vov.vitamio.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class ExamShowItem extends LinearLayout {
	protected LayoutInflater inflater;
	protected Context context;
	protected ExamViewPager examViewPager;
	/**
	 * Holds 65, the character code of 'A'.
	 */
	protected int characterA = 65;

	public ExamShowItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public ExamShowItem(Context context) {
		this(context, null);
	}

	public ExamShowItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public abstract void showView(ExamQuestionBean questionBean);

	/**
	 * Subclasses read this reference; it stays null until a caller sets it.
	 */
	public void setExamViewPager(ExamViewPager examViewPager) {
		this.examViewPager = examViewPager;
	}

	protected void setTitleView(final Activity activity, final TextView titleView, final String strTitle,
			final int length) {
		ToastUtils.log(strTitle);
		// Posting waits until the view is laid out, so getWidth in the image getter returns the
		// real width rather than zero.
		titleView.post(new Runnable() {
			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spanned sp = Html.fromHtml(strTitle, new Html.ImageGetter() {
							@Override
							public Drawable getDrawable(String source) {
								Drawable d = null;
								InputStream is = null;
								try {
									is = (InputStream) new URL(source).getContent();
									d = Drawable.createFromStream(is, "src");
									// Scales the image to the view's width and keeps its aspect
									// ratio, e.g. width 600 with a 300x200 image gives bounds
									// 600x400.
									d.setBounds(0, 0, titleView.getWidth(),
											titleView.getWidth() * d.getIntrinsicHeight() / d.getIntrinsicWidth());
									is.close();
								} catch (Exception e) {
									e.printStackTrace();
									return null;
								} finally {
									closeQuietly(is);
								}
								return d;
							}
						}, null);
						// TextView text may only be set on the UI thread, so the parsed result is
						// handed back to the activity.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								SpannableStringBuilder stylebuilder = new SpannableStringBuilder(sp);
								// Paints characters 0 to length transparent, so that prefix takes
								// up space but is not visible; length must not exceed the parsed
								// text's length.
								stylebuilder.setSpan(
										new ForegroundColorSpan(ResourceUtils.getColor(R.color.transparent)), 0,
										length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								titleView.setText(stylebuilder);
							}
						});
					}
				}).start();
			}
		});

	}

	protected void setTitleView(final Activity activity, final TextView titleView, final String strTitle) {

		titleView.post(new Runnable() {
			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spanned sp = Html.fromHtml(strTitle, new Html.ImageGetter() {
							@Override
							public Drawable getDrawable(String source) {
								Drawable d = null;
								InputStream is = null;
								try {
									is = (InputStream) new URL(source).getContent();
									d = Drawable.createFromStream(is, "src");
									d.setBounds(0, 0, titleView.getWidth(),
											titleView.getWidth() * d.getIntrinsicHeight() / d.getIntrinsicWidth());
									is.close();
								} catch (Exception e) {
									e.printStackTrace();
									return null;
								} finally {
									closeQuietly(is);
								}
								return d;
							}
						}, null);
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								titleView.setText(sp);
							}
						});
					}
				}).start();
			}
		});
	}

	/**
	 * Runs on the calling thread with no image getter, so no image is downloaded.
	 */
	protected void setTitleView(final TextView titleView, final String strTitle, final int length) {
		Spanned sp = Html.fromHtml(strTitle);
		SpannableStringBuilder stylebuilder = new SpannableStringBuilder(sp);
		stylebuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.transparent)), 0, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(stylebuilder);
	}

	public String preStr(int strId) {
		return ResourceUtils.getString(strId);
	}

	/**
	 * Lets the finally block close a stream that may be null when opening the URL failed.
	 */
	private static void closeQuietly(InputStream is) {
		if (is == null) {
			return;
		}
		try {
			is.close();
		} catch (IOException ignored) {
		}
	}
}
