/*
 * Shows one goods item. GdNetRequestController loads its description and comments, and calls back
 * into showGoods and showComments as each response arrives. The loaded bean is kept so the
 * exchange button can pass it to SureOrderActivity, serialized inside a nested bundle. Until the
 * description response succeeds, the button does nothing.
 */
package com.pelvolix.mlds.business.maket.view.goodsDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.business.maket.adapter.CommentGridAdapter;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.GdDescribeBean;
import com.pelvolix.mlds.business.maket.controller.GdNetRequestController;
import com.pelvolix.mlds.business.maket.view.SureOrderActivity;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 商品详情：图片、名称、所需积分、库存、介绍和评论；“立即兑换”进入确认订单。
 * 启动时 extra "goods_id" 为商品 id。
 */
public class GoodsDetailsActivity extends MaketBaseActivity {
    private View baseView;
    /**
     * Read from the goods_id extra. It also fills in a missing id on the loaded bean.
     */
    private String goodsId;
    /**
     * Null until showGoods runs, and checked by the exchange button.
     */
    private GdDescribeBean goods;

    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        maketTitleNameTv.setText(R.string.goods_details_title);
        goodsId = getIntent().getStringExtra("goods_id");
        findViewById(R.id.goods_details_exchange_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods == null) return;
                Bundle bundle = new Bundle();
                // The bean goes under key gdBannerBeen in a Bundle that is itself the "bundle"
                // extra, so the receiver has to unpack both levels.
                bundle.putSerializable("gdBannerBeen", goods);
                Intent intent = new Intent(GoodsDetailsActivity.this, SureOrderActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
        // Results arrive later through showGoods and showComments on this same instance.
        GdNetRequestController.singleInstance().startRequest(this, goodsId);
    }

    @Override
    public View getLayout() {
        baseView = InflaterUtils.inflater(this, R.layout.goods_details_layout);
        return baseView;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void showGoods(GdDescribeBean bean) {
        goods = bean;
        // Makes sure the bean handed to the order screen carries an id even when the response left
        // it out.
        if (bean.getGoods_id() == null) {
            bean.setGoods_id(goodsId);
        }
        // new_shop_nopic2x is passed to ImageController together with the image URL.
        ImageController.loadingCoverUrl((ImageView) findViewById(R.id.goods_details_img), bean.getImgUrl(), R.drawable.new_shop_nopic2x);
        ((TextView) findViewById(R.id.goods_details_name_tv)).setText(bean.getName());
        ((TextView) findViewById(R.id.goods_details_point_tv)).setText(bean.getPoint() + ResourceUtils.getString(R.string.goods_details_inte));
        ((TextView) findViewById(R.id.goods_details_stock_tv)).setText(ResourceUtils.getString(R.string.goods_details_remain)
                + bean.getStock() + ResourceUtils.getString(R.string.goods_details_single_num));
        ((TextView) findViewById(R.id.goods_details_describe_tv)).setText(bean.getDescription());
    }

    /**
     * Sets a fresh adapter on each call, so a refresh shows exactly the newest comment list.
     */
    public void showComments(List<DisBean> comments) {
        ((ListView) findViewById(R.id.goods_details_comment_lv)).setAdapter(new CommentGridAdapter(this, comments));
    }
}
