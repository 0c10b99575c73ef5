/*
 * Binds each GenseeLiveBean in the list to an item_live row, showing its name, its begin and end
 * times with fixed labels, and its image.
 */
package com.pelvolix.mlds.business.sfy.live;

import android.content.Context;

import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class LiveAdapter extends SimpleListAdapter {

    public LiveAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public void initEvent(Object object) {
        // Every list element must be a GenseeLiveBean; any other type fails this cast with
        // ClassCastException.
        GenseeLiveBean liveBean = (GenseeLiveBean) object;
        TextView(R.id.tv_title).setText(liveBean.getActivity_name());
        TextView(R.id.tv_begin_time).setText("开始时间：" + liveBean.getBegin_time());
        TextView(R.id.tv_end_time).setText("结束时间：" + liveBean.getEnd_time());
        // default_banner_live is passed for all three drawable arguments, so the same picture
        // appears whichever of them the loader uses.
        ImageLoadDefault(R.id.img, R.drawable.default_banner_live, R.drawable.default_banner_live, R.drawable.default_banner_live, liveBean.getImage_path());
    }

    @Override
    public int getLayout() {
        return R.layout.item_live;
    }
}
