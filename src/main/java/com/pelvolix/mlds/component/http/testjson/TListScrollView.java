/*
 * List scroll view that overrides startRequest to check the network and then send the current
 * page's request through TRequestTask.
 */
package com.pelvolix.mlds.component.http.testjson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.sfy.mlds.business.main.R;

public class TListScrollView extends ListScrollView {

    public TListScrollView(Context context) {
        super(context);
    }

    public TListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始网络请求(请为ListSubView增加pageParams())
     */
    @Override
    public void startRequest() {
        // Without network, the error is shown in the inline hint text instead of a toast, and no
        // request is sent.
        if (!PhoneUtils.isNetworkOk(context)) {
            txthint.setVisibility(View.VISIBLE);
            txthint.setText(ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        // pageParams is built from pageMgrBean's current page number and passed to the callback's
        // requestTaskParams, and the map it returns is what TRequestTask sends to the callback's
        // URL.
        TRequestTask.task(callBack.requestTaskUrl(),
                callBack.requestTaskParams(BaseRequestParams.pageParams(pageMgrBean.getPageNumber())), handler);
    }

}
