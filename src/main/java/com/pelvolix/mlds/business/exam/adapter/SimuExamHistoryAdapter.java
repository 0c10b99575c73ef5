/*
 * Shows the attempt history of a simulated exam or level run from SimuExamHistoryBean items; mCode
 * chooses the row layout and how the score is shown. getView caches the four text views in a
 * ViewHolder the first time a row view is built, labels the first two rows, then fills in time and
 * score. When mCode is not 0, the status string decides between a pending label and a score
 * followed by status text. Tapping the look view asks the activity's SimuExamDetailController
 * pager controller for that attempt's result, except when the status is "2".
 */
package com.pelvolix.mlds.business.exam.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.exam.bean.SimuExamHistoryBean;
import com.pelvolix.mlds.business.exam.controller.SimuExamDetailController;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class SimuExamHistoryAdapter extends ListAdapter {
	private SimuExamDetailActivity activity;
	/**
	 * 0 selects the simulation layout and shows the correct-answer count. Any other value selects
	 * item_level_history and shows the score plus status. The two-argument constructor leaves it
	 * at 0.
	 */
	private int mCode=0;
	/**
	 * Only "1" shows the look view on finished attempts; the short constructor leaves this null,
	 * which hides it.
	 */
	private String mShowPager;//模拟考试是否可以查看试卷
	public SimuExamHistoryAdapter(SimuExamDetailActivity activity, List<?> list) {
		super(activity, list);
		this.activity = activity;
	}
	
	public SimuExamHistoryAdapter(SimuExamDetailActivity activity, List<?> list, int code, String show_pager) {
		super(activity, list);
		this.activity = activity;
		mCode = code;
		mShowPager = show_pager;
	}

	private class ViewHolder {
		public TextView type_name;			//类型
		public TextView simulation_exam_time;		//“模拟考试/闯关时间 ”
		public TextView simulation_exam_score;		//“模拟考试考得分数
		public TextView simulation_exam_look;		//查看
	}

	@SuppressLint("InflateParams")
	@Override
	public View inflate() {
		// The layout follows mCode, so one adapter instance only ever produces one kind of row.
		return LayoutInflater.from(context).inflate(mCode == 0 ? R.layout.simulation_exam_history_item : R.layout.item_level_history,null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SimuExamHistoryBean simuExamHistoryBean=(SimuExamHistoryBean)list.get(position);
		ViewHolder viewHolder;
		// A new row stores its holder as the view tag and a reused row returns it, so the
		// findViewById lookups run once per row view.
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			viewHolder.type_name = (TextView)convertView.findViewById(R.id.type_name);
			viewHolder.simulation_exam_time = (TextView)convertView.findViewById(R.id.simulation_exam_time);
			viewHolder.simulation_exam_score = (TextView)convertView.findViewById(R.id.simulation_exam_score);
			viewHolder.simulation_exam_look = (TextView)convertView.findViewById(R.id.simulation_exam_look);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

        // Row 0 gets the exam_detail_tab_exam_history_bast header and row 1 the
        // exam_detail_tab_exam_history_last header, whatever those items contain. Every later row
        // hides the header.
        if (position == 0 || position == 1) {
            viewHolder.type_name.setVisibility(View.VISIBLE);
            if (position == 1) {
                viewHolder.type_name.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_last));
            } else if (position == 0) {
                viewHolder.type_name.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_bast));
            }
        } else {
            viewHolder.type_name.setVisibility(View.GONE);
        }

        if (mCode == 0){
            viewHolder.simulation_exam_score.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_score).replace("%s", simuExamHistoryBean.getCorrect_num() + ""));
        } else {
            // A blank status stays 0; a non-blank one is parsed as an integer.
            int status = 0;
            if (!StringUtils.isBlank(simuExamHistoryBean.getStatus())) {
                status = Integer.parseInt(simuExamHistoryBean.getStatus());
            }

            // 2 表示待评卷
            if (2 == status) {
                viewHolder.simulation_exam_look.setVisibility(View.VISIBLE);
                viewHolder.simulation_exam_look.setText("待评卷");
                viewHolder.simulation_exam_score.setVisibility(View.GONE);
            } else {
                viewHolder.simulation_exam_look.setText(R.string.exam_detail_tab_exam_history_look);
                // Visibility is set in both branches because a reused row may still be in the
                // pending state.
                viewHolder.simulation_exam_look.setVisibility("1".equals(mShowPager) ? View.VISIBLE : View.GONE);
                viewHolder.simulation_exam_score.setVisibility(View.VISIBLE);
                // 结果文字资源按状态值顺序排列
                viewHolder.simulation_exam_score.setText(Html.fromHtml
                        (context.getString(R.string.html_level_get_score) + simuExamHistoryBean.getScore()
                                + context.getString(R.string.space) + context.getString(R.string.simu_exam_history_status_0 + status)));
            }
        }

		viewHolder.simulation_exam_time.setText(new TimeUtil().switchExamTime(simuExamHistoryBean.getAnswer_time()));
		viewHolder.simulation_exam_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Compared as the raw string, so tapping a pending attempt does nothing; the id, 4
                // and false are passed on unchanged.
                if (!"2".equals(simuExamHistoryBean.getStatus())) {
                    ((SimuExamDetailController)activity.getController()).getPagerController()
                            .requestViewExamResult(simuExamHistoryBean.getMy_id(), 4,false);
                }
			}
		});
		return convertView;
	}
}
