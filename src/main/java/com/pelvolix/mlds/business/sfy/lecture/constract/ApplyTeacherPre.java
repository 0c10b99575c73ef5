/*
 * Sends certification requests to one endpoint and, once the server answers, opens a web page
 * built from the reply. Both request methods put a pageType and the session id of the last stored
 * UserBean into the parameters. They hand these to a BaseLoadRequestHandler bound to the stored
 * Activity and route success to applyComplete, which starts MyWebActivity.
 */
package com.pelvolix.mlds.business.sfy.lecture.constract;

import android.app.Activity;
import android.content.Intent;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.home.view.BannerDetailActivity;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 认证
 */
public class ApplyTeacherPre implements ApplyTeacherConstracts.ApplyTeacherPresenter {

    /**
     * The same Activity hosts the request handlers and launches the result page.
     */
    private Activity mActivity;

    public ApplyTeacherPre(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void ApplyTeacherPlatform() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageType", "3");
        // The sid comes from the newest stored UserBean; LitePal's findLast returns null when no
        // row exists, so a stored user is a precondition here.
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        BaseLoadRequestHandler loadRequestHandler = new BaseLoadRequestHandler(mActivity, new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> params, String response) {
                applyComplete(response);
            }
        });
        String url = RequestTask.getUrl(UrlConstants.METHOD_SYS_RSAPPLY);
        loadRequestHandler.sendRequest(url, params);
    }

    @Override
    public void ApplyTeacherByZongBu(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageType", "2");
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        // A blank userId sends isCompanyDispatch "Y" with no userId, while a non-blank one sends
        // the userId with "N". pageType "2" here sets this request apart from the platform
        // request's "3".
        if (!StringUtils.isBlank(userId)) {
            params.put("userId", userId);
            params.put("isCompanyDispatch", "N");
        } else {
            params.put("isCompanyDispatch", "Y");//当没有userId时，指定的是整个单位
        }

        BaseLoadRequestHandler loadRequestHandler = new BaseLoadRequestHandler(mActivity, new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> params, String response) {
                applyComplete(response);

            }
        });
        String url = RequestTask.getUrl(UrlConstants.METHOD_SYS_RSAPPLY);
        loadRequestHandler.sendRequest(url, params);
    }

    /**
     * 申请完成后打开结果页面
     *
     * @param response
     */
    void applyComplete(String response) {

        Intent intent = new Intent(mActivity, MyWebActivity.class);
        // The URL is whatever BannerDetailActivity.initStaffTopUserParams derives from the raw
        // response, with "&topview=false" appended; the title extra is only blank spaces.
        intent.putExtra(PublicConfig.URL, BannerDetailActivity.initStaffTopUserParams(response) + "&topview=false");
        intent.putExtra(PublicConfig.TITLE, "   ");
        mActivity.startActivity(intent);
    }

    @Override
    public void operatedFalse(String msg) {

    }

}
