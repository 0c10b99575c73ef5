/*
 * Shows score filters for a business id: four fixed score-segment radio buttons plus a wrapping,
 * expandable row of tags, both filled from one server request. Inflation wires the buttons and
 * starts the request, and onSuccess parses the reply and calls addTags. Each pick is reported to
 * ScoreTagsViewInterface as a string key. tempView and tempId remember the current pick, so
 * initTagStatus can restore its look before the next pick is recorded.
 */
package com.pelvolix.mlds.business.sfy.myclass.view;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.myclass.bean.ScoreTagBean;
import com.pelvolix.mlds.business.sfy.view.ExpandLinearLayout;
import com.pelvolix.mlds.business.sfy.view.WarpLinearLayout;
import com.pelvolix.mlds.common.base.model.skin.view.SkinTextView;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:成绩标签view
 */

public class ScoreTagsView extends ConstraintLayout implements LoadRequesHandlerCallBack, RadioGroup.OnCheckedChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context mContext;
    private ExpandLinearLayout mMExpandLinearLayout;
    private List<ScoreTagBean> mScoreTagBeans;
    private WarpLinearLayout mWarpLinearLayout;
    private LinearLayout mRbs;

    public ScoreTagsView(Context context) {
        super(context);
        init(context);
    }

    public ScoreTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    /**
     * All constructors share this. onFinishInflate is called by hand here, so the children get
     * wired and the request is sent right after the layout is inflated into this view.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.view_score_tags, this);
        onFinishInflate();
    }

    ScoreTagsViewInterface mScoreTagsViewInterface;
    String mBusinessId = "";


    /**
     * This is the only constructor that sets a listener and a business id. Both are assigned
     * before init, so the request started during init already sends this id. The other
     * constructors send an empty id and report no picks.
     */
    public ScoreTagsView(Context context, ScoreTagsViewInterface scoreTagsViewInterface, String businessId) {
        super(context);
        mScoreTagsViewInterface = scoreTagsViewInterface;
        mBusinessId = businessId;
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRbs = (LinearLayout) findViewById(R.id.rbs);
        //设置背景颜色
        for (int i = 0; i < 4; i++) {
            RadioButton rb = (RadioButton) mRbs.getChildAt(i);
            // Each button's unselected color is score_tag_color_0 plus its index, so the four
            // color resources must have consecutive ids. The button's tag holds the index as a
            // string.
            rb.setBackground(ZXYApplication.mContext.getCheckSelector(R.color.fc7a43, R.color.score_tag_color_0 + i, R.color.fc7a43, 5, 50));
            rb.setTag(String.valueOf(i));
            rb.setOnCheckedChangeListener(this);
        }
        // Before any choice, the first button counts as the current pick, which matches the
        // initial tempId of "0".
        tempView = mRbs.getChildAt(0);

        mMExpandLinearLayout = (ExpandLinearLayout) findViewById(R.id.expand_linear_layout);
        mMExpandLinearLayout.bindExpandButton((ImageView) findViewById(R.id.iv_expand_icon), R.drawable.main_login_txt_up, R.drawable.main_login_txt_down);
        mMExpandLinearLayout.setLimitHeight(250);

        mWarpLinearLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
        requestData();
    }

    public void requestData() {

        // mContext is cast to Activity, so this view must be created with an Activity context.
        BaseLoadRequestHandler handler = new BaseLoadRequestHandler((Activity) mContext, this);
        handler.setNoNeedLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", mBusinessId);
        handler.sendRequest(UrlConstants.METHOD_COURSE_PATH_SCORE_TAG_LIST, params);
    }

    @Override
    public void onSuccess(Map<String, Object> resultInfo, String json) {

        mScoreTagBeans = JsonUtils.parseToObjectList(json, ScoreTagBean.class);

        addTags(mScoreTagBeans);
    }

    /**
     * Rebuilds the tags from scratch on each reply. A tag whose my_id equals tempId becomes the
     * new tempView, so the current pick keeps its highlight across a reload.
     */
    synchronized void addTags(List<ScoreTagBean> beans) {
        mWarpLinearLayout.removeAllViews();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                ScoreTagBean bean = beans.get(i);
                String myId = bean.getMy_id();
                // my_id "0" to "3" selects the radio button at that index, and every other id
                // becomes a tag. my_id must not be null, because a switch on a null String throws.
                switch (myId) {
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                        //设置 分数段
                        RadioButton rb = (RadioButton) mRbs.getChildAt(Integer.parseInt(myId));
                        rb.setTag(myId);
                        // The label resource is score_tag_segment_0 plus the index, which also
                        // relies on consecutive ids. For example, my_id "2" with num 5 shows the
                        // third segment string followed by " 5".
                        rb.setText(mContext.getString(R.string.score_tag_segment_0 + Integer.parseInt(myId)) + " " + bean.getNum());
                        rb.setVisibility(View.VISIBLE);
                        break;

                    default:
                        //设置 标签
                        TextView tagView = (TextView) inflate(mContext, R.layout.item_view_circle_row_rb, null);
                        tagView.setTag(myId);
                        tagView.setOnClickListener(this);
                        tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (myId.equals(tempId)) {
                            tempView = tagView;
                            tagView.setBackground(ZXYApplication.mContext.getCheckSelector(R.color.fc7a43, 5, 50));
                        } else {
                            tagView.setBackground(ZXYApplication.mContext.getCheckSelector(R.color.score_tag_color_0 + ScoreTagBean.getType(bean.getStars()), 5, 50));

                        }
                        tagView.setText(bean.getName() + " " + bean.getNum());
                        mWarpLinearLayout.addView(tagView);

                        break;
                }
            }

            if (mWarpLinearLayout.getChildCount() == 0){
                findViewById(R.id.iv_expand_icon).setVisibility(GONE);
            }
        } else {
            //无数据时隐藏第一个单选按钮
            mRbs.getChildAt(0).setVisibility(GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //radio切换时候切换之前的标签状态
        initTagStatus();
        // The key assumes the radio ids follow R.id.rb consecutively. The button with id R.id.rb
        // gives an empty key, the next one gives "1", and so on.
        int score = checkedId - R.id.rb;
        String key =score>0? score+ "": "";
        if (mScoreTagsViewInterface != null) {
            mScoreTagsViewInterface.scoreTypeChange(key);
        }
    }



    /**
     * Holds the view of the current pick, which is either a radio button or a tag. initTagStatus
     * tells the two apart by checking whether it is a SkinTextView.
     */
    View tempView = null;
    String tempId = "0";

    /**
     * 恢复之前的标签样式
     */
    private void initTagStatus() {
        // A tag gets its star color back, looked up from the bean whose my_id equals tempId.
        // Anything else is treated as a radio button and unchecked.
        if (mScoreTagBeans != null && tempView instanceof SkinTextView) {
            ScoreTagBean query=null;
            for (ScoreTagBean tagBean : mScoreTagBeans) {
                if (tagBean.getMy_id().equals(tempId)) {
                    query=tagBean;
                    break;
                }
            }

            if (query != null) {
                tempView.setBackground(ZXYApplication.mContext.getCheckSelector(R.color.score_tag_color_0 + ScoreTagBean.getType(query.getStars()), 5, 50));
            }
        } else {
            ((RadioButton) tempView).setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Uncheck events are ignored. This also stops the setChecked(false) in initTagStatus from
        // re-entering this path.
        if (!b) return;
        if (mScoreTagsViewInterface != null) {
            int score = compoundButton.getId() - R.id.rb;
            String key =score>0? score + "": "";
            mScoreTagsViewInterface.scoreTypeChange(key);
            // This call must run before tempView is replaced, or it would uncheck the button just
            // chosen. Example: button 1 is current and button 2 gets checked. Key "2" is sent,
            // button 1 is unchecked, then button 2 and tag "2" are recorded.
            initTagStatus();
            tempView = compoundButton;
            tempId = compoundButton.getTag().toString();
        }
    }

    @Override
    public void onClick(View view) {
        view.setBackground(ZXYApplication.mContext.getCheckSelector(R.color.fc7a43, 5, 50));
        if (mScoreTagsViewInterface != null && mScoreTagBeans != null) {
            String key = view.getTag().toString();
            mScoreTagsViewInterface.scoreTypeChange(key);
            initTagStatus();
            // The highlight is set again because initTagStatus resets the previous pick, and when
            // the same tag is clicked twice, that previous pick is this view.
            view.setBackground(ZXYApplication.mContext.getCheckSelector(R.color.fc7a43, 5, 50));
            tempView = view;
            tempId= key;
        }
    }

    /**
     * Receives the chosen key. For a tag this is its my_id; for a button it comes from the
     * button's id offset, and it is empty for the first segment.
     */
    public interface ScoreTagsViewInterface {
        void scoreTypeChange(String key);
    }
}
