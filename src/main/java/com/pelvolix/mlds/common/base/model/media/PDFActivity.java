/*
 * Shows a local PDF in a PDFView, opening at the page stored in the media bean's suspend data. It
 * reports the zero-based current page and a page-based progress fraction. When the file path does
 * not exist, an error text with the path is shown and nothing is loaded. On back, if the static
 * pdfImpl is set, it gets this activity to read page and progress, and the activity then finishes
 * itself.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.sfy.mlds.business.main.R;

import java.io.File;

/**
 * 打开本地 PDF 文档（MediaPlayBean.mideaUrl 为本地路径），从上次阅读的页开始；
 * 返回时把当前页和阅读进度交给 pdfImpl
 */
public class PDFActivity extends MediaBaseActivity {
	/** 由启动方在启动前设置；为 null 时只浏览 */
	public static PDFImpl pdfImpl;
	/**
	 * Stays null until initView runs, so both getters check for null and return 0.
	 */
	private PDFView pdfView;

	@Override
	public int getLayout() {
		return R.layout.content_pdf_reader;
	}

	@Override
	protected void initView() {
		pdfView = (PDFView) findViewById(R.id.pdfview);
		findViewById(R.id.ll_progress).setVisibility(View.GONE);
	}

	@Override
	protected void initEvent() {
		File file = new File(String.valueOf(mediaPlayBean.getMideaUrl()));
		if (!file.exists()) {
			TextView err = (TextView) findViewById(R.id.tv_file_err);
			err.setText(getString(R.string.file_path_err) + mediaPlayBean.getMideaUrl());
			err.setVisibility(View.VISIBLE);
			return;
		}
		int page = 0;
		try {
			// Suspend data may hold a decimal string, so it is parsed as a double and truncated:
			// "3.0" gives page 3, and null or non-numeric text falls to the catch and opens page
			// 0.
			page = (int) Double.parseDouble(mediaPlayBean.getSuspenddata());
		} catch (Exception e) {
			page = 0;
		}
		// defaultPage is zero-based, which matches the page that getVideoViewCurrentPosition hands
		// back.
		pdfView.fromFile(file).defaultPage(page).enableAntialiasing(true).spacing(10).load();
	}

	@Override
	protected boolean playBack() {
		// With no callback set it reports false and does nothing else.
		if (pdfImpl == null) return false;
		// The callback runs before finish, so it can still read page and progress from this
		// activity.
		pdfImpl.playBack(this);
		finish();
		return true;
	}

	@Override
	public int getVideoViewCurrentPosition() {
		return pdfView == null ? 0 : pdfView.getCurrentPage();
	}

	@Override
	public float getProgress() {
		if (pdfView == null || pdfView.getPageCount() <= 0) return 0;
		// One is added because pages are zero-based: page index 4 of 10 gives 5/10 = 0.5, and the
		// last page gives 1.0.
		return (pdfView.getCurrentPage() + 1f) / pdfView.getPageCount();
	}
}
