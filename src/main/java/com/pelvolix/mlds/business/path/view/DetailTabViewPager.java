/*
 * Runs the four tabs of a learning-path detail screen on top of TabViewPager. The tab flags fix
 * the page order: directory, brief, discussion, then error view. A page change recolours the tab
 * labels from the skin resources and refreshes the chosen page. A "more" button opens a dropdown
 * with score and abandon actions, and each of them first checks that the user has applied to study
 * the path. Score and abandon requests go out through RequestTask, and their results come back to
 * two Handlers keyed on message codes 3, 4 and 7.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.allclass.ScorePopupCourseAndPath;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.model.tabpager.TabViewPager;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.NewScorePopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.ScorePopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

//这个组件是tab控制器，控制查看章节列表等等
public class DetailTabViewPager extends TabViewPager implements ScorePopupCourseAndPath.ScoreClick {

    /**
     * Set only when the host context is a PathDetailActivity. Every click path and both handlers
     * read the detail bean through it.
     */
    private PathDetailActivity activity;
    private Button path_sb_detail_more;

    /**
     * The dropdown built by showPop. The score and abandon branches dismiss it, because their
     * buttons exist only inside that dropdown.
     */
    private PopupWindow popupWindow;
    private ScorePopupWindow scorePopup;
    private ScorePopupCourseAndPath mScorePopupCourseAndPath;
    /**
     * Holds the chosen score from clickResult until the server answers. On success it is written
     * back as the bean's is_scored value.
     */
    private int mScore;

    private NewScorePopupWindow newScorePopupWindow;

    /**
     * For any other context the method returns early and the activity field stays null.
     */
    public DetailTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(context instanceof PathDetailActivity)) {
            return;
        }
        activity = (PathDetailActivity)context;
    }

    /**
     * The tab strip is hidden on every call. The study-map level is shown on the directory tab
     * only when isFold is true.
     */
    public void setStudyMap(boolean isFold, String levelText, String map) {
        hideTags();
        DetailDirView tab1 = (DetailDirView) this.getTabView(0);
        if (isFold) {
            tab1.showStudyMapLevel(levelText, map);
        }
    }

    public void initTabView2Desc(String txt) {
        DetailBriefView tab2 = (DetailBriefView) this.getTabView(1);
        tab2.showDesc(txt);
    }

    @Override
    public void setViewPagerItem(int position) {
        if (layViewPager != null)
            layViewPager.setCurrentItem(position);
        // The error-tab button turns red on every switch, whatever the position.
        Button detailsErrBtn = (Button) findViewById(R.id.course_details_err_btn);
        detailsErrBtn.setTextColor(this.getResources().getColor(R.color.red_color));
        // Hides the keyboard so it does not stay open over the newly selected page.
        InputMethodManagerUtils.hideSoftInput(mContext, layViewPager);
    }

    @Override
    protected String[] getTabFlags() {
        // The array order is the tab index used by getTabView and updateTabView(String): directory
        // 0, brief 1, discussion 2, error 3.
        String flag0 = DetailDirView.class.getName();
        String flag1 = DetailBriefView.class.getName();
        String flag2 = DetailDisView.class.getName();
        String flag3 = ErrDisView.class.getName();
        String[] titlesView = new String[] {flag0, flag1, flag2, flag3};
        return titlesView;
    }

    @Override
    protected ViewPager.OnPageChangeListener getOnPageChangeListener() {

        SimplePagerChangelListener onPageChangeListener = new SimplePagerChangelListener() {
            @Override
            public void onPageSelected(int position) {

                // Each page change hides the activity's input view, so a half-typed reply does not
                // carry over to another tab.
                activity.getInputContentView().setVisibility(GONE);

                // i walks the tab labels in step with their index, and only the label at position
                // gets the pressed colour. For example, position 2 colours the third label pressed
                // and the other three normal.
                int i = 0;
                for (View tabtextView : tabChildViews) {
                    if (i == position) {
                        ((TextView) tabtextView).setTextColor(
                                ZXYApplication.skinResources.getColorStateList(
                                        CPResourceUtil.getColorId("tab_menu_pre_color")));
                    } else {
                        ((TextView) tabtextView).setTextColor(
                                ZXYApplication.skinResources.getColorStateList(
                                        CPResourceUtil.getColorId("tab_menu_nor_color")));
                    }
                    i++;
                }

                updateTabView(position);

            }
        };

        return onPageChangeListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Maps a class-name flag to the same index order as getTabFlags. An unknown flag changes
     * nothing.
     */
    public void updateTabView(String flag) {

        if (flag.equals(DetailDirView.class.getName())) {
            updateTabView(0);
        } else if (flag.equals(DetailBriefView.class.getName())) {
            updateTabView(1);
        } else if (flag.equals(DetailDisView.class.getName())) {
            updateTabView(2);
        } else if (flag.equals(ErrDisView.class.getName())) {
            updateTabView(3);
        }

    }

    /**
     * Hides the tab strip's parent container, not just the strip itself.
     */
    public void hideTags() {
        ((View) layTab.getParent()).setVisibility(GONE);
    }

    public DetailDirView getDetailDirView() {
        DetailDirView tab1 = (DetailDirView) this.getTabView(0);
        return tab1;
    }

    @Override
    protected void initEvent() {
        path_sb_detail_more = (Button) findViewById(R.id.path_sb_detail_more);
        path_sb_detail_more.setOnClickListener(new ClickListener());
    }

    /**
     * Builds a fresh dropdown on each call, as wide as the anchor's measured width and tall enough
     * for its content.
     */
    private void showPop(View view) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.path_popupwindow_detail_more, null);
        Button pathDetailsMoreScore = (Button) popView.findViewById(R.id.path_details_more_score);
        Button pathDetailsMoreAbandon = (Button) popView.findViewById(R.id.path_details_more_abandon);
        pathDetailsMoreScore.setOnClickListener(new ClickListener());
        pathDetailsMoreAbandon.setOnClickListener(new ClickListener());
        popupWindow = new PopupWindow(popView, view.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Together with focusable and outside-touchable, a non-null background lets a tap outside
        // the window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view);
        }
    }

    @Override
    protected int getTabChildLayout() {
        return R.layout.path_view_detail_tab;
    }

    @Override
    protected int getLayout() {
        return R.layout.path_pager_detailtab;
    }

    /**
     * One listener class serves the "more" button and both dropdown buttons. Every click closes
     * the input view and hides the keyboard before the button id is checked.
     */
    class ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            activity.getInputContentView().closeView();
            InputMethodManagerUtils.hideSoftInput(activity, DetailTabViewPager.this);
            switch (v.getId()) {
                case R.id.path_sb_detail_more:
                    showPop(v);
                    break;
                case R.id.path_details_more_score:
                    popupWindow.dismiss();
                    // isAppleStudy shows a toast and returns false when the user has not applied,
                    // so nothing further happens.
                    if (isAppleStudy(ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint2))) {
                        String mScored = activity.getDetailBean().getIs_scored();
                        // "0" or an empty string means the path has not been scored yet. In that
                        // case this view becomes the callback, so a submitted score arrives in
                        // clickResult.
                        if (mScored.equals("0") || mScored.equals("")) {
                            mScorePopupCourseAndPath = new ScorePopupCourseAndPath(activity,
                                    DetailTabViewPager.this, false, 1, 0);
                            mScorePopupCourseAndPath.showPopup(activity.findViewById(R.id.layoutPath));
                        } else {
                            // A stored score such as "4.0" is parsed and cut to 4, then shown in a
                            // NewScorePopupWindow whose callback does nothing.
                            int score = (int) Double.parseDouble(mScored);
                            newScorePopupWindow = new NewScorePopupWindow(activity, new NewScorePopupWindow.ScoreClick() {
                                @Override
                                public void clickResult(int score) {

                                }
                            }, true, score, 0);
                            newScorePopupWindow.showPopup(activity.findViewById(R.id.layoutPath));
                        }
                    }
                    break;
                case R.id.path_details_more_abandon:
                    popupWindow.dismiss();
                    if (isAppleStudy(ResourceUtils.getString(R.string.path_detail_tab_abandon))) {
                        // The network is checked first. After that, only can_abandon equal to "1"
                        // opens the confirmation dialog; any other value shows the "cannot
                        // unregister" toast.
                        if (PhoneUtils.isNetworkOk(mContext)) {
                            if (activity.getDetailBean().getCan_abandon().equals("1")) {
                                abandonStudyHintDialog();
                            } else {
                                ToastUtils.show(mContext,
                                        ResourceUtils.getString(R.string.path_detail_bottom_unregist_hint));
                            }
                        } else {
                            ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns false and toasts the "not started" hint, with %s replaced by the action name, when
     * apply_status is "0" (case-insensitive). Any other status returns true.
     */
    private boolean isAppleStudy(String toast) {
        if (activity.getDetailBean().getApply_status().equalsIgnoreCase("0")){
            ToastUtils.show(activity, ResourceUtils
                    .getString(R.string.path_detail_head_study_nostart)
                    .replace("%s", toast));
            return false;
        }
        return true;
    }

    /**
     * Called by ScorePopupCourseAndPath with the score, the comment text and the tags. The request
     * carries the sid of the last stored UserBean and the path id, and its reply goes to
     * sendScoreHandler.
     */
    @Override
    public void clickResult(int score, String scores_res, String label_result) {
        mScore = score;
        Map<String, Object> map = new HashMap<>();
        map.put("sid", DataSupport.findLast(UserBean.class).getSid());
        map.put("path_id", activity.getDetailBean().getPath_id());
        map.put("score", score);
        map.put("content", scores_res);
        map.put("commentTags", label_result);
        RequestTask.task(RequestTask.getUrl("path/score"), map, sendScoreHandler);
    }

    /**
     * Code 3 means success: storing mScore as is_scored makes the next score tap show the saved
     * score instead of a new popup. Code 4 means failure, and code 7 shows the server's message
     * from a BaseJson. Other codes are ignored, and every message is marked handled.
     */
    private Handler sendScoreHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    activity.getDetailBean().setIs_scored(String.valueOf(mScore));
                    ToastUtils
                            .show(activity,
                                    ResourceUtils
                                            .getString(R.string.course_detail_bottom_score_success));
                    break;
                case 4:
                    ToastUtils
                            .show(activity,
                                    ResourceUtils
                                            .getString(R.string.course_detail_bottom_score_fail));
                    break;
                case 7:
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson
                            .getMsg());
                    break;
            }
            return true;
        }
    });

    /**
     * A centred confirmation dialog. Cancel only dismisses it, while confirm dismisses it and
     * sends the abandon request for the current path id.
     */
    private void abandonStudyHintDialog() {
        final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
        popupWindow.showPopup(popupWindow.getContentView());

        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(ResourceUtils.getString(R.string.path_detail_bottom_unregist_content_hint));
        popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_cancle_hint));
        popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_sure_hint));

        //取消按钮
        popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //确定按钮
        popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Map<String, Object> params = RequestParams.getPathAbandonStudy(activity.getDetailBean().getPath_id());
                RequestTask.task(RequestTask.getUrl("path/abandonStudy"), params, abandonHandler);
            }
        });
    }

    /**
     * On code 3 the reply body is parsed, and only status 1 counts as success.
     */
    private Handler abandonHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (parseStatusParams((String) msg.obj) == 1) {
                        ToastUtils.show(activity, ResourceUtils
                                .getString(R.string.course_detail_bottom_abandon_success));
                        // When a video is playing, progress is saved through the study controller
                        // and the method returns without finishing the activity here. Otherwise
                        // the activity is finished at once.
                        if (VitamioPlayerLayout.isPlayVedioNow) {
                            activity.getPathDetailController().getTabPagerController().getStudyController().saveCurrentToNextScorm(
                                    true, false, activity.getVedioView().getMediaPlayBean(), activity.getVedioView().getVideoViewCurrentPosition(),
                                    activity.getVedioView().getInTime());
                            return true;
                        }
                        ActivityUtils.finishActivity(activity);
                    } else {
                        ToastUtils.show(activity, ResourceUtils
                                .getString(R.string.course_detail_bottom_abandon_fail));
                    }
                    break;
                case 4:
                    ToastUtils
                            .show(activity,
                                    ResourceUtils
                                            .getString(R.string.course_detail_bottom_abandon_fail));
                    break;
                case 7:
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson
                            .getMsg());
                    break;
            }
            return true;
        }
    });

    /**
     * Returns the integer "status" field of a JSON string, for example 1 for {"status":1}. Any
     * parse error or missing field gives 0, which callers treat as failure.
     */
    public int parseStatusParams(String params) {
        int status = 0;
        try {
            JSONObject jsonObject = new JSONObject(params);
            status = jsonObject.getInt("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
}
