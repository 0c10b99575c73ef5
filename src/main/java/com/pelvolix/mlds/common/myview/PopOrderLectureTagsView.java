/*
 * Filter panel for lecture orders, built from a list of TagOrderLecture sections and shown in a
 * pop-up window. initTags inflates one block per section: "tag" sections become rows of three
 * check boxes, "date" sections a start/end date pair and "doublefield" sections a start/end number
 * pair. Check-box changes build up mMap, keyed by the section's name type, with a single choice
 * for "level" and "sex". Submit copies the level, sex, price and date values into mMap, turns it
 * into a string and passes that to PopTagsViewInterface.submit; reset clears the state and
 * rebuilds the views.
 */
package com.pelvolix.mlds.common.myview;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.bean.TagOrderLecture;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.PopWindowUtil;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopOrderLectureTagsView extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Values for the fillField constructor argument, choosing which side spacer is shown.
     */
    public static final String LEFT = "left";
    public static final String RIGHT = "right";

    private Context mContext;
    private TextView mSubmit, mTvInit;
    private List<TagOrderLecture.ItemsBean> mTagsSelected;
    /**
     * Filter values keyed by section name type; multi-choice sections hold '%'-wrapped names
     * joined by '-', e.g. "%a%-%b%", and submit adds the level, sex, price and date keys.
     */
    private Map<String, Object> mMap = new HashMap<>();
    private List<TagOrderLecture> mTags;

    /**
     * The checked box of the "level" and "sex" sections, or null when none is checked; these
     * sections allow one choice each.
     */
    CompoundButton cbLevel, cbSex;
    PopTagsView.PopTagsViewInterface mPopTagsViewInterface;
    private TextView mTvStDate, mTvEndDate;
    private EditText mEtStNum, mEtEndNum;

    public PopOrderLectureTagsView(Context context) {
        super(context);
        init(context);
    }

    public PopOrderLectureTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopOrderLectureTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shows the left or right spacer and makes a tap on it dismiss the pop-up; any other value
     * shows neither.
     */
    public PopOrderLectureTagsView(Context context, String fillField) {
        super(context);
        init(context);
        if (LEFT.equals(fillField)) {
            View viewById = findViewById(R.id.space_left);
            viewById.setVisibility(VISIBLE);
            viewById.setOnClickListener(this);
        } else if (RIGHT.equals(fillField)) {
            View viewById = findViewById(R.id.space_right);
            viewById.setVisibility(VISIBLE);
            viewById.setOnClickListener(this);
        }
    }

    public void setPopTagsViewInterface(PopTagsView.PopTagsViewInterface popTagsViewInterface) {
        this.mPopTagsViewInterface = popTagsViewInterface;
    }

    private void init(Context context) {
        this.mContext = context;
        inflate(context, R.layout.pop_open_class_types, this);
        // The submit view's id comes from the emoji library's R class, and onClick matches it
        // against that same id.
        mSubmit = findViewById(com.tb.emoji.R.id.submit_area);
        mTvInit = findViewById(R.id.init);
        mSubmit.setOnClickListener(this);
        mTvInit.setOnClickListener(this);
    }

    /**
     * Rebuilds from the stored sections; shows a toast and does nothing while no non-empty list
     * has been given to initTags(List).
     */
    public void initTags() {
        if (mTags == null || mTags.isEmpty()) {
            ToastUtils.show("未初始化标签。。");
            return;
        }
        initTags(mTags);
    }

    /**
     * Discards all existing section views and the selected-item list, so it also serves as the
     * reset path; the date and number fields are reassigned for each matching section, leaving the
     * last one of each type in use.
     */
    public void initTags(List<TagOrderLecture> tags) {
        LinearLayout rootView = findViewById(R.id.root_ll_tags);
        rootView.removeAllViews();
        for (TagOrderLecture tagOrderLecture : tags) {
            View tagRoot = inflate(mContext, R.layout.item_tags_root, null);
            LinearLayout llType = tagRoot.findViewById(R.id.ll_leimu_types);
            // The section's name type is stored on the check-box container so onCheckedChanged can
            // tell which section a box belongs to.
            llType.setTag(tagOrderLecture.getNameType());
            TextView tvLeimu = tagRoot.findViewById(R.id.tv_leimu);
            tvLeimu.setText(tagOrderLecture.getName());
            switch (tagOrderLecture.getType()) {
                case "tag":
                    List<TagOrderLecture.ItemsBean> items = tagOrderLecture.getItems();
                    llType.setVisibility(View.VISIBLE);
                    addTypes(items, llType);
                    break;
                case "date":
                    llType.setVisibility(View.GONE);
                    View date = tagRoot.findViewById(R.id.ll_tv_st_end);
                    date.setVisibility(View.VISIBLE);
                    mTvStDate = tagRoot.findViewById(R.id.tv_st);
                    mTvEndDate = tagRoot.findViewById(R.id.tv_end);
                    mTvStDate.setClickable(true);
                    mTvStDate.setOnClickListener(this);
                    mTvEndDate.setClickable(true);
                    mTvEndDate.setOnClickListener(this);
                    break;
                case "doublefield":
                    llType.setVisibility(View.GONE);
                    View num = tagRoot.findViewById(R.id.ll_st_end);
                    num.setVisibility(View.VISIBLE);
                    mEtStNum = tagRoot.findViewById(R.id.et_st);
                    mEtEndNum = tagRoot.findViewById(R.id.et_end);
                    break;
                default:
                    break;
            }
            rootView.addView(tagRoot);
        }
        mTags = tags;
        mTagsSelected = new ArrayList<>();
    }

    private LinearLayout addTypes(List<TagOrderLecture.ItemsBean> itemsBeans, LinearLayout typesContainer) {
        int num = itemsBeans.size();
        // Rows needed for three boxes each, rounded up: 7 items give 7/3 + 1 = 3 rows, the last
        // holding only item 6.
        int rowsNum = num % 3 == 0 ? num / 3 : num / 3 + 1;
        for (int i = 0; i < rowsNum; i++) {
            LinearLayout skinTypes = (LinearLayout) inflate(mContext, R.layout.view_pop_skincheckbox_course_type, null);
            // Each inflated row has a fourth child that is always hidden; only the first three
            // hold items.
            skinTypes.getChildAt(3).setVisibility(GONE);
            for (int j = 0; j < 3; j++) {
                int k = i * 3 + j;
                // Stops at the last item, leaving the remaining boxes of the final row untouched.
                if (k >= num) break;
                CheckBox v = (CheckBox) skinTypes.getChildAt(j);
                v.setBackground(ZXYApplication.mContext.getCheckSelector(5, 10));
                v.setVisibility(VISIBLE);
                TagOrderLecture.ItemsBean item = itemsBeans.get(k);
                v.setText(item.getVal());
                v.setTag(item);
                v.setOnCheckedChangeListener(this);
            }
            typesContainer.addView(skinTypes);
        }
        return typesContainer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box's tag is its ItemsBean; the value matched and stored is the item's name, not
        // its displayed val.
        TagOrderLecture.ItemsBean itemsBean = (TagOrderLecture.ItemsBean) buttonView.getTag();
        String val = itemsBean.getName();
        // Wrapping in '%' keeps removal exact: removing "%b%" does not touch "%ab%".
        val = "%" + val + "%";
        LinearLayout parent = (LinearLayout) buttonView.getParent();
        // Goes from box to row to section container; the container's tag is the section's name
        // type set in initTags.
        View grandpa = (View) parent.getParent();
        String tag = (String) grandpa.getTag();

        String newVal = (String) mMap.get(tag);
        if (isChecked) {
            switch (tag) {
                case "level":
                    if (cbLevel == null) {
                        cbLevel = buttonView;
                    } else {
                        // Toggling unchecks the old box, which re-enters this method with
                        // isChecked false and sets cbLevel to null, so the new box must be
                        // assigned after the toggle; the same holds for cbSex below.
                        cbLevel.toggle();//取消旧级别的选中
                        cbLevel = buttonView;
                    }
                    break;
                case "sex":
                    if (cbSex == null) {
                        cbSex = buttonView;
                    } else {
                        cbSex.toggle();//取消旧性别的选中
                        cbSex = buttonView;
                    }
                    break;
                default:
                    mTagsSelected.add(itemsBean);
                    if (newVal != null && !"".equals(newVal)) {
                        newVal = newVal + "-" + val;
                    } else {
                        newVal = val;
                    }
                    break;
            }
        } else {
            switch (tag) {
                default:
                    mTagsSelected.remove(itemsBean);
                    // Removes the name together with its joining '-': from "%a%-%b%-%c%"
                    // unchecking b gives "%a%-%c%", unchecking a first gives "%b%-%c%", and
                    // removing the last name leaves "".
                    newVal = newVal.replace("-" + val, "");
                    newVal = newVal.replace(val + "-", "");
                    newVal = newVal.replace(val, "");
                    break;
                case "level":
                    cbLevel = null;
                    break;
                case "sex":
                    cbSex = null;
                    break;
            }
        }
        // Single-choice sections are written to mMap only on submit; other sections drop their key
        // once no value remains.
        switch (tag) {
            case "level":
            case "sex":
                break;
            default:
                if ("".equals(newVal)) {
                    mMap.remove(tag);
                } else {
                    mMap.put(tag, newVal);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.space_left:
            case R.id.space_right:
                PopWindowUtil.getInstance().dismissPop();
                break;
            case com.tb.emoji.R.id.submit_area:
                if (mPopTagsViewInterface != null) {
                    // Submit reads the number and date fields, which are set only when initTags
                    // has built a doublefield and a date section.
                    if (cbLevel == null) {
                        mMap.remove("level");
                    } else {
                        mMap.put("level", ((TagOrderLecture.ItemsBean) cbLevel.getTag()).getName());
                    }

                    if (cbSex == null) {
                        mMap.remove("sex");
                    } else {
                        mMap.put("sex", ((TagOrderLecture.ItemsBean) cbSex.getTag()).getName());
                    }
                    String stNumStr = mEtStNum.getText().toString();
                    String endNumStr = mEtEndNum.getText().toString();
                    String stDateStr = mTvStDate.getText().toString();
                    String endDateStr = mTvEndDate.getText().toString();
                    if (StringUtils.isBlank(stNumStr)) {
                        mMap.remove("startPrice");
                    } else {
                        mMap.put("startPrice", stNumStr);
                    }
                    if (StringUtils.isBlank(endNumStr)) {
                        mMap.remove("endPrice");
                    } else {
                        mMap.put("endPrice", endNumStr);
                    }
                    if (StringUtils.isBlank(stDateStr)) {
                        mMap.remove("startServiceTime");
                    } else {
                        mMap.put("startServiceTime", stDateStr);
                    }
                    if (StringUtils.isBlank(endDateStr)) {
                        mMap.remove("endServiceTime");
                    } else {
                        mMap.put("endServiceTime", endDateStr);
                    }
                    // mapToString's output has every '%' stripped, so "%a%-%b%" is submitted as
                    // "a-b"; an empty map submits an empty string.
                    String tagsSelectedStr = mMap.size() > 0 ? StringUtils.mapToString(mMap).replaceAll("%", "") : "";
                    mPopTagsViewInterface.submit(tagsSelectedStr);
                }
                break;
            case R.id.init:
                // Reset rebuilds every section view, so the checked boxes are discarded along with
                // their map entries and single-choice references.
                mMap.clear();
                cbLevel = null;
                cbSex = null;
                initTags(mTags);
                break;
            case R.id.tv_end:
                // The date picker needs the view's context to be an Activity; the picked text is
                // what submit sends as endServiceTime.
                DialogUtil.showDateDia((Activity) mContext,new DialogUtil.DateListener() {
                    @Override
                    public void getDate(String date) {
                        mTvEndDate.setText(date);
                    }
                });
                break;
            case R.id.tv_st:
                DialogUtil.showDateDia((Activity) mContext, new DialogUtil.DateListener() {
                    @Override
                    public void getDate(String date) {
                        mTvStDate.setText(date);
                    }
                });
                break;
        }
    }

}
