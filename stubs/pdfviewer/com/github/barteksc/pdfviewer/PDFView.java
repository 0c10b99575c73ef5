package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;

/**
 * PDF 阅读视图（android-pdf-viewer 的替代实现；原库要本机 pdfium 库）：用 PDFBox 读文件，
 * 每页排一张按页面宽高比的白纸（不画内容），竖着排开，当前页按滚动位置算；打不开时显示一行说明。
 * 手势、密码等设置不起作用。
 */
public class PDFView extends ScrollView {

    private LinearLayout pages;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** 顶边所在的页（从 0 起） */
    public int getCurrentPage() {
        for (int i = pageCount - 1; i > 0; i--) {
            if (pages.getChildAt(i).getTop() <= getScrollY()) return i;
        }
        return 0;
    }

    public class Configurator {
        private final File file;
        private int spacing;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * Swipe, double-tap, annotation, password, scroll-handle and antialiasing settings are
         * ignored here, so pages always stack vertically and an encrypted file fails to load.
         */
        public Configurator enableSwipe(boolean enable) { return this; }
        public Configurator swipeHorizontal(boolean horizontal) { return this; }
        public Configurator enableDoubletap(boolean enable) { return this; }
        public Configurator enableAnnotationRendering(boolean enable) { return this; }
        public Configurator password(String password) { return this; }
        public Configurator scrollHandle(Object scrollHandle) { return this; }
        public Configurator enableAntialiasing(boolean enable) { return this; }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator spacing(int dp) {
            spacing = (int) (dp * getResources().getDisplayMetrics().density);
            return this;
        }

        public void load() {
            removeAllViews();
            pages = new LinearLayout(getContext());
            pages.setOrientation(LinearLayout.VERTICAL);
            addView(pages);
            pageCount = 0;
            int width = getResources().getDisplayMetrics().widthPixels;
            try (PDDocument doc = Loader.loadPDF(file)) {
                for (PDPage page : doc.getPages()) {
                    PDRectangle box = page.getMediaBox();
                    // Each page is a blank white view at the page's aspect ratio; the real view
                    // renders the page content.
                    View sheet = new View(getContext());
                    sheet.setBackgroundColor(Color.WHITE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, (int) (width * box.getHeight() / box.getWidth()));
                    lp.bottomMargin = spacing;
                    pages.addView(sheet, lp);
                    pageCount++;
                }
            } catch (Throwable e) {
                // A load error shows as one line of text here rather than going to an error
                // listener.
                pageCount = 0;
                pages.removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("无法打开文件：" + file.getName());
                pages.addView(text);
                return;
            }
            if (defaultPage > 0 && defaultPage < pageCount) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollTo(0, pages.getChildAt(defaultPage).getTop());
                    }
                });
            }
        }
    }
}
