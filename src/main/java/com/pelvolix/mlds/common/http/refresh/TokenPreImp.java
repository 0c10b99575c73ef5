/*
 * Obtains and renews access tokens by posting form parameters to the token endpoint and storing
 * the result in preferences. refreshToken sends the saved refresh token and, on any failure, sends
 * the app back to login through the shared no-login receiver. getToken exchanges the user name and
 * encrypted password for tokens and reports only success to the view. Both paths store tokens
 * through saveToken, which also updates the HTTP client's token; the static getters read the
 * stored values back.
 */
package com.pelvolix.mlds.common.http.refresh;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.common.BasePresenter;
import com.pelvolix.mlds.common.utils.AESUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenPreImp extends BasePresenter<TokenConstract.TokenView> implements TokenConstract.TokenPre {

    public TokenPreImp(TokenConstract.TokenView view) {
        super(view);
    }

    @Override
    public void refreshToken() {
        // An empty refresh token is still sent when none is saved; the server's answer then
        // decides between storing tokens and relogin.
        HashMap<String,Object> params = new HashMap<>();
        params.put("refresh_token", PreferencesUtils.getString("refresh_token",""));
        params.put("grant_type","refresh_token");
        HttpUtils.post2("https://eclass.example/auth/oauth/token", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody == null || StringUtils.isBlank(new String(responseBody))) {
                    goLogin();
                }else {
                    String json = new String(responseBody);
                    try {
                        ToastUtils.log("refreshToken");
                        JSONObject jsonTokenObject = new JSONObject(json);
                        ToastUtils.log("/auth/oauth/token refresh_token");
                        // All four keys must be present; a missing key, a false success flag, an
                        // unparsable body or an empty body each end in goLogin.
                        if (!jsonTokenObject.has("success") || !jsonTokenObject.has("access_token") || !jsonTokenObject.has("refresh_token") || !jsonTokenObject.has("token_type")) {
                            goLogin();
                            return;
                        }
                        if (jsonTokenObject.getBoolean("success")) {
                            // The stored Authorization value is token_type followed directly by
                            // access_token, with nothing inserted between them here.
                            saveToken(jsonTokenObject.getString("token_type") + jsonTokenObject.getString("access_token"), jsonTokenObject.getString("refresh_token"));
                            // Only this call tells the view the refresh worked, which
                            // BaseHttpResponse turns into tryAgain.
                            if (mView != null) mView.refreshTokenSucc();
                        } else {
                            goLogin();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        goLogin();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null) ToastUtils.log(new String(responseBody));
                goLogin();
            }
            // Reports the relogin hint to the view, then calls the no-login receiver directly with
            // a null context and an intent carrying the unLogin and message extras.
            private void goLogin(){
                if (mView != null) mView.operatedFalse(ZXYApplication.mContext.getString(R.string.commont_relogin_dialog_hint4));
                Intent intent = new Intent();
                intent.putExtra("unLogin", "unLogin");
                intent.putExtra("message", ZXYApplication.mContext.getString(R.string.commont_relogin_dialog_hint4));
                RequestTask.noLoginReceiver.onReceive(null, intent);
            }
        });
    }


    @Override
    public void getToken(String loginType,final String userName, final String pwd) {
        String user_name;
        // The user name gets the XPLANAUTH_ prefix only when the login type equals the login-type
        // string resource; any other type, e.g. an empty string, gets the OAAUTH_ prefix.
        if (loginType.equals(ResourceUtils.getString(R.string.main_login_name_sm))) {
            user_name = "XPLANAUTH_" + userName;
        } else {
            user_name = "OAAUTH_" + userName;
        }

        HashMap<String ,Object> params = new HashMap<>();
        params.put("username", user_name);
        // The password is sent through AESUtils.encryptAESLoginToken rather than as typed.
        params.put("password", AESUtils.encryptAESLoginToken(pwd));
        params.put("grant_type", "password");
        HttpUtils.post2("https://eclass.example/auth/oauth/token", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Stays false on every error path, so getTokenSucc fires only after a token was
                // saved.
                boolean success = false;
                if (responseBody == null || responseBody.length < 1 || StringUtils.isBlank(new String(responseBody))) {
                    ToastUtils.show("获取不到token");
                } else {
                    String json = new String(responseBody);
                    try {
                        ToastUtils.log("getToken");
                        JSONObject jsonTokenObject = new JSONObject(json);
                        ToastUtils.log("/auth/oauth/token");
                        if (jsonTokenObject.has("success") && jsonTokenObject.has("access_token") && jsonTokenObject.has("refresh_token") && jsonTokenObject.has("token_type")) {
                            success = jsonTokenObject.getBoolean("success");
                            if (success) {
                                saveToken(jsonTokenObject.getString("token_type") + jsonTokenObject.getString("access_token"), jsonTokenObject.getString("refresh_token"));
                            } else {
                                ToastUtils.show("获取不到token");
                            }
                        } else {
                            ToastUtils.show("获取不到token");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.show("获取不到token");
                    }
                }
                if(success && mView!=null) mView.getTokenSucc();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Passes the raw error body, or the network-error string when the body is empty,
                // to the view as its message.
                ToastUtils.log("/auth/oauth/token  onFailure");
                String json = "";
                if (responseBody == null || responseBody.length < 1) {
                    json = ZXYApplication.mContext.getString(R.string.weberror);
                } else {
                    json = new String(responseBody);
                }
                mView.operatedFalse(json);
            }
        });
    }

    /**
     * Both values are stored before HttpUtils.addToken is called; the method is static, so it
     * needs no presenter instance.
     */
    public static void saveToken(String token, String refresh_token) {
        PreferencesUtils.putString("Authorization", token);
        PreferencesUtils.putString("refresh_token", refresh_token);
        HttpUtils.addToken();
    }

    /**
     * Static reader of the stored Authorization value, separate from the instance getToken that
     * requests a new one.
     */
    public static String getToken() {
        String token = PreferencesUtils.getString("Authorization");
        return token;
    }

    public static String getRefreshToken() {
        String refresh_token = PreferencesUtils.getString("refresh_token");
        return refresh_token;
    }
}
