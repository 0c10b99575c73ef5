/*
 * Splash screen that either starts an auto login or, after a short delay, opens the login screen
 * and closes itself. With auto login on, StartActivityPresenter is given this activity as its
 * LoginListener: loginSucc fetches a token for the last stored user and then loads promotions,
 * while loginFalse shows the error and falls back to the login screen. Once the window gains
 * focus, it also saves the root view's height in preferences.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.promotion.PromotionContractImp;
import com.pelvolix.mlds.business.promotion.PromotionPresenterImp;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.http.refresh.TokenConstract;
import com.pelvolix.mlds.common.http.refresh.TokenPreImp;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import org.litepal.crud.DataSupport;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity implements StartActivityPresenter.LoginListener {
    private View mRootView;

    public static String share_id = "";
    public static String share_copid = "";
    public static String share_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //竖屏设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The window feature and flags are set before super.onCreate and setContentView, since
        // requestWindowFeature must be called before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_start);
        mRootView = findViewById(R.id.root_ll);
        boolean is_auto = PreferencesDB.getInstance().getIsAutoLogin();

        //判断当前是不是自动登录
        if (is_auto) {
            ToastUtils.show("正在自动登录..");
            StartActivityPresenter startActivityPresenter = new StartActivityPresenter(this);
            startActivityPresenter.AutoLoginContrall();
        } else {
            startLoginActivity();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured on gaining focus, after layout has run, and the height is stored under
        // phone_screen_height_with_bar.
        if (hasFocus) {
            int width = mRootView.getWidth(); // 控件的宽度
            int height = mRootView.getHeight(); // 控件的高度
            ToastUtils.log("屏幕宽度：" + width + "  高度：" + height);
            PreferencesUtils.putInt("phone_screen_height_with_bar", height);
        }
    }

    /**
     * 启动登陆
     */
    private void startLoginActivity() {
        // Waits 1500 ms, opens LoginActivity and finishes this screen so Back does not return to
        // it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

        }, 1500);


    }

    /**
     * 登录成功
     */
    @Override
    public void loginSucc() {
        // Takes the last saved user row from the LitePal table and requests a token with its org,
        // login name and password; both token success callbacks lead to the promotion fetch, and a
        // failure goes through loginFalse.
        UserBean userBean = DataSupport.findLast(UserBean.class);
        TokenConstract.TokenView tokenView = new TokenConstract.TokenView() {

            @Override
            public void refreshTokenSucc() {
                PromotionPresenterImp promotion = new PromotionPresenterImp(new PromotionContractImp(StartActivity.this) {
                });
                promotion.getPromotion();
            }

            @Override
            public void getTokenSucc() {
                refreshTokenSucc();
            }

            @Override
            public void operatedFalse(String mess) {
                StartActivity.this.loginFalse(mess);
            }
        };
        new TokenPreImp(tokenView).getToken(userBean.getLogin_org(), userBean.getLogin_name(), userBean.getPassword());
    }

    @Override
    public void loginFalse(Object m) {
        String message = "登录失败";
        // A null or blank message falls back to the default login-failed text; after the long
        // toast, the login screen opens after the same delay.
        if (m != null && !StringUtils.isBlank(m.toString())) {
            message = m.toString();
        }
        if (message == null || StringUtils.isBlank(message)) {
            message = "登录失败";
        }
        ToastUtils.showLong(message);
        startLoginActivity();
    }
}
