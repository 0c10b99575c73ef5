/*
 * A RelativeLayout that inflates a shared title-bar layout into itself and gives setters for the
 * title text, the back image and an optional right-hand text button. All three constructors go
 * through initView, so the child views are found once at construction and every setter relies on
 * that. The back image gets a click handler only when setBackEvent runs, either directly or
 * through setTitleAndBackEvent. That handler finishes the activity through the context saved at
 * construction.
 */
package com.pelvolix.mlds.common.myview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.sfy.mlds.business.main.R;

/**
 *
 * 描 述： 标题初始化
 */
public class TitleView extends RelativeLayout {

    /**
     * Because inflate is given this layout as its root, it returns the root itself, so this field
     * holds the TitleView, not the inner layout root.
     */
    protected View view;
    private TextView tvTitle;
    private ImageView ivBack;
    private Context mContext;

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    protected void initView(Context context) {
        mContext = context;
        // Passing this as root attaches the inflated children directly under this layout, with no
        // extra wrapper between them.
        view = LayoutInflater.from(mContext).inflate(
                R.layout.common_activity_title, this);

        tvTitle = (TextView) view
                .findViewById(R.id.common_activity_title_textview);
        ivBack = (ImageView) view
                .findViewById(R.id.common_activity_backImage);
    }

    /**
     * 设置title和back之后的事件
     * @param title
     */
    public void setTitleAndBackEvent(String title){
        this.tvTitle.setText(title);
        // The title is set before the back handler, and both rely on views found in initView.
        setBackEvent();
    }

    /**
     * set title
     * @param title
     */
    public void setTitle(String title){
        this.tvTitle.setText(title);
    }

    /**
     * back操作
     */
    public  void  setBackEvent(){
        /** 返回键的单击事件 */
        if (ivBack != null) {
            // Each call sets a new listener that replaces any earlier one; the listener finishes
            // the activity through mContext.
            ivBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity(mContext);
                }
            });
        }
    }
    
    public void setRightBtn(String btn,OnClickListener onclick){
    	// The right-hand text view is looked up on every call rather than cached, and is made
    	// visible before its text and listener are set.
    	TextView tvRight=(TextView) findViewById(R.id.tv_right_top);
    	tvRight.setVisibility(View.VISIBLE);
    	tvRight.setText(btn);
    	tvRight.setOnClickListener(onclick);
    }
}
