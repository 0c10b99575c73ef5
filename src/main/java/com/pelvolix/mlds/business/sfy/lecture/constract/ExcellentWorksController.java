/*
 * Fetches the attachment list for one works entry and shows its images in ImgShowActivity.
 * getExcellentWorks sends a GET to "sys/staffAtts" with page-one parameters plus id and worksMark.
 * The callback turns the result data into AttsBean objects, and their locations become the image
 * list.
 */
package com.pelvolix.mlds.business.sfy.lecture.constract;

import android.app.Activity;

import com.pelvolix.mlds.business.common.BaseRequestCallBack;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.sfy.lecture.ImgShowActivity;
import com.pelvolix.mlds.business.sfy.lecture.bean.LectureInfoBean;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExcellentWorksController {


    private final Activity mActivity;

    public ExcellentWorksController(Activity activity) {
        mActivity = activity;
    }

    public void getExcellentWorks(String id, String worksMark) {
        // Only page 1 is requested; no further pages are fetched here.
        Map<String, Object> params = BaseRequestParams.pageParams(1);
        params.put("worksMark", worksMark);
        params.put("id", id);
        RequestTask.requestGet("sys/staffAtts", params, new BaseRequestCallBack(true) {
            @Override
            public void onSucc(String result) {
                super.onSucc(result);
                String listInfo = PublicConfig.getResultData(result);
                List<LectureInfoBean.AttsBean> list = JsonUtils.parseToObjectList2(listInfo, LectureInfoBean.AttsBean.class);
                ArrayList<String> data = new ArrayList<>();
                // Locations are collected in the order the list was parsed, one per bean; an empty
                // result still starts ImgShowActivity, with an empty list.
                for (LectureInfoBean.AttsBean bean : list) {
                    data.add(bean.getLocation());
                }
                ImgShowActivity.start(mActivity, data);
            }
        }, mActivity);

    }
}
