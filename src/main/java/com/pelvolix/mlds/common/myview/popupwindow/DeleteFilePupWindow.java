/*
 * A delete-confirmation dialog built on CenterPopupWindow with the two-button layout. showPopup
 * shows the popup, then fills in the title, the message and the cancel/confirm labels, and sets
 * the button listeners on each call. Confirm closes the popup through the inherited dismiss and
 * then calls startDelete if a callback was given.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
 *
 * 描 述： 删除单个文件提示框
 */
public class DeleteFilePupWindow extends CenterPopupWindow {

    private DeleFilePupImpl deleFilePupImpl;
    public DeleteFilePupWindow(Context context, DeleFilePupImpl deleFilePupImpl) {
        super(context, R.layout.common_center_popup_view, true);
        this.deleFilePupImpl = deleFilePupImpl;
    }

    public void showPopup(String content_str) {
        // The popup is anchored to its own content view, and its texts and listeners are filled in
        // after it is shown.
        super.showPopup(getContentView());
        getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        getContent().setText(content_str);
        getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
        getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
        getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited dismiss resets RequestTask.isNoLogin and runs any DismissControll.
                dismiss();
            }
        });
        getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first runs the inherited dismiss steps, and only then does the delete
                // start.
                dismiss();
                if (deleFilePupImpl != null) {
                    deleFilePupImpl.startDelete();
                }
            }
        });
    }

    public interface DeleFilePupImpl {
        public void startDelete();
    }
}
