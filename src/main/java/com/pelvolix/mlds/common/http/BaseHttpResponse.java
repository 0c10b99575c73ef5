/*
 * Base asynchronous HTTP callback that shows and hides a loading dialog around a request, unwraps
 * the server's HttpBean envelope and hands the payload to the typed onResponse overloads.
 * onSuccess parses the envelope, then picks the payload type from the subclass's generic argument;
 * errors go to the view's operatedFalse. A 401, as the envelope code in onSuccess or as the HTTP
 * status in onFailure, starts a token refresh through TokenPreImp. When the refresh succeeds, the
 * request is replayed through the HttpRequest passed to setHttpRequest. The refresh path needs
 * mActivity, which only the first two constructors can fill.
 */
package com.pelvolix.mlds.common.http;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelvolix.mlds.business.sfy.common.BaseConstract;
import com.pelvolix.mlds.common.http.refresh.TokenConstract;
import com.pelvolix.mlds.common.http.refresh.TokenPreImp;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public abstract class BaseHttpResponse<T> extends AsyncHttpResponseHandler {

    Activity mActivity;
    private BaseConstract.BaseView mView;
    HttpRequest mHttpRequest;
    private boolean mShowLoadDia = true;
    private boolean mDismissDia = true;

    /**
     * Uses the view as the dialog host only when it is itself an Activity; otherwise no loading
     * dialog is shown and 401 replies are not refreshed.
     */
    public BaseHttpResponse(BaseConstract.BaseView view) {
        this.mView = view;
        if(view instanceof Activity){
            mActivity = (Activity) view;
        }
    }
    public BaseHttpResponse(BaseConstract.BaseView view, Activity activity) {
        this.mView = view;
        this.mActivity = activity;
    }

    /**
     * Leaves mActivity unset, so while it stays null onStart shows no dialog and 401 replies go to
     * the plain error paths; the two flags control showing and dismissing the dialog separately.
     */
    public BaseHttpResponse(BaseConstract.BaseView view, boolean isLoadingDia, boolean isDismissDia) {
        this.mView = view;
        this.mShowLoadDia = isLoadingDia;
        this.mDismissDia = isDismissDia;
    }

    /**
     * Must be set before the response arrives for a 401 to be retried; without it a successful
     * refresh only stores the new token.
     */
    public void setHttpRequest(HttpRequest httpRequest) {
        this.mHttpRequest = httpRequest;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mActivity != null && mShowLoadDia) DialogUtil.showLoadingDia(mActivity);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismisses whenever mDismissDia is set, even when this handler showed no dialog.
        if (mDismissDia) DialogUtil.dismissDia();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = responseBody != null ? new String(responseBody) : "";
        // Every body, including an empty one, is written to the text log and the console log,
        // keyed by the request path.
        FileUtils.txtLog(json, getRequestURI().getPath(),new HashMap<>());
        ToastUtils.log(getRequestURI().getPath() + "   "+json);
        if (mView != null) {
            if (responseBody != null && !StringUtils.isBlank(json)) {
                HttpBean httpBean = JsonUtils.parseToObjectBean(json, HttpBean.class);
                if (httpBean == null) { mView.operatedFalse("没有返回数据"); return; }
                // A success flag with blank data counts as a failure and falls through to the
                // message branches below.
                if (httpBean.isSuccess() && !StringUtils.isBlank(httpBean.getData())) {
                    // Reads T from the concrete subclass's declared superclass, so a handler must
                    // be a direct subclass such as new BaseHttpResponse<Foo>(view){...}; otherwise
                    // the ParameterizedType cast fails.
                    Type superClass = getClass().getGenericSuperclass();
                    ParameterizedType parameterizedType = ((ParameterizedType) superClass);
                    try {
                        if (parameterizedType.getActualTypeArguments()[0] == String.class) {
                            onResponse((T) httpBean.getData().toString());
                        } else if (httpBean.getData().toString().startsWith("{")) {
                            onResponse(JsonUtils.parseToObjectBean(httpBean.getData().toString(), (Class<T>) (parameterizedType).getActualTypeArguments()[0]));
                        } else {
                            onResponse(JsonUtils.parseToObjectList(httpBean.getData().toString(), (Class<T>) (parameterizedType).getActualTypeArguments()[0]));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        onResponse(JsonUtils.parseToObjectList(httpBean.getData().toString(), (Class<T>) (parameterizedType).getActualTypeArguments()[0]));
                    }

                } else if (!StringUtils.isBlank(httpBean.getCode()) && "401".equals(httpBean.getCode()) && mActivity != null) {
                    TokenPreImp tokenPreImp = new TokenPreImp(new TokenConstract.TokenView() {
                        @Override
                        public void operatedFalse(String message) {

                        }

                        @Override
                        public void refreshTokenSucc() {
                            if (mHttpRequest != null) mHttpRequest.tryAgain();
                        }

                        @Override
                        public void getTokenSucc() {

                        }
                    });
                    tokenPreImp.refreshToken();
                } else if (StringUtils.isBlank(httpBean.getMessage())) {
                    mView.operatedFalse("没有返回数据");
                } else {
                    mView.operatedFalse(httpBean.getMessage());
                }
            } else {
                mView.operatedFalse("没有返回数据");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (mView != null) {
            if (responseBody == null || StringUtils.isBlank(new String(responseBody))) {
                ToastUtils.log("返回数据为空");
                mView.operatedFalse("请求失败");
            } else {
                ToastUtils.log(new String(responseBody));
                // Parsed before the status check but used only for the message fallback, when the
                // status is not 401 or no Activity is known.
                HttpBean httpBean = JsonUtils.parseToObjectBean(new String(responseBody), HttpBean.class);
                // Here the HTTP status decides, unlike onSuccess, which checks the envelope code.
                if (statusCode == 401 && mActivity != null) {
                    TokenPreImp tokenPreImp = new TokenPreImp(new TokenConstract.TokenView() {
                        @Override
                        public void operatedFalse(String message) {

                        }

                        @Override
                        public void refreshTokenSucc() {
                            if (mHttpRequest != null) mHttpRequest.tryAgain();
                        }

                        @Override
                        public void getTokenSucc() {

                        }
                    });
                    tokenPreImp.refreshToken();
                } else {
                    if (httpBean != null && !StringUtils.isBlank(httpBean.getMessage())) {
                        mView.operatedFalse(httpBean.getMessage());
                    } else {
                        mView.operatedFalse("请求失败");
                    }
                }
            }
        }
    }

    /**
     * Both overloads do nothing; a subclass overrides the one matching the payload it expects,
     * because onSuccess chooses the overload by the data's shape, not by which one is overridden.
     */
    protected void onResponse(T t){}
    protected void onResponse(List<T> ts){}

    /**
     * Lets the caller reissue the original request after a token refresh.
     */
    public interface HttpRequest {
        void tryAgain();
    }
}
