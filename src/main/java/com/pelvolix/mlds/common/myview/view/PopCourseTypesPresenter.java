/*
 * Builds the content view for the course-type popup: a grid of check boxes, one per CourseType,
 * laid out in rows inflated from a row layout. Each box carries its list index as its tag and uses
 * the caller's listener, so a tap reports an index the same way a bar button in CourseTypesView
 * does. The box at currentPosition starts checked. The arrow inside the popup only closes it.
 */
package com.pelvolix.mlds.common.myview.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.pelvolix.mlds.business.course.controller.CourseType;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.PopWindowUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class PopCourseTypesPresenter {
    private final Context mContext;

    public PopCourseTypesPresenter(Context context) {
        this.mContext = context;
    }

    public View getCourseTypesView(List<CourseType> courseTypeData, CompoundButton.OnCheckedChangeListener occl, int currentPosition) {
        int size = courseTypeData.size();
        LayoutInflater li = LayoutInflater.from(mContext);
        View popContent = li.inflate(R.layout.pop_course_types, null);
        popContent.setLayoutParams(new ConstraintLayout.LayoutParams(PhoneUtils.getScreenWidth(mContext), 0));
        LinearLayout llTypes = (LinearLayout) popContent.findViewById(R.id.ll_types);
        LinearLayout realLine = (LinearLayout) li.inflate(R.layout.view_pop_skincheckbox_course_type, null);
        // One extra row is inflated only to learn how many boxes a row holds. The row count rounds
        // up, so 7 types with 4 boxes per row give 7 / 4 + 1 = 2 rows.
        int childNum = realLine.getChildCount();
        int column = size % childNum == 0 ? size / childNum : size / childNum + 1;
        for (int i = 0; i < column; i++) {
            LinearLayout line = (LinearLayout) li.inflate(R.layout.view_pop_skincheckbox_course_type, null);
            for (int k = 0; k < childNum; k++) {
                int n = i * childNum + k;
                // Boxes past the last type in the final row are left as inflated. In the example
                // above, the second row fills 3 of its 4 boxes.
                if (n >= size)
                    break;
                CheckBox cb = (CheckBox) line.getChildAt(k);
                cb.setBackground(ZXYApplication.mContext.getCheckSelector(5, 10));
                cb.setVisibility(View.VISIBLE);
                cb.setText(courseTypeData.get(n).getModulename());
                cb.setTag(n);
                // The box is checked before the listener is attached, so the initial state does
                // not fire a selection.
                if (currentPosition == n)
                    cb.setChecked(true);
                cb.setOnCheckedChangeListener(occl);
            }
            llTypes.addView(line);
        }
        popContent.findViewById(R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.getInstance().dismissPop();
            }
        });
        return popContent;
    }
}
