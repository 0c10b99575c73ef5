/*
 * Shows one document's detail as a two-tab pager with a comment bar below. The `DocDetailBean`
 * arrives as the `serializeEntity` intent extra, and the screen finishes at once without it. The
 * activity acts as its own controller. It exposes `TabBottomController` as the
 * `DisControllerImpl`, so shared comment views reach the document endpoints. The bottom bar opens
 * the comment input only for users with `has_permission` equal to 1.
 */
package com.pelvolix.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.controller.TabBottomController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.tabpager.TabViewPager;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 文档详情：简介、评论两个标签页，底部发表评论。文档由 ActivityUtils.startDocActivity 以 serializeEntity 传入。
 */
public class DocDetailActivity extends SimpleActivity implements SimpleActivity.SubDisControllerImpl {

    private DocDetailBean detailBean;
    /**
     * Built with this activity; its requests call `getDocId`, which needs `detailBean`, so they
     * work only after `initEvent`.
     */
    private TabBottomController tabBottomController = new TabBottomController(this);
    private DocTabViewPager tabViewPager;
    private View tabBottomView;
    private DetailInputContentView inputContentView;

    @Override
    public int getLayout() {
        return R.layout.doc_activity_detail;
    }

    @Override
    protected void initView() {
        tabViewPager = (DocTabViewPager) findViewById(R.id.tabViewPager);
        tabBottomView = findViewById(R.id.tabBottomView);
        inputContentView = (DetailInputContentView) findViewById(R.id.inputContentView);
        tabBottomView.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        detailBean = (DocDetailBean) getIntent().getSerializableExtra("serializeEntity");
        // Finishing here keeps `getDocId` and `onClick` from reading a missing bean.
        if (detailBean == null) {
            finish();
            return;
        }
        title = detailBean.getName();
        tabViewPager.showView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tabBottomView) {
            // Any value other than 1 blocks commenting with a toast.
            if (detailBean.getHas_permission() != 1) {
                ToastUtils.show(this, preStr(R.string.doc_detail_head_dis_cannot));
            } else {
                inputContentView.showView(DetailInputContentView.COMMOND_CONTENT);
            }
        }
    }

    @Override
    public DocDetailActivity getController() {
        return this;
    }

    public TabBottomController getTabBottomController() {
        return tabBottomController;
    }

    @Override
    public DisControllerImpl getDisControllerImpl() {
        return tabBottomController;
    }

    public DocDetailBean getDetailBean() {
        return detailBean;
    }

    public String getDocId() {
        return detailBean.getMy_id();
    }

    public DocTabViewPager getTabViewPager() {
        return tabViewPager;
    }

    public View getTabBottomView() {
        return tabBottomView;
    }

    public DetailInputContentView getInputContentView() {
        return inputContentView;
    }

    /**
     * 文档详情的标签页：简介、评论
     */
    public static class DocTabViewPager extends TabViewPager {
        /**
         * Index 0 is the brief tab and index 1 the comment tab; `updateTabView` relies on this
         * order.
         */
        private static final String[] FLAGS = {GlobalConstants.DOC_DETAIL_BRIEFVIEW, GlobalConstants.DOC_DETAIL_DISVIEW};

        public DocTabViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected String[] getTabFlags() {
            return FLAGS;
        }

        @Override
        protected int getTabChildLayout() {
            return R.layout.doc_view_detail_tab;
        }

        public void updateTabView(String viewName) {
            // Any name other than the brief flag, including an unknown one, selects the comment
            // tab at index 1.
            updateTabView(viewName.equals(FLAGS[0]) ? 0 : 1);
        }
    }
}
