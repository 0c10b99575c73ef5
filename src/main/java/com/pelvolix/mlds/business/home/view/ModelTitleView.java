/*
 * Compound title bar for a home-page section: it inflates a title text and a "more" button, passes
 * button clicks to a callback set later, and lets callers set the title and show or hide the
 * button.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sfy.mlds.business.main.R;

/**
 * 主页栏目标题
 */

public class ModelTitleView extends RelativeLayout{

    /**
     * Pass these to hideMoreView; any other value leaves the button's visibility unchanged.
     */
    public static final int HIDE_YES = 1; //隐藏更多按钮
    public static final int HIDE_NO = 2; //显示更多按钮

    private TextView titleView;
    private final TextView moreBtn;
    private RecommendMoreImpl recommendMoreImpl;

    public ModelTitleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.main_view_recomd_top, this, true);
        titleView = findViewById(R.id.recomdTitle);
        moreBtn = findViewById(R.id.moreBtn);

        //更多按钮点击
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing while no callback is registered, or after the callback is
                // set to null.
                if (recommendMoreImpl != null)
                    recommendMoreImpl.recommendClick();
            }
        });
    }


    /**
     * Replaces any earlier callback; only the latest one receives clicks.
     */
    public void setRecommendMoreImpl(RecommendMoreImpl recommendMoreImpl) {
        this.recommendMoreImpl = recommendMoreImpl;
    }

    public void setText(CharSequence text){
        titleView.setText(text);
    }

    public String getText(){
        return titleView.getText().toString();
    }

    public void hideMoreView(int visibility){
        switch (visibility){
            case HIDE_NO:
                moreBtn.setVisibility(VISIBLE);
                break;
            case HIDE_YES:
                moreBtn.setVisibility(GONE);
                break;
        }
    }

    public interface RecommendMoreImpl {
        void recommendClick();
    }

}
