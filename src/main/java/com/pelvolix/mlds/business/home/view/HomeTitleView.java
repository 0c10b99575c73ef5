/*
 * A skinnable title bar for the home page that inflates its own layout and pads its top to the
 * status bar height. It routes taps on its three buttons: scan opens a QR capture through ZXing's
 * IntentIntegrator, while search and message start their activities. setHitImageGone switches the
 * message button between a plain bell image and a bell-with-message image.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.integration.android.IntentIntegrator;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.message.view.MessageActivity;
import com.pelvolix.mlds.business.search.view.SearchActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.component.qr.MipcaActivityCapture;
import com.sfy.mlds.business.main.R;

public class HomeTitleView extends SkinRelativeLayout implements
        View.OnClickListener {
    /**
     * Used for the status bar lookup and for starting activities; the scan branch casts it to
     * MainActivity.
     */
    private final Context mContext;
    private View scanBtn;
    private View searchBtn;
    private View messageBtn;
    private View titleOutterLayout;
    private int statusBarHeight;

    public HomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates into this view first, because initView finds the children by id and initEvent
        // uses the fields that initView fills.
        LayoutInflater.from(context).inflate(
                R.layout.main_fragment_home_page_title, this);
        initView();
        initEvent();
    }

    private void initView() {
        scanBtn = findViewById(R.id.scanBtn);
        searchBtn = findViewById(R.id.searchBtn);
        messageBtn = findViewById(R.id.messageBtn);
        titleOutterLayout = findViewById(R.id.title_outter_layout);
        initStatusHeight();
    }

    /**
     * On API 21 and above, the top spacer takes the status bar height so the title content sits
     * below it. On older versions the spacer collapses to 0.
     */
    private void initStatusHeight() {
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarHeight = PhoneUtils.getStatusBarHeight(mContext);
            ViewGroup.LayoutParams layoutParams = titleOutterLayout
                    .getLayoutParams();
            layoutParams.height = statusBarHeight;
            titleOutterLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = titleOutterLayout
                    .getLayoutParams();
            layoutParams.height = 0;
            titleOutterLayout.setLayoutParams(layoutParams);
        }
    }

    private void initEvent() {
        scanBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 扫描
        if (id == R.id.scanBtn) {
            // Requires this view to live in a MainActivity; as usual with IntentIntegrator, the
            // scan result returns to that activity's onActivityResult.
            IntentIntegrator integrator = new IntentIntegrator(
                    (MainActivity) mContext);
            // The scan accepts only QR codes, uses camera 0 and the custom capture activity, turns
            // the beep off and keeps the barcode image in the result.
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setCaptureActivity(MipcaActivityCapture.class);
            integrator.setPrompt("将二维码放入框内，即可自动扫描");
            integrator.setCameraId(0); // Use a specific camera of the device
            integrator.setBeepEnabled(false);
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
        // 搜索
        } else if (id == R.id.searchBtn) {
            ActivityUtils.startActivity(mContext, SearchActivity.class);
        // 消息
        } else if (id == R.id.messageBtn) {
            ActivityUtils.startActivity(mContext, MessageActivity.class);
        }
    }

    /**
     * INVISIBLE shows the plain bell and VISIBLE shows the bell-with-message image. GONE or any
     * other value leaves the current image unchanged, and the button itself is never hidden here.
     */
    public void setHitImageGone(int visibility) {
        switch (visibility) {
            case View.INVISIBLE:
                messageBtn.setBackgroundResource(R.drawable.new_nav_bell);
                break;
            case View.VISIBLE:
                messageBtn
                        .setBackgroundResource(R.drawable.new_nav_bell_message);
                break;
            default:
                break;
        }
    }

}
