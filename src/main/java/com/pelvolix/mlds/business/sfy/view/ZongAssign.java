/*
 * Compound view that shows a single two-line label; tapping it calls ApplyTeacherByZongBu on an
 * ApplyTeacherPre. Each constructor inflates view_zong_assign into itself and keeps the context.
 * onFinishInflate wires the click listener and builds the presenter from that context, so clicks
 * depend on onFinishInflate having run. Errors passed to operatedFalse are ignored.
 */
package com.pelvolix.mlds.business.sfy.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.lecture.constract.ApplyTeacherConstracts;
import com.pelvolix.mlds.business.sfy.lecture.constract.ApplyTeacherPre;
import com.sfy.mlds.business.main.R;

public class ZongAssign extends FrameLayout implements View.OnClickListener, ApplyTeacherConstracts.ApplyTeacherView {

    private Context mContext;
    private ApplyTeacherPre mApplyTeacherPre;

    public ZongAssign(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.view_zong_assign,this);
        mContext = context;
    }

    public ZongAssign(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_zong_assign,this);
        mContext = context;
    }

    public ZongAssign(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context,R.layout.view_zong_assign,this);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView tv_zong_assign = (TextView) findViewById(R.id.tv_zong_assign);
        tv_zong_assign.setOnClickListener(this);
        tv_zong_assign.setText("总部\n指派");
        // The context is cast to Activity, so this view must be created with an Activity context
        // or this line throws ClassCastException.
        mApplyTeacherPre = new ApplyTeacherPre((Activity) mContext);
    }

    @Override
    public void onClick(View v) {
        mApplyTeacherPre.ApplyTeacherByZongBu("");
    }

    @Override
    public void operatedFalse(String error) {

    }
}
