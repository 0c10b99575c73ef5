/*
 * Shows a local EPUB one chapter at a time. initEvent extracts the archive into the app cache,
 * reads META-INF/container.xml to find the OPF package file, and builds the chapter list in spine
 * order. The prev and next buttons move current within that list. current and the list size then
 * feed the position and progress that epubImpl reads when the screen is left by back.
 */
package com.pelvolix.mlds.component.third.epub;

import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.model.media.EPUBImpl;
import com.pelvolix.mlds.common.base.model.media.MediaBaseActivity;
import com.sfy.mlds.business.main.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 阅读 EPUB（extras 的 "path" 为本地文件）：解压到缓存目录，按 OPF 的 spine 顺序在 WebView 中逐章显示。
 * 返回时把当前章节和阅读进度交给 epubImpl
 */
public class EpubMainActivity extends MediaBaseActivity implements View.OnClickListener {

    /** 由启动方在启动前设置；为 null 时只浏览 */
    public static EPUBImpl epubImpl;

    private WebView webView;
    private TextView pageText;
    private final List<File> chapters = new ArrayList<>();
    /**
     * Zero-based index into chapters of the chapter now loaded in the web view.
     */
    private int current;

    @Override
    public int getLayout() {
        return R.layout.core_activity_epub;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.epub_webview);
        pageText = (TextView) findViewById(R.id.epub_page);
        findViewById(R.id.epub_prev).setOnClickListener(this);
        findViewById(R.id.epub_next).setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        String path = getIntent().getStringExtra("path");
        try {
            File dir = new File(getCacheDir(), "epub/" + new File(path).getName());
            unzip(new File(path), dir);
            readSpine(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no chapters, the page label shows the error text followed by the path, and no page
        // is loaded.
        if (chapters.isEmpty()) {
            pageText.setText(getString(R.string.file_path_err) + path);
            return;
        }
        show(0);
    }

    private void unzip(File epub, File dir) throws Exception {
        // The trailing separator keeps the prefix test below from accepting a sibling folder such
        // as epub/bookX when the target is epub/book.
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(epub));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                // Canonical paths resolve .. segments, so an entry named ../../x resolves outside
                // dir and is skipped by the next line.
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) continue; // 不写到目录之外
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An archive may list a file without listing its folders first, so the parent
                // folders are created for every file.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = zip.read(buffer)) > 0) os.write(buffer, 0, len);
                } finally {
                    os.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    /** META-INF/container.xml 指向 OPF，OPF 的 manifest 给出文件，spine 给出顺序 */
    private void readSpine(File dir) throws Exception {
        String opfPath = null;
        XmlPullParser parser = parse(new File(dir, "META-INF/container.xml"));
        // The loop stops at the first rootfile element. If there is none, opfPath stays null, new
        // File(dir, null) below throws a NullPointerException, and initEvent catches it.
        while (opfPath == null && parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "rootfile".equals(parser.getName())) {
                opfPath = parser.getAttributeValue(null, "full-path");
            }
        }
        File opf = new File(dir, opfPath);
        // Maps each manifest item id to its href.
        Map<String, String> items = new HashMap<>();
        parser = parse(opf);
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if ("item".equals(parser.getName())) {
                items.put(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "href"));
            } else if ("itemref".equals(parser.getName())) {
                // An itemref is looked up among the items already read, so an idref with no
                // earlier item is skipped. Hrefs resolve against the OPF's folder: with full-path
                // OEBPS/content.opf and href ch1.xhtml, the chapter file is dir/OEBPS/ch1.xhtml.
                String href = items.get(parser.getAttributeValue(null, "idref"));
                if (href != null) chapters.add(new File(opf.getParentFile(), href));
            }
        }
    }

    private XmlPullParser parse(File file) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The whole file is read into memory, with its length cast to int.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            new DataInputStream(in).readFully(data);
        } finally {
            in.close();
        }
        // A null encoding lets the parser find the encoding itself, for example from the XML
        // declaration.
        parser.setInput(new ByteArrayInputStream(data), null);
        return parser;
    }

    private void show(int index) {
        // Callers keep index within 0..size-1, so chapters.get never fails here.
        current = index;
        webView.loadUrl("file://" + chapters.get(index).getAbsolutePath());
        // For example, index 2 of 10 chapters shows 3/10.
        pageText.setText((index + 1) + "/" + chapters.size());
    }

    @Override
    public void onClick(View v) {
        // Clicks past either end are ignored, so current stays within the list.
        if (v.getId() == R.id.epub_prev && current > 0) show(current - 1);
        else if (v.getId() == R.id.epub_next && current < chapters.size() - 1) show(current + 1);
    }

    @Override
    protected boolean playBack() {
        // Without an epubImpl, back is reported as not handled and this screen does not finish
        // itself.
        if (epubImpl == null) return false;
        // epubImpl receives this activity before finish, so it can still read current and progress
        // from it.
        epubImpl.playBack(this);
        finish();
        return true;
    }

    @Override
    public int getVideoViewCurrentPosition() {
        // Reports the chapter index as the position.
        return current;
    }

    @Override
    public float getProgress() {
        // The fraction of chapters reached, counting the open one: current 2 of 4 chapters gives
        // 3/4 = 0.75, and an empty list gives 0 instead of dividing by zero.
        return chapters.isEmpty() ? 0 : (current + 1f) / chapters.size();
    }
}
