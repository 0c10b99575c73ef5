/*
 * Opens the document center by titling the screen and placing a new `AllDocFragment` in the
 * content area. The static `fragmentPosition` is copied to `AllDocFragment.tabPos`, so callers set
 * it before starting this activity.
 */
package com.pelvolix.mlds.business.doc.view;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

/**
 * 文档中心：装载 AllDocFragment，fragmentPosition 为打开时的标签页
 */
public class DocActivity extends SimpleActivity {

    /** 打开时显示的标签页，调用方在启动前设置 */
    public static int fragmentPosition = 0;

    @Override
    public int getLayout() {
        return R.layout.doc_activity;
    }

    @Override
    protected void initEvent() {
        title = preStr(R.string.course_x_doc_title);
        // Copied before the fragment is created, so the new fragment can read the requested tab.
        AllDocFragment.tabPos = fragmentPosition;
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new AllDocFragment()).commit();
    }
}
