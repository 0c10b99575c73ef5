/*
 * Collects a course comment typed by the user, sends it through the tab-bottom controller, and
 * returns to the caller with a flag telling whether a comment was posted. initEvent reads the
 * course id from the launching intent and takes the controller from the base class's
 * controllerImpl. The send button checks for empty text and a working network before calling
 * requestSendDis with sendDisHandler. The handler reacts to the controller's messages, and on
 * success sets hasNewCommend and leaves through returnBack, the same exit used by the back button
 * and the Back key.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 详情页底部导航栏页面切换-课程评论
 * 
 */
public class DetailDisActivity extends SimpleActivity {
    /**
     * Intent extra key for the course id that initEvent reads and passes to every send request.
     */
    public static final String COURSE_ID = "course_id";
    /**
     * Result extra key under which returnBack reports hasNewCommend to the calling screen.
     */
    public static final String HASNEWCOMMEND = "hasNewCommend";

    private EditText editDiscuss;
    private Button sendBtn;

    private TabBottomController tabBottomController;

    private String course_id;

    /**
     * Stays false until sendDisHandler gets the success message, so leaving without posting
     * reports false.
     */
    private boolean hasNewCommend;

    @Override
    protected void initView() {
        editDiscuss = (EditText) findViewById(R.id.course_comments_input);
        sendBtn = (Button) findViewById(R.id.send_btn);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.send_btn).setOnClickListener(this);
        course_id = getIntent().getStringExtra(COURSE_ID);
        // The controller is taken from the base class field here, and both onClick and
        // getController use this reference afterwards.
        tabBottomController = (TabBottomController) controllerImpl;
        sendBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                returnBack();
                break;
            case R.id.send_btn:
                // Trimmed first, so text made only of spaces counts as empty and is not sent.
                String content = editDiscuss.getText().toString().trim();

                if (StringUtils.isEmpty(content)) {
                    ToastUtils.show(this, preStr(R.string.course_detail_bottom_dis_empty));
                    return;
                }

                if (!PhoneUtils.isNetworkOk(mContext)) {
                    ToastUtils.show(this, preStr(R.string.common_network_wrong));
                    return;
                }

                // The request answers asynchronously through sendDisHandler, not through a return
                // value.
                tabBottomController.requestSendDis(course_id, content, sendDisHandler);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnBack();
                return true;
        }
        // Back is consumed and goes through returnBack so a result is set on that path; other keys
        // get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void returnBack() {
        Intent data = new Intent();
        data.putExtra(HASNEWCOMMEND, hasNewCommend);
        // RESULT_OK is set even when nothing was sent; the caller tells the two cases apart only
        // by the HASNEWCOMMEND extra.
        setResult(RESULT_OK, data);
        ActivityUtils.finishActivity(mContext);
    }

    // 发送评论
    private Handler sendDisHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Codes from the controller: 1 shows the loading dialog, 3 is success, 7 shows the
            // server message from the BaseJson in msg.obj, and 4 shows a generic error; any other
            // code is ignored but still reported as handled.
            switch (msg.what) {
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                case 3:
                    // Set before returnBack so the result intent carries true.
                    hasNewCommend = true;
                    editDiscuss.setText("");
                    returnBack();
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(mContext, preStr(R.string.course_detail_tab_dis_success));
                    break;
                case 7:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(mContext, preStr(R.string.request_unknown_error));
                    break;
            }
            return true;
        }
    });

    @Override
    public SimpleControllerImpl getController() {
        return tabBottomController;
    }

    @Override
    public int getLayout() {
        return R.layout.course_activity_detail_dis;
    }

}
