/*
 * Binds ranked teacher rows for a leaderboard. The rank comes from the bean's place in the adapter
 * data: the top three get medal icons and later ranks show a number. The value column depends on
 * p, set through setP, where 2 shows class hours and any other value shows the formatted score.
 * The placeholder photo is chosen from the bean's sex.
 */
package com.pelvolix.mlds.business.sfy.lecture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.lecture.bean.LectureTopListBean;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class LectureTopListAdapter extends CommonAdapter<LectureTopListBean> {
    /**
     * Selects the value column. It starts at 0, so the score is shown until setP(2) is called.
     */
    int p = 0;

    public void setP(int p) {
        this.p = p;
    }

    public LectureTopListAdapter(Context context, List<LectureTopListBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    protected void convertView(View item, LectureTopListBean bean) {
        //设置名次
        int position = datas.indexOf(bean) + 1;
        ImageView iv_position = CommonViewHolder.get(item, R.id.iv_position);
        // The rank is indexOf plus one, so the first element is rank 1. Because indexOf returns
        // the first equal element, equal beans get that earlier rank. Ranks 1 to 3 show the medal
        // view with the matching icon.
        if (position < 4) {
            iv_position.setVisibility(View.VISIBLE);
            switch (position) {
                case 1:
                    iv_position.setImageResource(R.mipmap.icon_first);
                    break;
                case 2:
                    iv_position.setImageResource(R.mipmap.icon_second);
                    break;
                case 3:
                    iv_position.setImageResource(R.mipmap.icon_third);
                    break;
                default:
                    break;
            }
        } else {
            ((TextView) CommonViewHolder.get(item, R.id.tv_position)).setText(position + "");
            // For rank 5, for example, the text reads 5 and the medal view is hidden.
            iv_position.setVisibility(View.GONE);
        }
        ((TextView) CommonViewHolder.get(item, R.id.tv_name)).setText(bean.getName());
        ((TextView) CommonViewHolder.get(item, R.id.tv_area)).setText(bean.getOrg_name());
        ((TextView) CommonViewHolder.get(item, R.id.tv_level)).setText(StringUtils.getDefaultShowStr(bean.getTerminallevelname()));
        //设置值
        if (p == 2) {
            ((TextView) CommonViewHolder.get(item, R.id.tv_percent)).setText(bean.getClass_hour() + "");
            ((TextView) CommonViewHolder.get(item, R.id.tv_percent_desc)).setText("授课课时" + "");
        } else {
            // A score of 0 or below keeps the dash. A positive score such as 3.456 is cast to
            // float and handed to StringUtils.digitformat with 2 as the digit count.
            double score = bean.getScore();
            String coverage = "-";
            if (score > 0) {
                coverage = StringUtils.digitformat((float) score, 2);
            }
            ((TextView) CommonViewHolder.get(item, R.id.tv_percent)).setText(coverage + "");
        }
        //人脸
        ImageView iv_pic = CommonViewHolder.get(item, R.id.headView);
        int defaultRes;
        // A blank sex uses the generic teacher image, "1" selects the male image, and any other
        // non-blank value selects the female one.
        if (StringUtils.isBlank(bean.getSex())) {
            defaultRes = R.drawable.default_teacher;
        } else {
            defaultRes = bean.getSex().equals("1") ? R.drawable.default_teacher_man : R.drawable.default_teacher_woman;
        }
        ImageUtil.loadImage(iv_pic, bean.getHead_photo(), defaultRes);
    }
}
