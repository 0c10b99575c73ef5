/*
 * A bar of course-type radio buttons, plus an arrow that opens a popup grid of the same types.
 * initTypes builds one RadioButton per CourseType. Each button is tagged with its index and given
 * the base id R.id.cb_pop_item_course_types plus that index, so a button can be found again by
 * index. The bar buttons and the popup check boxes both report to onCheckedChanged. It moves the
 * selection to the tapped index in currP, closes the popup and tells the CourseTypeInterface.
 * initTypes must run before any selection, because it stores the interface that onCheckedChanged
 * calls.
 */
package com.pelvolix.mlds.common.myview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvolix.mlds.business.course.controller.CourseType;
import com.pelvolix.mlds.common.utils.PopWindowUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 首页区域 组
 */
public class CourseTypesView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context mContext;
    private View mViewArrow;
    private List<CourseType> mCourseTypes;
    private LayoutInflater mLayoutInflater;
    private RadioGroup mRadioGroup;
    private CourseTypeInterface mCourseTypeInterface;
    /**
     * Index of the selected type. It sets which popup box starts checked, and which bar button is
     * handled first on the next change.
     */
    int currP = 0;

    public void setCurrP(int currP) {
        this.currP = currP;
    }

    public int getCurrP() {
        return currP;
    }

    public CourseTypesView(Context context) {
        super(context);
        initParam(context);
    }

    public CourseTypesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParam(context);
    }

    public CourseTypesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParam(context);
    }

    /**
     * Inflates the layout into this view itself, then looks up the radio group and the arrow.
     * onFinishInflate repeats the lookups for the XML-inflated case.
     */
    private void initParam(Context mContext) {
        this.mContext = mContext;
        inflate(mContext, R.layout.page_course_types, CourseTypesView.this);
        mLayoutInflater = LayoutInflater.from(mContext);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
        mViewArrow = findViewById(R.id.iv_arrow);
        mViewArrow.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
        mViewArrow = findViewById(R.id.iv_arrow);
        mViewArrow.setOnClickListener(this);
    }

    public void initTypes(List<CourseType> couseTypes, CourseTypeInterface courseTypeInterface) {
        this.mCourseTypes = couseTypes;
        this.mCourseTypeInterface = courseTypeInterface;
        int i = 0;
        for (CourseType ct : couseTypes) {
            RadioButton item = (RadioButton) mLayoutInflater.inflate(R.layout.view_skinradiobuttom_course_type, null);
            // Ids run on from a base id, so index 2 gets the base plus 2. onCheckedChanged relies
            // on this to find a bar button from an index.
            item.setId(R.id.cb_pop_item_course_types + i);
            item.setText(ct.getModulename());
            // The first type starts checked, which matches the initial currP of 0.
            if (0 == i)
                item.setChecked(true);
            item.setTag(i * 1);
            item.setOnCheckedChangeListener(this);
            mRadioGroup.addView(item);
            i++;
        }
    }

    @Override
    public void onClick(View view) {
        // With no types, either initTypes has not run or it got an empty list, so a toast is shown
        // instead of the popup.
        if (null == mCourseTypes || 0 == mCourseTypes.size()) {
            ToastUtils.show("加载不到区域信息..");
            return;
        }
        View pv = new PopCourseTypesPresenter(mContext).getCourseTypesView(mCourseTypes, this, currP);
        // The popup is as wide as this bar. It is shown against the arrow's parent, shifted upward
        // by the bar's height.
        PopWindowUtil.getInstance().makePop(mContext, pv, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .showLocationWithAnimation(mContext, (View) view.getParent(), 0, 0 - getHeight(), R.style.popmenu_animation_top_in_top_out);
    }

    public interface CourseTypeInterface {
        void typeCheck(int position);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean b) {
        // Only a check changes the selection, never an uncheck. The sender may be a popup box, so
        // its tag gives the new currP. The bar button with that index is then found by id and
        // toggled with its listener removed, so the toggle cannot call this method again.
        if (b) {
            ((RadioButton) mRadioGroup.getChildAt(currP)).toggle();
            currP = (int) view.getTag();
            PopWindowUtil.getInstance().dismissPop();
            RadioButton barItem = (RadioButton) mRadioGroup.findViewById(R.id.cb_pop_item_course_types + currP);
            barItem.setOnCheckedChangeListener(null);
            barItem.toggle();
            barItem.setOnCheckedChangeListener(this);
            mCourseTypeInterface.typeCheck(currP);
        }
    }
}
