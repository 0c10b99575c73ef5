/*
 * Shows a full-screen, focusable popup with report and delete options for a discussion item
 * described by a QPopupBean. Report opens QReportActivity with the bean's report type and id.
 * Delete first asks for confirmation, then hands the id and delete type to QDiscussPopController.
 * On success the controller calls setSuccessDelControl, which notifies the bean's CollectInteface.
 * The context must be a SimpleActivity, or the constructor's cast throws.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.business.question.view.operate.show.QQSurePopupUtils;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

public class QDiscussPopup extends PopupWindow implements View.OnClickListener {
    private CollectInteface collectInteface;
    private SimpleActivity activity;
    private QDiscussPopController moreController;
    private QPopupBean popupBean;
    private View contentView,delLayout,reportLayout;

    public QDiscussPopup(Context context, QPopupBean popupBean){
        this(View.inflate(context, R.layout.common_discuss_popup_view,null),context,popupBean);
    }

    public QDiscussPopup(View content,Context context,QPopupBean popupBean) {
        // Minus one is MATCH_PARENT for both width and height, and true makes the window
        // focusable.
        super(content,-1,-1,true);
        activity = (SimpleActivity) context;
        this.popupBean = popupBean;
        moreController = new QDiscussPopController(activity,this);
        // The bean's listener must implement this class's CollectInteface, or the cast throws. A
        // null listener passes through, and setSuccessDelControl then does nothing.
        collectInteface = (CollectInteface)popupBean.getCollectInteface();
        contentView = content;
        this.activity = (SimpleActivity) context;
        this.setAnimationStyle(R.style.AnimBottom);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.common_pubic_bg_half));
        delLayout = content.findViewById(R.id.delLayout);
        reportLayout = content.findViewById(R.id.reportLayout);
        reportLayout.setOnClickListener(this);
        // Taps on the background dismiss the popup. The two option layouts have their own
        // listeners, so taps on them do not reach this one.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        delLayout.setOnClickListener(this);

        // The delete option is shown only when isCannotDel() returns true.
        if (popupBean.isCannotDel()) {
            delLayout.setVisibility(View.VISIBLE);
        }else {
            delLayout.setVisibility(View.GONE);
        }
    }
    /*
     * 显示PopupWindow对象
     */
    public void showPopup(View view) {
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public View getContentView(){
        return contentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface CollectInteface extends BaseCollectInteface {
        void successDel();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportLayout:
                // Without a network the popup shows a toast and stays open. It closes only after
                // the report screen is started.
                if (!PhoneUtils.isNetworkOk(activity)) {
                    ToastUtils.show(activity,ResourceUtils.getString(R.string.common_network_wrong));
                }else {
                    Intent intent =new Intent(activity,
                            QReportActivity.class);
                    intent.putExtra("objectType", popupBean.getBussionType_report());
                    intent.putExtra("businessId", popupBean.getBussionId());
                    ActivityUtils.startActivity(activity, intent);
                    dismiss();
                }
                break;
            case R.id.delLayout:
                // The confirmation runs as a separate popup, and this popup is dismissed right
                // after it is shown. afterControl runs later and sends the request only when both
                // the id and the delete type are non-empty.
                QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint), new QQSurePopupUtils.DelControllInter() {
                    @Override
                    public void afterControl() {
                        if (!StringUtils.isEmpty(popupBean.getBussionId()) && !StringUtils.isEmpty(popupBean.getBussionType_del())) {
                            moreController.requestionDel(popupBean.getBussionId(),popupBean.getBussionType_del());
                        }
                    }
                });
                dismiss();
                break;
            default:
                dismiss();
                break;
        }

    }

    /**
     * The controller calls this after a successful delete. It does nothing when the bean supplied
     * no listener.
     */
    public void setSuccessDelControl() {
        if (collectInteface != null) {
            collectInteface.successDel();
        }
    }


}
