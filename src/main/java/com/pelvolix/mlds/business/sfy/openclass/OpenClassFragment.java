/*
 * Top-level open-class screen with a single "offline (face-to-face)" tab backed by
 * OpenClassScFragment with tag "2", plus back and search buttons. The back button appears only
 * when this fragment has a tag.
 */
package com.pelvolix.mlds.business.sfy.openclass;

import android.view.View;

import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class OpenClassFragment extends SimpleFragment implements TabsPagerCallBack, View.OnClickListener {

    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    protected void initEvent() {
        //组装fragment 标题，内容 tag
        SimpleTabBean tabBean = new SimpleTabBean("com.pelvolix.mlds.business.sfy" +
                ".openclass", new String[]{"线下(面授)"}, new String[]{"OpenClassScFragment"}, new String[]{"2"});

        // Without a tag the back icon is hidden. OpenClassActivity adds this fragment with tag
        // "activity", so there the icon shows and finishes the activity.
        if (StringUtils.isBlank(getTag())) {
            baseView.findViewById(R.id.iv_back).setVisibility(View.GONE);
        } else {
            baseView.findViewById(R.id.iv_back).setOnClickListener(this);
        }
        baseView.findViewById(R.id.iv_search).setOnClickListener(this);
        // tabAdapter must exist before the pager is built, since setAdapter() hands it to the
        // pager callback.
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), tabBean);
        BaseTabsPager mBaseTabsPager = new BaseTabsPager(baseView, this);
        mBaseTabsPager.setCurrentItem(0);
    }

    @Override
    public int getLayout() {
        return R.layout.content_open_class;
    }


    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.iv_back) {
            ActivityUtils.finishActivity(getContext());
        } else {
            ActivityUtils.startSearchActivity(mContext, "active");
        }

    }
}
