/*
 * Stores the furthest playback position reached for one video item, loading its MediaPlayBean row
 * by item_id through LitePal or starting an unsaved bean at zero.
 */
package com.pelvolix.mlds.common.base.model.media.vitamio;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 视频信息接口imp
 */
public class VideoInfoInterfaceImp implements SuperVideoPlayer.VideoInfoInterface{

    MediaPlayBean mediaPlayBean;
    public VideoInfoInterfaceImp(String item_id) {

        // Only the first matching row is used.
        List<MediaPlayBean> lists=  DataSupport.where("item_id = ?", item_id).find(MediaPlayBean.class);
        if(!ListUtils.isEmpty(lists)){
            mediaPlayBean=lists.get(0);
        }else {
            mediaPlayBean=new MediaPlayBean();
            mediaPlayBean.setItem_id(item_id);
            mediaPlayBean.setMaxViewProgress(0);
        }
    }

    @Override
    public int getMaxViewProgress() {
        return mediaPlayBean==null?0:mediaPlayBean.getMaxViewProgress();
    }

    @Override
    public void saveMaxViewProgress(int maxProgress) {
        ToastUtils.log("saveMaxViewProgress  "+maxProgress);
        // Progress only rises: after 45, saving 30 is ignored while saving 60 updates and writes
        // the row.
        if( maxProgress>mediaPlayBean.getMaxViewProgress() ){
            mediaPlayBean.setMaxViewProgress(maxProgress);
            mediaPlayBean.save();
        }
    }
}
