/*
 * Shows the hot categories section: a titled horizontal RecyclerView filled by MainClassAdapter.
 * Once its children are inflated, it requests the hot list from the server without a loading
 * indicator. A successful reply replaces the locally stored MainClassItem rows and is displayed.
 * On timeout or failure the stored rows are shown instead, so the last saved list stays visible.
 */
package com.pelvolix.mlds.business.sfy.main.views;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.main.MainClassItem;
import com.pelvolix.mlds.business.sfy.main.views.recycleview.SpacesItemDecoration;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack2;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Description:
 * 热门分类
 */
public class MainHotClassView extends ConstraintLayout implements LoadRequesHandlerCallBack2 {

    private Context mContext;
    /**
     * Title shown in the header. onFinishInflate reads it, so setTitle only takes effect if called
     * before then.
     */
    String title = "蹭热点";
    private RecyclerView mRecyclerView;
    private List<MainClassItem> mMainClassItems;

    public MainHotClassView(Context context) {
        super(context);
        init(context);
    }

    public MainHotClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainHotClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The context is later cast to Activity for the request handler, so the view must be
        // created with an Activity context.
        mContext = context;

        inflate(mContext, R.layout.page_main_hot_classes, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        TextView recomdTitl = (TextView) findViewById(R.id.recomdTitle);
        recomdTitl.setText(title);
        findViewById(R.id.moreBtn).setVisibility(GONE);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // Puts a spacing of 10 between the horizontally laid-out items.
        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
        mRecyclerView.addItemDecoration(decoration);

        BaseLoadRequestHandler requestHandler = new BaseLoadRequestHandler((Activity) mContext, this);
        requestHandler.setNoNeedLoading(true);
        String url = RequestTask.getUrl(UrlConstants.METHOD_GET_HOT);
        Map<String, Object> params = new HashMap<>();
        requestHandler.sendRequest(url, params);
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void onSuccess(Map<String, Object> params, String resultJson) {

        // Old rows are cleared before parsing, so a reply that parses to an empty or null list
        // leaves the local store empty, and the next fallback then shows nothing.
        DataSupport.deleteAll(MainClassItem.class);
        mMainClassItems = JsonUtils.parseToObjectList(resultJson, MainClassItem.class);
        // Saving is skipped for a null or empty parse, but the adapter is still set with that
        // result.
        if (mMainClassItems != null && !mMainClassItems.isEmpty()) {
            DataSupport.saveAll(mMainClassItems);
        }
        mRecyclerView.setAdapter(new MainClassAdapter(mContext, mMainClassItems, R.layout.item_main_hot_class));
    }

    @Override
    public void onTimeOut() {
        mMainClassItems = DataSupport.findAll(MainClassItem.class);
        mRecyclerView.setAdapter(new MainClassAdapter(mContext, mMainClassItems, R.layout.item_main_hot_class));
    }

    @Override
    public void onFail(Map<String, Object> params, String resultAjaxStatus, String message) {
        // Failure is handled like a timeout, falling back to the stored rows.
        onTimeOut();
    }
}
