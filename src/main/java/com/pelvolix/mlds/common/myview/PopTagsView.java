/*
 * Shows a popup panel of tag checkboxes grouped by category, three per row, and reports which tags
 * the user picked. initTags(tags, urlType) rebuilds every category row, resets the selection and
 * calls refreshCount. Each checkbox change updates mTagsSelected, capped at 10, and then calls
 * refreshCount. refreshCount posts the comma-joined tag ids to the count URL and writes the reply
 * into the submit button text. Submit passes the same id string to PopTagsViewInterface. initTags
 * must run before any checkbox change or refresh, because it creates sb and mTagsSelected.
 */
package com.pelvolix.mlds.common.myview;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.bean.Tag;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.PopWindowUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopTagsView extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener, LoadRequesHandlerCallBack, View.OnClickListener {
    /**
     * Values for the position constructor; each one shows the spacer on that side, and tapping it
     * dismisses the popup.
     */
    static public final String LEFT="left";
    static public final String RIGHT="right";
    //classType 类型    status 状态
    String mClassType="1", mStatus="1";
    private Context mContext;
    private TextView mSubmit;
    private List<Tag> mTags;
    PopTagsViewInterface mPopTagsViewInterface;
    private String mUrlType;
    /**
     * Comma-joined ids of the selected tags, rebuilt by refreshCount and read on submit.
     */
    private StringBuilder sb;
    private List<Tag.TagsBean> mTagsSelected;
    private TextView mTvInit;


    public PopTagsView(Context context) {
        super(context);
        init(context);
    }

    public PopTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Any position other than LEFT or RIGHT leaves both spacers as the layout defines them.
     */
    public PopTagsView(Context context,String position){
        super(context);
        init(context);
        if (LEFT.equals(position)){
            View spaceLeft = findViewById(R.id.space_left);
            spaceLeft.setVisibility(VISIBLE);
            spaceLeft.setOnClickListener(this);
        }else if (RIGHT.equals(position)){
            View spaceRight = findViewById(R.id.space_right);
            spaceRight.setVisibility(VISIBLE);
            spaceRight.setOnClickListener(this);
        }
    }

    /**
     * @param mClassType 课程类型，默认为1
     */
    public void setClassType(String mClassType) {
        this.mClassType = mClassType;
    }

    /**
     * @param mStatus 状态，默认为1
     */
    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public void setPopTagsViewInterface(PopTagsViewInterface popTagsViewInterface) {
        mPopTagsViewInterface = popTagsViewInterface;
    }

    /**
     * Inflates into this view, so the findViewById calls here and later search this view's own
     * children.
     */
    private void init(Context context) {
        mContext=context;
        inflate(context, R.layout.pop_open_class_types,this);
        mSubmit = findViewById(com.tb.emoji.R.id.submit_area);
        mTvInit = findViewById(R.id.init);
        mSubmit.setOnClickListener(this);
        mTvInit.setOnClickListener(this);
    }

    /**
     * 刷新
     */
    public void initTags(){
        // Rebuilds only when an earlier initTags stored a non-empty list; otherwise it just shows
        // a toast.
        if (mTags!=null&&!mTags.isEmpty())
            initTags(mTags,mUrlType);
        else
            ToastUtils.show("未初始化标签。。");
    }

    public void initTags(List<Tag> tags,String urlType){
        mUrlType=urlType;
        LinearLayout rootView=findViewById(R.id.root_ll_tags);
        // Removing the old rows drops the old checkboxes with their checked states, which matches
        // the empty selection created below.
        rootView.removeAllViews();
        for (Tag tag : tags) {
            View inflate = inflate(mContext, R.layout.item_tags_root, null);
            TextView leimuTv=inflate.findViewById(R.id.tv_leimu);
            leimuTv.setText(tag.getTagTypeName());
            List<Tag.TagsBean> types=tag.getTags();
            addTypes(types, inflate.findViewById(R.id.ll_leimu_types));
            rootView.addView(inflate);
        }
        mTags=tags;
        mTagsSelected = new ArrayList<>();
        sb = new StringBuilder();
        refreshCount();
    }

    /**
     * Example: 7 types give lineNum 3, and the third row fills k=6, then stops at k=7. Child 3 of
     * each row is always hidden, children 0–2 hold the boxes, and unused boxes keep the layout's
     * visibility.
     */
    private LinearLayout addTypes(List<Tag.TagsBean> types, LinearLayout container){
        int count=types.size();
        //一行显示三个，计算总行数
        int lineNum= count%3==0?(count/3):(count/3+1);
        //对数据适配
        for (int i = 0; i < lineNum; i++) {
            LinearLayout threeType= (LinearLayout) inflate(mContext, R.layout.view_pop_skincheckbox_course_type, null);
            threeType.getChildAt(3).setVisibility(GONE);
            for (int j = 0; j < 3; j++) {
                int k=j+3*i;
                if (k>=count){
                    break;
                }
                CheckBox courseType= (CheckBox) threeType.getChildAt(j);
                courseType.setBackground(ZXYApplication.mContext.
                        getCheckSelector(5, 10));
                courseType.setVisibility(VISIBLE);
                Tag.TagsBean tagsBean = types.get(k);
                courseType.setText(tagsBean.getName());
                // The bean is stored as the view tag so onCheckedChanged can map the box back to
                // its tag.
                courseType.setTag(tagsBean);
                courseType.setOnCheckedChangeListener(this);
            }
            container.addView(threeType);
        }
        return container;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tag.TagsBean o = (Tag.TagsBean) buttonView.getTag();
        if (isChecked)
            mTagsSelected.add(o);
        else
            mTagsSelected.remove(o);
        // Example: checking an 11th tag makes size 11, so it is taken out again and toggle()
        // unchecks the box. That fires this listener again with isChecked false, which finds the
        // tag already removed and refreshes the count at 10.
        if (mTagsSelected.size()>10){
            ToastUtils.show("最多只能选择10个标签..");
            mTagsSelected.remove(o);
            buttonView.toggle();
        }else {
            refreshCount();
        }
    }

    public void refreshCount() {
        // Example: selected ids 3 and 8 give "3,8" once the trailing comma is dropped; no
        // selection gives "".
        sb.setLength(0);
        for (Tag.TagsBean o : mTagsSelected) {
            sb.append(o.getMy_id()+",");
        }
        if (sb.length()>0)
            sb.deleteCharAt(sb.length()-1);
        Map<String, Object> params = new HashMap<>();
        params.put("tags", sb.toString());
        params.put("status", mStatus);
        // Any other URL type sends only tags and status.
        switch (mUrlType){
            case "course/countAllCourseTagsNum":
                params.put("categoryId", "");
                break;
            case "sys/countOpenClassTagsNum":
                params.put("classType", mClassType);
                break;
        }
        // The cast requires the view to have been created with an Activity context.
        BaseLoadRequestHandler handler=new BaseLoadRequestHandler((Activity) mContext,this);
        handler.setNoNeedLoading(true);
        handler.sendRequest(RequestTask.getUrl(mUrlType),params);
    }

    @Override
    public void onSuccess(Map<String, Object> result, String url) {
        // The url argument the handler passes to onSuccess replaces the "count" placeholder, e.g.
        // "<sure>(count)" becomes "<sure>(<url>)".
        String s=mContext.getString(R.string.sure)+"(count)";
        mSubmit.setText(s.replace("count",url));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.space_left:
            case R.id.space_right:
                PopWindowUtil.getInstance().dismissPop();
                break;
            case com.tb.emoji.R.id.submit_area:
                if (mPopTagsViewInterface!=null)
                    mPopTagsViewInterface.submit(sb.toString());
                break;
            case R.id.init:
                // Reset rebuilds from the stored tags, which unchecks every box and empties the
                // selection.
                initTags(mTags,mUrlType);
                break;
        }
    }

    /**
     * Only submit is called by this class.
     */
    public interface PopTagsViewInterface {
        /**
         * 告诉展示者 选择的多个标签,用,分割
         */
        void submit(String tags);

        /**
         * 得到显示者的多个标签
         */
        String getTags();
    }
}
