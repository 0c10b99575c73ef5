/*
 * Bundles the two controllers the path detail screen uses: one for the middle tab pager and one
 * for exams in PATH_EXAM mode. Both are created once from the activity in the constructor. The tab
 * controller is also returned by getDisControllerImpl, so that getter and getTabPagerController
 * hand out the same instance.
 */
package com.pelvolix.mlds.business.path.controller;

import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;

/**
 * 路径详情页的控制器：中间标签页（目录、简介、讨论、纠错）与路径考试
 */
public class PathDetailController implements SimpleActivity.SubDisControllerImpl {

    private TabViewPagerController tabPagerController;

    private ExamPagerController pagerController;

    public PathDetailController(PathDetailActivity activity) {
        this.tabPagerController = new TabViewPagerController(activity);
        this.pagerController = new ExamPagerController(activity, ExamPagerController.PATH_EXAM);
    }

    public TabViewPagerController getTabPagerController() {
        return tabPagerController;
    }

    public ExamPagerController getPagerController() {
        return pagerController;
    }

    @Override
    public DisControllerImpl getDisControllerImpl() {
        return tabPagerController;
    }
}
