/*
 * Shows the collection list fragment and swaps in a fresh one on resume when the static isRefsh
 * flag has been set.
 */
package com.pelvolix.mlds.business.person.view;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

/**
 * 我的收藏（个人中心进入）；详情页收藏或取消收藏后置 isRefsh，回到本页时重新加载
 */
public class PersonCollectActivity extends SimpleActivity {
    public static boolean isRefsh = false;

    @Override
    public int getLayout() {
        return R.layout.shell_title_frame;
    }

    @Override
    protected void initEvent() {
        title = getString(R.string.shell_my_collect);
        showList();
    }

    private void showList() {
        // Cleared before replacing, so each time the flag is set it causes exactly one reload.
        isRefsh = false;
        getSupportFragmentManager().beginTransaction().replace(R.id.shell_content, new PersonCourseFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefsh) showList();
    }
}
