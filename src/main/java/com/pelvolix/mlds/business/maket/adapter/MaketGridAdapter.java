/*
 * Grid adapter for the goods on the market first page. Each cell shows title, points and cover
 * image, and the image is resized to a square 30% of the screen width. setData only swaps the
 * backing list, so the caller must call notifyDataSetChanged afterwards.
 */
package com.pelvolix.mlds.business.maket.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.maket.bean.FirstPageGoodsBean;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.base.model.skin.view.SkinBaseAdapter;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class MaketGridAdapter extends SkinBaseAdapter {
    public MaketGridAdapter(Context context, List<FirstPageGoodsBean> list) {
        super(context, list);
    }

    public void setData(List<FirstPageGoodsBean> list) {
        this.list = list;
    }

    @Override
    public int getLayout() {
        return R.layout.maket_gridview_item;
    }


    @Override
    public void initEvent(Object object) {
        FirstPageGoodsBean bean = (FirstPageGoodsBean) object;
        ViewGroup.LayoutParams layoutParams = ImageView(R.id.maket_firstpage_goods_img).getLayoutParams();
        // E.g. a 1080-pixel-wide screen gives 324 by 324. The int cast drops any fraction.
        layoutParams.width = (int) (PhoneUtils.getScreenWidth(context) * 0.3);
        layoutParams.height = layoutParams.width;
        ImageView(R.id.maket_firstpage_goods_img).setLayoutParams(layoutParams);
        displayData(bean);
    }

    private void displayData(FirstPageGoodsBean bean) {
        TextView(R.id.maket_firstpage_goods_name).setText(bean.getTitle());
        // Appending "" turns the points into text before setText.
        TextView(R.id.maket_firstpage_goods_score).setText(bean.getPoint()+"");
        ImageController.loadingCoverUrl(ImageView(R.id.maket_firstpage_goods_img), bean.getCover(),R.drawable.new_shop_nopic2x);

    }

    @Override
    public void viewSkinChange() {
        notifyDataSetChanged();
    }
}
