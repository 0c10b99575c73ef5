/*
 * Binds each HomeShowBean to a grid cell made of an icon and a name, finding the icon by its
 * drawable name at run time instead of through a fixed R reference.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 首页导航格子：图标（按图标名找drawable，找不到用默认图）和名称
 */
public class HomeGridAdapter extends SimpleBaseAdapter {

    public HomeGridAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.home_item_grid;
    }

    @Override
    public void initEvent(Object item) {
        HomeShowBean bean = (HomeShowBean) item;
        // getIdentifier returns 0 when the app package has no drawable of that name; a null name
        // gives 0 without calling it. In both cases the zero selects home_nav_icon_default on the
        // next line, so a bad name shows the default icon rather than failing.
        int icon = bean.getImageName() == null ? 0 : context.getResources()
                .getIdentifier(bean.getImageName(), "drawable", context.getPackageName());
        ImageView(R.id.iv_icon).setImageResource(icon != 0 ? icon : R.drawable.home_nav_icon_default);
        TextView(R.id.tv_name).setText(bean.getTitle());
    }
}
