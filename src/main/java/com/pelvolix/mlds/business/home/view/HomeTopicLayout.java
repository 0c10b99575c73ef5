/*
 * A home section for topics. Each time the section is filled, it picks a topic adapter for the
 * display mode. It also rebuilds a parallel list of TopicBean copies of the HomeTopicBean data, so
 * a tapped row index can be handed straight to the topic detail page.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.home.adapter.TopicHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.TopicListAdapter;
import com.pelvolix.mlds.business.home.adapter.TopicTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicLayout extends ModelBaseLayout{

    private ArrayList<TopicBean>topicBeanList = new ArrayList<TopicBean>();
    public HomeTopicLayout(Context context,HomeCarchController carchController,String titleName) {
        super(context);
        // Stores the section title in the model bean shared with the base class.
        modelBean.setTitleName(titleName);
    }

    @Override
    protected void setModelOther(int modelType) {
        // Horizontal mode replaces the base class's layout with a topic-specific one. The
        // four-item grid reuses the two-column adapter, and unknown types fall back to the
        // horizontal adapter.
        switch (modelType) {
            case MODEL_TYPE_HORI:
                modelBean
                        .setLayout(R.layout.home_model_horizontal_listview_topic_layout);
                modelBean.setAdapterClass(TopicHoriAdapter.class);
                break;
            case MODEL_TYPE_LIST:
                modelBean.setAdapterClass(TopicListAdapter.class);
                break;
            case MODEL_TYPE_TWO:
                modelBean.setAdapterClass(TopicTwoAdapter.class);
                break;
            case MODEL_TYPE_FOUR:
                modelBean.setAdapterClass(TopicTwoAdapter.class);
                break;
            default:
                // 默认横向
                modelBean.setAdapterClass(TopicHoriAdapter.class);
                break;
        }
        modelBean.setNeedIndicator(false);
        // Cleared first so repeated setView calls do not append; each copy stays at the same index
        // as its source in dataLists.
        topicBeanList.clear();
        TopicBean topicBean = null;
        // The unchecked cast requires dataLists to hold HomeTopicBean items; only the fields
        // listed below are copied.
        for(HomeTopicBean topicItem : (List<HomeTopicBean>)dataLists){
            topicBean = new TopicBean();
            topicBean.setMy_id(topicItem.getMy_id());
            topicBean.setCover(topicItem.getCover());
            topicBean.setDescription(topicItem.getDescription());
            topicBean.setTitle(topicItem.getTitle());
            topicBean.setCourse_count(topicItem.getCourse_count());
            topicBean.setDoc_count(topicItem.getDoc_count());
            topicBean.setBrowse_count(topicItem.getBrowse_count());
            topicBeanList.add(topicBean);
        }
    }

    @Override
    public void setItemClickListener(AdapterView<?> parent, View convertView,
                                     int position, long id) {
        // Records the analytics event, then opens the detail page with the TopicBean at the tapped
        // position.
        UAppUtil.uappEvent("new_people", null, null);
        ActivityUtils.startActivity(mContext, TopicDetailsActivity.class,topicBeanList.get(position));
    }
}
