/*
 * Shows the detail of one live session. initView titles two reused header sections and collects
 * the text views. initEvent then requests the detail for the id in its arguments and appends each
 * value from the reply to the matching label. The callback writes into the views that initView
 * looked up, so those lookups have to have happened first.
 */
package com.pelvolix.mlds.business.sfy.live;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

public class ExLiveDetailFragment extends SimpleFragment {
    private ImageView mIvLiveImage;
    private TextView mTvLiveName;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView TvClassHour;
    private TextView mTvCredit;
    private TextView mTvDesc;
    private TextView mTvSignPersonNum;
    private TextView mTvJoinNum;
    private TextView mTvManyidu;

    @Override
    protected void initView() {
        super.initView();
        // include1 and include2 reuse one header layout, so each is found first and its
        // recomdTitle and moreBtn are looked up inside it. Searching baseView directly would
        // return only the first matching copy.
        View include1 = baseView.findViewById(R.id.include1);
        TextView title = include1.findViewById(R.id.recomdTitle);
        title.setText("直播详情");
        //隐藏更多按钮
        include1.findViewById(R.id.moreBtn).setVisibility(View.GONE);

        View include2 = baseView.findViewById(R.id.include2);
        title = include2.findViewById(R.id.recomdTitle);
        title.setText("直播信息");
        //隐藏更多按钮
        include2.findViewById(R.id.moreBtn).setVisibility(View.GONE);


        mIvLiveImage = baseView.findViewById(com.tb.emoji.R.id.image);
        mTvLiveName = baseView.findViewById(R.id.tv_live_name);
        mTvStartTime = baseView.findViewById(R.id.tv_start_time);
        mTvEndTime = baseView.findViewById(R.id.tv_end_time);
        TvClassHour = baseView.findViewById(R.id.tv_class_hour);
        mTvCredit = baseView.findViewById(R.id.tv_credit);
        mTvDesc = baseView.findViewById(R.id.tv_desc);
        mTvSignPersonNum = baseView.findViewById(R.id.tv_sign_person_num);
        mTvJoinNum = baseView.findViewById(R.id.tv_join_person_num);
        mTvManyidu = baseView.findViewById(R.id.tv_manyidu);

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_ex_live_detail;
    }

    @Override
    protected void initEvent() {
        // The id comes from the KEY1 argument set by ExLiveDetailActivity; getArguments returns
        // null if the fragment was created without arguments.
        String id = getArguments().getString(PublicConfig.KEY1);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The context is cast to Activity for the handler, so this fragment has to be attached to
        // an Activity.
        BaseLoadRequestHandler loadRequestHandler = new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> params, String response) {
                ExGenseeLiveBean bean = JsonUtils.parseToObjectBean(response, ExGenseeLiveBean.class);
                // bg_live_end is passed as the default image.
                ImageUtil.loadImage(mIvLiveImage, bean.getImage_path(), R.mipmap.bg_live_end);
                // Each line appends the value to the text already in the view, so a layout label
                // "X" with class_hour 3 becomes "X3". A null string field appends "null", and a
                // second successful reply would append again rather than replace.
                mTvLiveName.setText(mTvLiveName.getText().toString() + bean.getActivity_name());
                mTvStartTime.setText(mTvStartTime.getText().toString() + bean.getBegin_time());
                mTvEndTime.setText(mTvEndTime.getText().toString() + bean.getEnd_time());
                TvClassHour.setText(TvClassHour.getText().toString() + bean.getClass_hour());
                mTvCredit.setText(mTvCredit.getText().toString() + bean.getClass_credit());
                mTvDesc.setText(mTvDesc.getText().toString() + bean.getDescription());
                mTvSignPersonNum.setText(mTvSignPersonNum.getText().toString() + bean.getRegister_count());
                mTvJoinNum.setText(mTvJoinNum.getText().toString() + bean.getStudy_person_num());
                mTvManyidu.setText(mTvManyidu.getText().toString() + bean.getComposite_avg_score());

            }
        });
        loadRequestHandler.sendRequest(UrlConstants.METHOD_LIVE_HISTORYDETAIL, params);

    }

}
