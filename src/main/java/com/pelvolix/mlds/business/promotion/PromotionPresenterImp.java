/*
 * Fetches promotion data for the last stored user, then checks whether that user has study maps
 * before reporting back. The two GETs are chained: the study-map request starts only inside the
 * promotion request's response handler. The view gets getPromotionSucc once the second call ends,
 * whether it succeeded or failed. It gets getPromotionFail only when the first request fails. The
 * "has_course_map" preference is the state written along the way.
 */
package com.pelvolix.mlds.business.promotion;

import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.common.BaseConstract;
import com.pelvolix.mlds.business.sfy.studymap.beans.MainStudyMapsBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.http.BaseHttpResponse;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PromotionPresenterImp implements PromotionContract.PromotionPresenter {
    private BaseLoadDialog loadDialog;
    private final PromotionContract.PromotionView mPromotionView;

    @Override
    public void setLoadDialog(BaseLoadDialog loadDialog) {
        this.loadDialog = loadDialog;
    }

    public PromotionPresenterImp(PromotionContract.PromotionView view) {
        this.mPromotionView = view;
    }

    @Override
    public void getPromotion() {
        // 获取市场推广地址
        UserBean userBean = DataSupport.findLast(UserBean.class);
        // With no stored user or a blank sid the method returns at once, so the view gets neither
        // callback and a caller waiting on one will never hear back.
        if (userBean == null || StringUtils.isBlank(userBean.getSid()))
            return;

        HttpUtils.get("https://eclass.example/" + UrlConstants.METHOD_GET_PROMOTIONS_NEW + "?sid=" +
                        DataSupport.findLast(UserBean.class).getSid(),
                new RequestParams(), new BaseHttpResponse<String>(new BaseConstract.BaseView() {
                    @Override
                    public void operatedFalse(final String promotionBeans_str) {
                        // A blank failure body is replaced by the weberror string, so the view
                        // receives text rather than an empty message.
                        mPromotionView.getPromotionFail(StringUtils.isBlank(promotionBeans_str) ? ZXYApplication.mContext.getString(R.string.weberror) : promotionBeans_str);
                    }
                }) {
                    @Override
                    protected void onResponse(final String promotionBeans_str) {
                        PreferencesUtils.putString("has_course_map","N");  //先把has_course_map置N，判断没地图就不显示
                        HttpUtils.get("https://eclass.example/course/studyMap/getUserMaps", new HashMap(), new BaseHttpResponse<MainStudyMapsBean>(new BaseConstract.BaseView() {
                            @Override
                            public void operatedFalse(String result) {
                                // A failed map lookup still reports promotion success with the
                                // first response's body, and has_course_map keeps the N written
                                // just before this request.
                                mPromotionView.getPromotionSucc(promotionBeans_str);

                            }
                        }) {
                            @Override
                            protected void onResponse(List<MainStudyMapsBean> body) {
                                // The base class's handling of the list runs before the preference
                                // is updated.
                                super.onResponse(body);
                                //判断该用户有没有要完成的学习地图
                                PreferencesUtils.putString("has_course_map",ListUtils.isEmpty(body)?"N":"Y");
                                mPromotionView.getPromotionSucc(promotionBeans_str);
                            }
                        });
                    }
                });
    }
}
