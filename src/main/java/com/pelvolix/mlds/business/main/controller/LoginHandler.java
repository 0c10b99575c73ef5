/*
 * Runs one login from construction to stored session. Each constructor clears the saved session
 * id, prepares the load dialog and sends the request at once. The request is validated and posted
 * to "user/login", and its result comes back as messages to loginHandler. On success loginSuccess
 * saves the user and organisation history, then fetches a token and after it the promotion data;
 * the dialog closes when the promotion call succeeds. loadDialog, loginParams and the optional
 * LoginInterface are shared by every step, and every failure path goes through dismissDiaAndToast.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.bean.HistoryOrgBean;
import com.pelvolix.mlds.business.main.bean.LoginParams;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.promotion.PromotionContractImp;
import com.pelvolix.mlds.business.promotion.PromotionPresenterImp;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.http.refresh.TokenConstract;
import com.pelvolix.mlds.common.http.refresh.TokenPreImp;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class LoginHandler {
    /**
     * Created in the constructor. It is shown on message 1 and dismissed on any failure, or after
     * the promotion fetch succeeds.
     */
    private BaseLoadDialog loadDialog;
    /**
     * 上下文
     */
    private Activity context;
    /**
     * 登录参数bean
     */
    private LoginParams loginParams;
    /**
     * 登录成功返回接口
     */
    LoginInterface mLoginInterface;

    /**
     * The caller gets results through loginInterface. The old session id is blanked before the
     * request starts.
     */
    public LoginHandler(Activity context, BaseLoadDialog loadDialog, LoginParams loginParams, LoginInterface loginInterface) {
        mLoginInterface = loginInterface;
        UserBean.savePreUserSid("");
        this.context = context;
        this.loginParams = loginParams;
        this.loadDialog = loadDialog;
        LogUtils.getLogger().d("--->机构==" + loginParams.toString());
        loadDialog.createLoadDialog(context);
        startRequest();
    }

    /**
     * Leaves mLoginInterface null, so outcomes appear only as toasts and the dialog; the handler
     * checks for null before calling it.
     */
    public LoginHandler(Activity ctx, BaseLoadDialog loadDialog, LoginParams loginParams) {
        UserBean.savePreUserSid("");
        this.context = ctx;
        this.loginParams = loginParams;
        this.loadDialog = loadDialog;
        LogUtils.getLogger().d("--->机构==" + loginParams.toString());
        loadDialog.createLoadDialog(ctx);
        startRequest();
    }

    /**
     * On message 3 it reads "siteAddr" from the response into preferences, then runs the login
     * request. A parse failure is only printed, and the login still goes ahead.
     */
    Handler mldsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_loading_txt));
                    loadDialog.loadDialogShow();
                break;
                case 3:// 请求完成
                    loadDialog.loadDialogDismiss();
                    try {
                        String mldsUrl = JsonUtils.getKeyResult((String)msg.obj, "siteAddr");
                        PreferencesDB.getInstance().setMlds(mldsUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestLogin();
                break;
                case 4:// 请求失败
                    dismissDiaAndToast(ResourceUtils.getString(R.string.main_regist_ask_fail_hint));
                break;
                case 8: //超时
                    dismissDiaAndToast(ResourceUtils.getString(R.string.request_timeout_error));
                break;
                case 7:
                	dismissDiaAndToast(((BaseJson)msg.obj).getMsg());
                  break;
            }
            return true;
        }
    });

    private void startRequest(){
        requestLogin();
    }


    private void requestLogin() {
        // 登录
        if (verifyLogin()) {
            // vCode is passed through even when it is null, as it is with the five-argument
            // constructor.
            sendRequest(RequestParams.get_LOGIN(loginParams.getOrg(), loginParams.getName(), loginParams.getPwd(), loginParams.getModel(), loginParams.getRelease(), loginParams.getvCode()));
            // Runs whenever validation passes, including when sendRequest returned early for lack
            // of network.
            PreferencesDB.getInstance().setBaiduPush(false);
        }
    }

    /**
     * 发送登录请求
     */
    private void sendRequest(Map<String, Object> params){
        // With no network only a toast is shown and no request is made, so loginHandler receives
        // no message.
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        // Both paths post to the same endpoint and deliver their results to loginHandler. Only a
        // LoginActivity context uses taskLogin.
        if(context instanceof LoginActivity) {
            RequestTask.taskLogin(RequestTask.getUrl("user/login"), params, loginHandler);
        } else {
            RequestTask.task(RequestTask.getUrl("user/login"), params, loginHandler);
        }
    }



    /**
     * 校验机构、用户名、密码是否为空
     */
    private boolean verifyLogin() {
        // Fields are checked in the order org, name, password, and only the first empty one is
        // reported.
        if (StringUtils.isEmpty(loginParams.getOrg()) || loginParams.getOrg().length() <= 0) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.login_verify_empy_org));
            return false;
        }

        if (StringUtils.isEmpty(loginParams.getName()) || loginParams.getName().length() <= 0) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.login_verify_empy_user_name));
            return false;
        }

        if (StringUtils.isEmpty(loginParams.getPwd()) || loginParams.getPwd().length() <= 0) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.login_verify_empy_pwd));
            return false;
        }

        return true;
    }

    private void dismissDiaAndToast(String msg) {
        loadDialog.loadDialogDismiss();
        // A blank message falls back to a generic "login failed" text.
        ToastUtils.showLong(StringUtils.isBlank(msg) ? "登录失败" : msg);
        ToastUtils.log("请求失败：" + msg);
    }
    /**登录接口*/
    private Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Codes: 1 shows the dialog, 3 carries the response string, 4 and 7 carry a BaseJson
            // error or null, and 8 is a timeout.
            switch (msg.what) {
                case 1:
                    loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_loading_txt));
                    loadDialog.loadDialogShow();
                    break;
                case 3:// 请求完成
                    loginSuccess((String) msg.obj);
                    if(mLoginInterface!= null) {
                        // Called as soon as loginSuccess returns, even when it returned early on
                        // an empty body.
                        mLoginInterface.loginSucc();
                    }
                    break;
                case 4:// 请求失败
                    // A null payload is treated as a timeout. Otherwise the server's message is
                    // shown.
                    dismissDiaAndToast(msg.obj == null ? ResourceUtils.getString(R.string.request_timeout_error): ((BaseJson)msg.obj).getMsg());
                    break;
                case 7:
                    // The cast happens before the null check, so loginFalse may receive null.
                    BaseJson json = (BaseJson)(msg.obj);
                    dismissDiaAndToast(msg.obj == null ? ResourceUtils.getString(R.string.request_timeout_error): json.getMsg());
                    if(mLoginInterface!= null) {
                        mLoginInterface.loginFalse(json);
                    }
                    break;
                case 8: //超时
                    dismissDiaAndToast(ResourceUtils.getString(R.string.request_timeout_error));
                    break;
            }
            return true;
        }
    });

    /**
     * 登录成功
     */
    private void loginSuccess(String obj) {
        // An empty body stores nothing and leaves the dialog untouched.
        if (StringUtils.isEmpty(obj)) {
            return;
        }
        ToastUtils.log("login " + obj);
        // 设置最新的登录机构
        PreferencesDB.getInstance().setLastSaveOrg(loginParams.getOrg());
        saveHistoryLogOrg();
        final UserBean mUserBean = JsonUtils.parseToObjectBean(obj, UserBean.class);
        // The new session id is saved before the user row is written.
        UserBean.savePreUserSid(mUserBean.getSid());
        // 保存当前用户信息bean
        mUserBean.setLogin_org(loginParams.getOrg());
        mUserBean.setLogin_name(loginParams.getName());
        mUserBean.setPassword(loginParams.getPwd());
        // 换肤
        if (mUserBean.getSkin_url() != null && !mUserBean.getSkin_url().contains(".apk")) {
            mUserBean.setSkin_url(mUserBean.getSkin_url() + "/android.apk");
        }
        if (mUserBean.getSkin_name() != null && !mUserBean.getSkin_name().contains(".apk")) {
            mUserBean.setSkin_name(mUserBean.getSkin_name() + "6" + ".apk");
        }

        // Deleting before saving leaves exactly one stored UserBean, the one that just logged in.
        DataSupport.deleteAll(UserBean.class);
        mUserBean.save();
        // These static fields give other code the current organisation and user id without a
        // database read.
        ZXYApplication.org_name = mUserBean.getLogin_org();
        ZXYApplication.user_id = mUserBean.getMy_id();

        UserBean.setIsLimitAccount(obj);

        // getTokenSucc reuses refreshTokenSucc, so both token paths end in the promotion fetch.
        // operatedFalse closes the dialog and shows the error.
        TokenPreImp mTokenPreImp = new TokenPreImp(new TokenConstract.TokenView() {
            @Override
            public void refreshTokenSucc() {
                PromotionPresenterImp mPromotionPresenterImp = new PromotionPresenterImp(new PromotionContractImp(context){
                    @Override
                    public void getPromotionSucc(String msg) {
                        super.getPromotionSucc(msg);
                        loadDialog.loadDialogDismiss();
                    }
                });
                mPromotionPresenterImp.getPromotion();
            }

            @Override
            public void getTokenSucc() {
                refreshTokenSucc();

            }

            @Override
            public void operatedFalse(String message) {
                dismissDiaAndToast(message);
            }
        });
        // Uses the credentials just copied onto the bean from loginParams.
        mTokenPreImp.getToken(mUserBean.getLogin_org(), mUserBean.getLogin_name(), mUserBean.getPassword());
    }

    /**
     * 保存到本地数据中
     */
    private void saveHistoryLogOrg() {
        // Organisations are matched by name. A new row is saved only for a non-empty org, together
        // with the current MLDS address; an existing row only has its timestamp refreshed.
        List<HistoryOrgBean> list = DataSupport.where("name =? ", loginParams.getOrg()).find(HistoryOrgBean.class);
        if (ListUtils.isEmpty(list)) {
            HistoryOrgBean bean = new HistoryOrgBean();
            if (!StringUtils.isEmpty(loginParams.getOrg())) {
                bean.setName(loginParams.getOrg());
                bean.setMurl(PreferencesDB.getInstance().getMlds());
                bean.setCreateTime(System.currentTimeMillis());
                boolean state = bean.save();
                LogUtils.getLogger().d("保存历史登录机构成功------>" + state);
            }
        } else {
            HistoryOrgBean bean = list.get(0);
            bean.setCreateTime(System.currentTimeMillis());
            // The update targets the matched row's id, so other rows with the same name are left
            // as they are.
            bean.update(bean.getId());
        }
    }

    /**
     * loginSucc follows message 3, and loginFalse follows message 7 with the server's BaseJson.
     */
    public interface LoginInterface{
        void loginSucc();
        void loginFalse(BaseJson baseJson);
    }
}
