/*
 * An image view that stays GONE whenever the static hasCourseExam flag is false.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 路径详情页的考试入口按钮。路径的考试在各阶段目录中进入，只有 hasCourseExam 为 true 时才显示。
 */
public class DetailExamView extends ImageView {

    /**
     * 是否包含考试
     */
    public static boolean hasCourseExam = false;

    public DetailExamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flag is read on every call, so set it before asking to show the view.
        setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(hasCourseExam ? visibility : View.GONE);
    }
}
