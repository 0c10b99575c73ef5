/*
 * A centred rating dialog that works in one of two modes. In read-only mode the rating bar only
 * shows the given score, the confirm button and the view with id view are hidden, the left button
 * reads as close, and the text shows a points message chosen by modelType. In editable mode the
 * user picks a whole-star rating; a listener maps it to a label and stores it in count, which
 * onClick reads. Confirm requires count above zero and a working network, then closes and passes
 * count to ScoreClick.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 描述：用于展示评分
 *
 */
public class NewScorePopupWindow extends PopupWindow implements
        View.OnClickListener {

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }
    private View contentView;
    private TextView leftBtn;
    private TextView rightBtn;
    private Context context;
    private ScoreClick scoreClick;
    private RatingBar ratingBar;
    /**
     * Zero means nothing has been chosen, and confirm refuses it with a toast; only the rating
     * listener changes this value.
     */
    private int count = 0;
    private TextView tvSelectCount;

    public NewScorePopupWindow(Context context, ScoreClick scoreClick, boolean readOnly, int score, int modelType) {
        this(context, R.layout.common_center_popup_new_score, readOnly, score, modelType);
        // scoreClick is assigned only after the delegated constructor has built the views, and
        // context is set again here. The other constructors leave scoreClick unset.
        this.scoreClick = scoreClick;
        this.context = context;
    }

    public NewScorePopupWindow(Context context, int resource, boolean readOnly, int score, int modelType) {
        this(View.inflate(context, resource, null),
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true, readOnly, score, modelType);
    }

    public NewScorePopupWindow(View contentView, int width, int height,
                               boolean focusable, boolean readOnly, int score, int modelType) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        // Taking the context from the content view gives changeNetWork a context even when built
        // through the constructors that do not set one.
        this.context = contentView.getContext();

        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(contentView.getResources().getDrawable(
                R.drawable.common_pubic_bg_half));

        leftBtn = (TextView) contentView.findViewById(R.id.leftBtn);
        rightBtn = (TextView) contentView.findViewById(R.id.rightBtn);
        ratingBar = (RatingBar) contentView.findViewById(R.id.rbScore);
        // This view is hidden together with the confirm button in read-only mode and shown in
        // editable mode.
        View v = contentView.findViewById(R.id.view);
        tvSelectCount = (TextView) contentView.findViewById(R.id.content);

        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        if (readOnly) {
            ratingBar.setIsIndicator(true);
            // The rating listener is attached only after this branch, so this setRating does not
            // replace the points text or change count.
            ratingBar.setRating(score);
            rightBtn.setVisibility(View.GONE);
            leftBtn.setText(ResourceUtils.getString(R.string.couse_score_close_lab));
            v.setVisibility(View.GONE);
            // modelType 0 picks course_point and any other value picks doc_point; "%s" in that
            // string is replaced by the score, so a score of 4 inserts "4".
            tvSelectCount.setText(ResourceUtils.getString(modelType == 0 ? R.string.course_point : R.string.doc_point).replace("%s", score + ""));

        } else {
            ratingBar.setIsIndicator(false);
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(ResourceUtils
                    .getString(R.string.common_center_popup_cancle_txt));
            v.setVisibility(View.VISIBLE);
        }
        ratingBar
                .setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar,
                                                float rating, boolean fromUser) {
                        // The cast truncates, so a rating of 3.5 becomes 3. fromUser is not
                        // checked, so ratings set by code also update the label and count. Values
                        // above 5 match no case and leave count unchanged.
                        switch ((int) rating) {
                            case 0:
                                tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_zero_lab));
                                // A rating below 1, for example 0.5, truncates to 0; the bar is
                                // then reset to empty, and count returns to zero so confirm is
                                // refused.
                                ratingBar.setRating(0);
                                count = 0;

                                break;
                            case 1:
                                tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_one_lab));
                                count = 1;
                                break;
                            case 2:
                                tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_two_lab));
                                count = 2;
                                break;
                            case 3:
                                tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_three_lab));
                                count = 3;
                                break;
                            case 4:
                                tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_four_lab));
                                count = 4;
                                break;
                            case 5:
                                tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_five_lab));
                                count = 5;
                                break;
                        }
                    }
                });
    }

    public void showPopup(View target) {
        super.showAtLocation(target, Gravity.CENTER, 0, 0);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                dismiss();
                break;
            case R.id.rightBtn:
                // With no rating chosen, the popup stays open and only a toast is shown.
                if (count == 0) {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.course_detail_finish_empty_score));
                } else {
                    if (changeNetWork()) {
                        // The popup closes before the score is reported; when scoreClick is null,
                        // as with the constructors that leave it unset, confirm only closes the
                        // popup.
                        dismiss();
                        if (scoreClick != null) {
                            scoreClick.clickResult(count);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 检查网络是否可用，不可用时提示
     *
     * @return
     */
    public boolean changeNetWork() {
        // Returns false after showing the network-error toast when PhoneUtils reports no usable
        // network, which keeps the popup open.
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(
                    context,
                    ResourceUtils
                            .getString(R.string.common_network_wrong));
            return false;
        }
        return true;
    }

    /**
     * Receives the chosen score, 1 to 5, after the popup has closed.
     */
    public interface ScoreClick {
        public void clickResult(int resultScore);
    }
}
