/*
 * Hosts a CommunityFragment web page and builds the URLs it opens. The static starters put the
 * title, the URL and an optional file marker into the intent. initView copies these, with any
 * LuckDraw parcelable, into the fragment's arguments and adds the fragment. Back presses, activity
 * results, permission results and new intents are forwarded to that fragment. A local broadcast
 * receiver, registered in onCreate and removed in onDestroy, pushes JavaScript into its web view,
 * and the add*Params helpers append query fields, some Base64-encoded.
 */
package com.pelvolix.mlds.business.sfy.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.main.bean.LuckDraw;
import com.pelvolix.mlds.business.sfy.sfycommunity.CommunityFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.http.refresh.TokenPreImp;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

public class MyWebActivity extends SimpleActivity {
    private CommunityFragment mCommunityFragment;

    public static void loadFile(Context context, String title, String path) {
        Intent intent = new Intent(context, MyWebActivity.class);
        intent.putExtra(PublicConfig.TITLE, title);
        intent.putExtra(PublicConfig.URL, path);
        // The "key_file" marker under KEY1 reaches the fragment through initView's arguments.
        // startWebActivity leaves KEY1 unset, so the fragment gets null there.
        intent.putExtra(PublicConfig.KEY1, "key_file");
        context.startActivity(intent);
    }

    public static void startWebActivity(Context context, String title, String path) {
        Intent intent = new Intent(context, MyWebActivity.class);
        intent.putExtra(PublicConfig.TITLE, title);
        // After app=android is appended, whitespace and asterisks are stripped from the whole URL.
        intent.putExtra(PublicConfig.URL, addParam(path, "app=android").replaceAll("[\\s*\t\n\r]", ""));
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra(PublicConfig.URL);
        // Reuses the existing fragment instead of adding a new one, and relies on initView having
        // set mCommunityFragment.
        mCommunityFragment.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen is left to the fragment's
        // finishActivity.
        mCommunityFragment.finishActivity();
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        String title = intent.getStringExtra(PublicConfig.TITLE);
        setTitle(title);

        mCommunityFragment = new CommunityFragment();
        Bundle args = new Bundle();
        // getParcelableExtra gives null when no LuckDraw was sent, and that null is stored in the
        // arguments as is.
        args.putParcelable(LuckDraw.class.getName(), intent.getParcelableExtra(LuckDraw.class.getName()));
        String url = intent.getStringExtra(PublicConfig.URL);
        // A URL containing "topview=false" hides this activity's title bar; a blank URL skips the
        // check.
        if(!StringUtils.isBlank(url)&&url.contains("topview=false")){
            //隐藏头部
            hideTitle();
        }
        args.putString(PublicConfig.URL, url);
        args.putString(PublicConfig.TITLE, title);
        args.putString(PublicConfig.KEY1, intent.getStringExtra(PublicConfig.KEY1));
        mCommunityFragment.setArguments(args);
        mCommunityFragment.setFragTag(getString(R.string.tool_apply));
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().add(com.arialyy.aria.R.id.content, mCommunityFragment, getString(R.string.tool_apply)).commitAllowingStateLoss();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so results go only to the fragment, and only once initView has
        // created it.
        if (mCommunityFragment != null) {
            mCommunityFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also handed to the fragment's web view, when both exist.
        if (mCommunityFragment != null && mCommunityFragment.getWebView() != null) {
            mCommunityFragment.getWebView().onPermissionResult(requestCode, permissions, grantResults);
        }
    }
    //增加跳转页面时url后面附加字段
    public static String addParam(String url, String params) {
        // A blank URL is returned unchanged. Otherwise the field is joined with "&" or "?", so
        // "a?x=1" plus "app=android" gives "a?x=1&app=android".
        if (!StringUtils.isBlank(url)) {
            if (url.contains("?")) {
                url += "&" + params;
            } else {
                url += "?" + params;
            }
        }
        return url;
    }

    //增加跳转页面时url后面附加字段,用户名、密码
    public static String addAccountParams(String url) {
        UserBean loginUser = UserBean.getLastUser();
        if (!StringUtils.isBlank(url)) {
            StringBuilder mString = new StringBuilder();
            mString.append(url);

            if (url.contains("?")) {
                mString.append("&");
            } else {
                mString.append("?");
            }
            // Username and password go into a JSON map that is Base64-encoded as the user field.
            // Base64.DEFAULT wraps lines, and the final replaceAll removes those breaks along with
            // other whitespace and asterisks.
            Map<String, String> tMap = new HashMap<String, String>();
            tMap.put("username", UserBean.getTypeAccount());
            tMap.put("password", loginUser.getPassword());
            mString.append("user=").append(new String(Base64.encode(JSON.toJSONString(tMap).getBytes(), Base64.DEFAULT)));
            url = mString.toString();
        }
        return url.replaceAll("[\\s*\t\n\r]", "");
    }

    //增加跳转页面时url后面附加字段token
    public static String addTokenParams(String url) {
        StringBuilder mString = new StringBuilder();
        mString.append(url);

        // The token field is added first, so the account step in addAccountParams always sees a
        // "?" and joins with "&". For example, "a/b" becomes "a/b?tokenInfo=...&user=...".
        if (url.contains("?")) {
            mString.append("&");
        } else {
            mString.append("?");
        }
        JSONObject json = new JSONObject();
        json.put("token", TokenPreImp.getToken());
        json.put("refreshToken", TokenPreImp.getRefreshToken());
        mString.append("tokenInfo=").append(new String(Base64.encode(json.toJSONString().getBytes(), Base64.DEFAULT)));
        url = mString.toString();
        return addAccountParams(url).replaceAll("[\\s*\t\n\r]", "");
    }

    //增加跳转页面时url后面附加字段token和自定义参数
    public static String getTokenParamsUrl(String url, String params) {
        // params are encoded with NO_WRAP and URL_SAFE, so the value has no line breaks and uses
        // "-" and "_" in place of "+" and "/".
        url = addTokenParams(url) + "&params=" + new String(Base64.encode(params.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcastReceiver();
    }

    private BroadcastReceiver mUiUpdateReceiver;

    // 注册广播接收器
    private void registerBroadcastReceiver() {
        // Each broadcast's "callback_data" string is run as JavaScript in the fragment's web view.
        mUiUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String updateData = intent.getStringExtra("callback_data");
                updatePage(updateData);
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.example.notification.UPDATE_UI");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process; the
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mUiUpdateReceiver, intentFilter);
    }

    // 执行页面更新操作
    private void updatePage(String updateData) {
        // Needs the fragment and its web view to exist when a broadcast arrives.
        mCommunityFragment.getWebView().loadJsCode(updateData, null);
    }

    @Override
    protected void onDestroy() {
        if (mUiUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mUiUpdateReceiver);
        }
        super.onDestroy();
    }
}
