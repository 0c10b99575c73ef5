/*
 * Fetches the current user's study map detail over HTTP and hands the parsed bean to the view.
 * getUserStudyMapDetail builds the request URL and issues a GET through HttpUtils. The anonymous
 * BaseHttpResponse subclass then passes the decoded StudyMapDetailBean to
 * getUserStudyMapDetailSucc on mView.
 */
package com.pelvolix.mlds.business.sfy.studymap.constract;

import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.business.sfy.common.BasePresenter;
import com.pelvolix.mlds.business.sfy.studymap.beans.StudyMapDetailBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.http.BaseHttpResponse;
import com.pelvolix.mlds.common.utils.HttpUtils;

public class  StudyMapPreImp extends BasePresenter<StudyMapConstract.StudyMapView> implements StudyMapConstract.StudyMapPresenter{
    public StudyMapPreImp(StudyMapConstract.StudyMapView v) {
        super(v);
    }


    @Override
    public void getUserStudyMapDetail() {
        String url = "https://learning.example/course/studyMap/getUserStudyMapDetail";
        RequestParams params = new RequestParams();
        // The user id goes into the query string, so params stays empty. getLastUser must return a
        // user here or this line throws.
        url += "?userId="+ UserBean.getLastUser().getMy_id();
        HttpUtils.get(url, params, new BaseHttpResponse<StudyMapDetailBean>(mView) {
            @Override
            protected void onResponse(StudyMapDetailBean o) {
                mView.getUserStudyMapDetailSucc(o);
            }
        });
    }


}
