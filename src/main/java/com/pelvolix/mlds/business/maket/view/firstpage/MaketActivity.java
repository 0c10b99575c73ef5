/*
 * Shows the mall home page from the state held in FirstNetRequestController. startMaketActivity
 * checks connectivity and lets the controller fetch the data before this activity is launched, so
 * onCreate can fill the grid at once. Each restart asks the controller to reload, then showData
 * redraws the point text and the goods. Tapping a goods item opens its detail page. The password
 * link opens identity verification with type "1".
 */
package com.pelvolix.mlds.business.maket.view.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvolix.mlds.business.maket.adapter.MaketGridAdapter;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.FirstPageGoodsBean;
import com.pelvolix.mlds.business.maket.controller.FirstNetRequestController;
import com.pelvolix.mlds.business.maket.view.VerifyIdActivity;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 积分商城首页：当前积分与可兑换的商品，点商品进入详情。
 * 数据由 FirstNetRequestController 取好后再打开本页（extra titleShowName 为标题）。
 */
public class MaketActivity extends MaketBaseActivity {
    private View baseView;
    private MaketGridAdapter adapter;

    /**
     * When offline, only a toast is shown. When online, the page opens only if the home page
     * request succeeds.
     */
    public static void startMaketActivity(Context context) {
        if (PhoneUtils.isNetworkOk(context)) {
            // An empty bundle carries no titleShowName, so the default title is used.
            FirstNetRequestController.singleInstance().startRequest(context, new Bundle());
        } else {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        // Falls back to the default mall title when no title was passed.
        maketTitleNameTv.setText(StringUtils.isBlank(titleShowName) ? ResourceUtils.getString(R.string.maket_title) : titleShowName);
        GridView gridView = (GridView) findViewById(R.id.maket_firstpage_gv);
        // Seeded with the controller's current list. showData later swaps in newer lists.
        adapter = new MaketGridAdapter(this, FirstNetRequestController.singleInstance().getGoods());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every grid item is a FirstPageGoodsBean.
                FirstPageGoodsBean bean = (FirstPageGoodsBean) parent.getItemAtPosition(position);
                // getMy_id is passed as the goods id for the detail request.
                GoodsDetailsActivity.start(MaketActivity.this, bean.getMy_id());
            }
        });
        findViewById(R.id.maket_firstpage_pwd_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MaketActivity.this, VerifyIdActivity.class).putExtra("type", "1"));
            }
        });
        showData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 兑换回来后刷新积分和库存
        FirstNetRequestController.singleInstance().request(new Runnable() {
            @Override
            public void run() {
                // Runs only if the reload succeeds. Otherwise the previous point and goods stay on
                // screen.
                showData();
            }
        });
    }

    private void showData() {
        FirstNetRequestController controller = FirstNetRequestController.singleInstance();
        ((TextView) findViewById(R.id.maket_firstpage_point_tv)).setText(
                ResourceUtils.getString(R.string.maket_my_point) + controller.getPoint());
        // setData is needed because the controller replaces its list object on each response
        // instead of filling the old one.
        adapter.setData(controller.getGoods());
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getLayout() {
        baseView = InflaterUtils.inflater(this, R.layout.maket_firstpage_layout);
        return baseView;
    }
}
