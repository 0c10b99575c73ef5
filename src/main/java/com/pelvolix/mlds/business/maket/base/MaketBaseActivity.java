/*
 * Base for points-mall screens. After the platform onCreate it gets the subclass's root view from
 * getLayout and wires the back action of the maket_title TitleView. It keeps the title TextView
 * for subclasses and replaces the default accent color with the skin color when one can be read.
 */
package com.pelvolix.mlds.business.maket.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.sfy.mlds.business.main.R;

/**
 * 积分商城页面的基类：子类在 getLayout 中生成页面（含 id 为 maket_title 的 TitleView），
 * 基类接好返回键并给出标题控件 maketTitleNameTv、加载框 loadDialog 和主题色 ORIGEN_SKIN。
 */
public abstract class MaketBaseActivity extends BaseActivity {
    protected TextView maketTitleNameTv;
    /** 积分、库存等数字的强调色（皮肤主色，取不到时用橙色） */
    protected int ORIGEN_SKIN = Color.parseColor("#FC7A43");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = getLayout();
        // getLayout must return a view tree containing maket_title; otherwise titleView is null
        // and the next call throws NullPointerException.
        TitleView titleView = (TitleView) layout.findViewById(R.id.maket_title);
        titleView.setBackEvent();
        maketTitleNameTv = (TextView) titleView.findViewById(R.id.common_activity_title_textview);
        try {
            // This runs after the subclass's getLayout, so views built there still see the default
            // color.
            ORIGEN_SKIN = ZXYApplication.getSkinTextColor();
        } catch (Exception e) {
            // 未加载皮肤时保留默认色
        }
    }

    /** 生成页面根 View；子类随后以它 setContentView */
    public abstract View getLayout();
}
