/*
 * Shows a full-screen popup with report, delete and, when allowed, set-top actions for one comment
 * described by a CommentOprateBean. Delete and set-top go through the SysDisController passed in,
 * such as the one an ErrDisAdapter shares with its rows. Results therefore reach whatever callback
 * that controller was built with. Report opens QReportActivity with a copy of the bean's
 * identifying fields. The context must be an Activity.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.controller.operate.QTopicReplyPopupController;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

public class SysCommentOpretaPopup extends PopupWindow implements View.OnClickListener{

    private CollectInteface collectInteface;
    private Activity activity;
    private SysDisController sysDisController;
    private QTopicReplyPopupController moreController;
    private CommentOprateBean bean;
    private View contentView,delLayout,reportLayout;
    private TextView deleteTv;

    public SysCommentOpretaPopup(Context context, CommentOprateBean bean,SysDisController sysDisController){
        this(View.inflate(context, R.layout.question_discuss_reply_topic_view,null),context,bean,sysDisController);
    }

    public SysCommentOpretaPopup(View content,Context context,CommentOprateBean bean,SysDisController sysDisController) {
        // Minus one is MATCH_PARENT for both width and height, and true makes the window
        // focusable.
        super(content,-1,-1,true);
        this.bean = bean;
        contentView = content;
        activity = (Activity)context;
        this.sysDisController = sysDisController;
        // The set-top row is made visible and clickable only when isCanSetTop is true; otherwise
        // it keeps the layout's own state. A top status of "1" selects the cancel label.
        if (bean.isCanSetTop()) {
            contentView.findViewById(R.id.set_top_box).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.set_top_box).setOnClickListener(this);
            if("1".equals(bean.getTopStatus())){
                ((TextView)contentView.findViewById(R.id.tv_set_top)).setText(R.string.question_activity_more_view_top_cancle);
            }else{
                ((TextView)contentView.findViewById(R.id.tv_set_top)).setText(R.string.question_activity_more_view_top);
            }
        }
        this.setAnimationStyle(R.style.AnimBottom);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.common_pubic_bg_half));
        deleteTv = (TextView) content.findViewById(R.id.delTxt);
        deleteTv.setText(ResourceUtils.getString(R.string.delete));
        delLayout = content.findViewById(R.id.delLayout);
        reportLayout = content.findViewById(R.id.reportLayout);
        // The delete option is visible only for exactly "1". Null, empty or any other value hides
        // it. ErrDisAdapter fills this from the entry's check_create value.
        String deleteCheckCreate = bean.getDeleteCheckCreate();
        if(!TextUtils.isEmpty(deleteCheckCreate)) {
            if ("1".equals(deleteCheckCreate)) {
                delLayout.setVisibility(View.VISIBLE);
            } else {
                delLayout.setVisibility(View.GONE);
            }
        }else {
            delLayout.setVisibility(View.GONE);
        }
        // Taps on the background dismiss the popup. The option rows have their own listeners, so
        // taps on them do not reach this one.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        reportLayout.setOnClickListener(this);
        delLayout.setOnClickListener(this);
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
                // Without a network the popup shows a toast and stays open.
                if (!PhoneUtils.isNetworkOk(activity)) {
                    ToastUtils.show(activity,ResourceUtils.getString(R.string.common_network_wrong));
                }else {
                    Intent intent =new Intent(activity,QReportActivity.class);
                    // Only the four identifying fields are copied into a fresh bean for the report
                    // screen. Passing it as an extra requires CommentOprateBean to be Serializable
                    // or Parcelable.
                    CommentOprateBean commentOprateBean = new CommentOprateBean();
                    commentOprateBean.setBussionId(bean.getBussionId());
                    commentOprateBean.setBusinessType(bean.getBusinessType());
                    commentOprateBean.setObjectId(bean.getObjectId());
                    commentOprateBean.setObjectType(bean.getObjectType());
                    intent.putExtra("sysInter", true);
                    intent.putExtra("commentOprateBean", commentOprateBean);
                    ActivityUtils.startActivity(activity, intent);
                    dismiss();
                }
                break;
            case R.id.delLayout:
                // Object types map to request types: "4"→3, "5"→4, "6"→6, "7"→7. Any other
                // non-empty type sends nothing, and an empty type sends nothing.
                String objectType = bean.getObjectType();
                if (!TextUtils.isEmpty(objectType)) {
                    Map<String,Object> paramsMap = new HashMap<>();
                    if("4".equals(objectType)) {
                        paramsMap.put("requestType",3);
                    }else if ("5".equals(objectType)) {
                        paramsMap.put("requestType",4);
                    }else if ("6".equals(objectType)) {
                        paramsMap.put("requestType",6);
                    }else if ("7".equals(objectType)) {
                        paramsMap.put("requestType",7);
                    }
                    // The object id is added even when no type matched. The containsKey check
                    // stops the request, so an id alone is never sent. For example, type "6" from
                    // ErrDisAdapter sends requestType 6 with the entry's id.
                    paramsMap.put("objectId", bean.getObjectId());
                    if (paramsMap.containsKey("requestType")) {
                        sysDisController.startRequest(paramsMap);
                    }
                }
                // The popup closes whether or not a request was sent.
                dismiss();
                break;
            case R.id.set_top_box:
                // Only the object id is passed. The current top status used for the label is not
                // sent.
                sysDisController.setTopDatas(bean.getObjectId());
                dismiss();
                break;
            default:
                dismiss();
                break;
        }

    }

    public void setSuccessDelControl() {
        if (collectInteface != null) {
            collectInteface.successDel();
        }
    }


}
