/*
 * Callback a home module uses to report an item tap back to its owner.
 */
package com.pelvolix.mlds.business.home.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 首页模块的条目点击，position 是在整个数据列表中的位置
 */
public interface ModelListener {
    void setItemClickListener(AdapterView<?> parent, View view, int position, long id);
}
