/*
 * Binds one goods comment per row: author, content, formatted time, reply count, pinned and
 * featured badges, praise button and avatar. Clicking praise or the "more" icon stores the clicked
 * view, its position and its DisBean in the current* fields, then sends a request through
 * SysDisController. The results come back through adapteData, which edits currentBean and
 * currentTv in place. These fields are shared by every row, so each reply updates the row clicked
 * most recently.
 */
package com.pelvolix.mlds.business.maket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.maket.controller.GdNetRequestController;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.model.dislayout.SysCommentOpretaPopup;
import com.pelvolix.mlds.common.base.model.dislayout.SysDisController;
import com.pelvolix.mlds.common.base.model.skin.view.SkinBaseAdapter;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentGridAdapter extends SkinBaseAdapter implements IadapteData{

    private SysDisController sysDisController;
    private DisBean bean;
    /**
     * The view, bean and position of the last clicked row. adapteData reads them when a request
     * finishes.
     */
    private TextView currentTv;
    private ImageView currentImg;
    private DisBean currentBean;
    private int currentPos;

    public CommentGridAdapter(Context context, List<DisBean> list) {
        super(context, list);
    }

    @Override
    public void initEvent(Object object) {
        this.bean = (DisBean) object;
        displayData();
        sysDisController = new SysDisController(context,this);
    }

    private void displayData() {

        TextView(R.id.maket_goods_details_comment_name).setText(bean.getUser_name());

        TextView(R.id.maket_goods_details_comment_content).setText(bean.getContent());

        String createTime = bean.getCreate_time();
        String mallCommentTime = TimeUtils.mallCommentTime(createTime);
        TextView(R.id.maket_goods_details_comment_time).setText(mallCommentTime);

        String count = bean.getReply_count();
        // A count of "0" shows the bare reply label. Otherwise the count is appended in
        // parentheses, e.g. "3" gives label + "(3)".
        if ("0".equals(count)) {
            TextView(R.id.maket_goods_details_comment_replay_tv).setText(ResourceUtils.getString(R.string.replay));
        } else {
            TextView(R.id.maket_goods_details_comment_replay_tv).setText(ResourceUtils.getString(R.string.replay)+"("+count+")");

        }
        String stickie = bean.getStickie();
        // Empty or "0" hides the pinned badge and "1" shows it. Any other value leaves the
        // visibility the recycled view already had. The featured badge below follows the same
        // rule.
        if (TextUtils.isEmpty(stickie)) {
            ImageView(R.id.maket_goods_details_ding_img).setVisibility(View.GONE);
        } else {
            if ("0".equals(stickie)) {
                ImageView(R.id.maket_goods_details_ding_img).setVisibility(View.GONE);
            }
            if ("1".equals(stickie)) {
                ImageView(R.id.maket_goods_details_ding_img).setVisibility(View.VISIBLE);
            }

        }

        String essence = bean.getEssence();
        if (TextUtils.isEmpty(essence)) {
            ImageView(R.id.maket_goods_details_jing_img).setVisibility(View.GONE);
        } else {
            if ("0".equals(essence)) {
                ImageView(R.id.maket_goods_details_jing_img).setVisibility(View.GONE);
            }
            if ("1".equals(essence)) {
                ImageView(R.id.maket_goods_details_jing_img).setVisibility(View.VISIBLE);
            }
        }

        String praise_status = bean.getPraise_status();
        // Status "1" shows the cancel-praise text and anything else shows the add-praise text. In
        // both, %s is replaced by the praise count.
        if ("1".equals(praise_status)) {
            TextView(R.id.maket_goods_details_comment_good_tv).setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", bean.getPraise_count()));
        } else {
            TextView(R.id.maket_goods_details_comment_good_tv).setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", bean.getPraise_count()));
        }

        // The tag holds the row position so the shared click listener can find its bean in list.
        TextView(R.id.maket_goods_details_comment_good_tv).setTag(holder.getmPosition());
        TextView(R.id.maket_goods_details_comment_good_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentTv = (TextView) v;
                currentPos = (int) currentTv.getTag();
                currentBean = (DisBean) list.get(currentPos);


                // Status "1" is sent as "Y" and "0" as "N". Any other value is sent unchanged.
                String status = currentBean.getPraise_status();;
                if ("1".equals(status)) {
                    status = "Y";
                } else if ("0".equals(status)) {
                    status = "N";
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("requestType",1);
                params.put("type",status);
                params.put("objectId",currentBean.getMy_id());
                params.put("objectType","1");
                sysDisController.startRequest(params);

            }
        });

        ImageView(R.id.maket_goods_details_comment_more_img).setTag(holder.getmPosition());
        ImageView(R.id.maket_goods_details_comment_more_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentImg = (ImageView) v;
                currentPos = (int) currentImg.getTag();
                currentBean = (DisBean) list.get(currentPos);
                // The popup gets the comment's id and check_create value plus the goods id. It
                // casts context to GoodsDetailsActivity, so this adapter works only inside that
                // activity.
                CommentOprateBean oprateBean = new CommentOprateBean();
                oprateBean.setDeleteCheckCreate(currentBean.getCheck_create());
                oprateBean.setObjectType("4");
                oprateBean.setObjectId(currentBean.getMy_id());
                oprateBean.setBusinessType("type_mall_goods");
                oprateBean.setBussionId(((GoodsDetailsActivity)context).getGoodsId());
                SysCommentOpretaPopup sysCommentOpretaPopup = new SysCommentOpretaPopup(context, oprateBean, sysDisController);
                sysCommentOpretaPopup.showPopup(sysCommentOpretaPopup.getContentView());
            }
        });

        ZXYApplication.imageLoader.displayImage(bean.getHead_photo(), ImageView(R.id.maket_goods_details_potrait), ImageLoaderHelper.configDisplay(R.drawable.default_user, R.drawable.default_user, R.drawable.default_user, (int) ResourceUtils.getDimens(R.dimen.space_size_20)));
    }

    @Override
    public int getLayout() {
        return R.layout.goods_details_comment_item;
    }

    /**
     * Rebinding every row applies the new skin.
     */
    @Override
    public void viewSkinChange() {
        notifyDataSetChanged();
    }

    @Override
    public void adapteData(Object... object) {

        int type = (int) object[0];
        String state = (String) object[1];
        String desc = (String) object[2];
        switch (type) {
            case 1:
                if ("success".equals(state)) {

                    // A successful toggle flips the status. From "0" the count rises, e.g. "4" to
                    // "5". From "1" it falls and is clamped at 0, e.g. "0" stays 0. A count that
                    // is not an integer makes parseInt throw.
                    String status = currentBean.getPraise_status();
                    if ("0".equals(status)) {
                        currentBean.setPraise_status("1");
                        int praise_count = Integer.parseInt(currentBean.getPraise_count())+1;
                        currentBean.setPraise_count(""+praise_count);
                        currentTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", currentBean.getPraise_count()));
                    } else if ("1".equals(status)){
                        currentBean.setPraise_status("0");
                        int praise_count = Integer.parseInt(currentBean.getPraise_count())-1;
                        if(praise_count<=0){
                            praise_count = 0;
                        }
                        currentBean.setPraise_count(""+praise_count);
                        currentTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", currentBean.getPraise_count()));
                    }
                } else if ("error".equals(state)) {
                    ToastUtils.show(context, desc);
                }



                break;
            case 2:

                // This case always clears the praise and decrements the count with the same clamp,
                // whatever the current status.
                if ("success".equals(state)) {
                    currentBean.setPraise_status("0");
                    int praise_count = Integer.parseInt(currentBean.getPraise_count())-1;
                    if(praise_count<=0){
                        praise_count = 0;
                    }
                    currentBean.setPraise_count(""+praise_count);
                    currentTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", currentBean.getPraise_count()));
                } else if ("error".equals(state)) {
                    ToastUtils.show(context, desc);
                }


                break;
            case 3:
                if ("success".equals(state)) {
                    // Success reloads the goods details through the shared GdNetRequestController
                    // instead of editing this row. "already" shows the already-deleted toast.
                    GdNetRequestController.singleInstance().refreshNetRequest(context);

                } else if ("error".equals(state)) {
                    ToastUtils.show(context,desc);
                } else if ("already".equals(state)) {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.already_delete));
                }
                break;
            case 4:
                if ("success".equals(state)) {
                    GdNetRequestController.singleInstance().refreshNetRequest(context);
                } else if ("error".equals(state)) {
                    ToastUtils.show(context,desc);
                } else if ("already".equals(state)) {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.already_delete));
                }

                break;
        }

    }
}
