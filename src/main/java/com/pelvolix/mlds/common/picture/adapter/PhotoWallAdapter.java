/*
 * A grid adapter for image file paths. Each cell shows the thumbnail and a check icon, and tapping
 * the cell toggles its selection, with a limit of three. The selection map comes from the caller
 * and is changed in place, so PhotoWallActivity reads the result through getSelectionMap. After
 * each change the grid is refreshed and the hosting PhotoWallActivity gets the new count.
 */
package com.pelvolix.mlds.common.picture.adapter;

import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.picture.view.PhotoWallActivity;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;

public class PhotoWallAdapter extends SimpleBaseAdapter {
    // 用来存储图片的选中情况
    private HashMap<String, String> selectionMap = null;

    public PhotoWallAdapter(Context context, List<?> list,
                            HashMap<String, String> imgList) {
        super(context, list);
        selectionMap = imgList;

    }

    @Override
    public void initEvent(Object obj) {
        final String filePath = (String) obj;
        ImageLoader.getInstance().displayImage("file://" + filePath,
                ImageView(R.id.photo_wall_item_photo));

        // Both branches set the icon, so each bind shows the state held in selectionMap for this
        // path.
        if (selectionMap.containsKey(filePath))
            ImageView(R.id.photo_wall_item_cb).setImageResource(
                    R.drawable.new_topic_check_pre);
        else
            ImageView(R.id.photo_wall_item_cb).setImageResource(
                    R.drawable.new_topic_check);

        // The click listener is replaced on every bind and captures this cell's filePath.
        holder.getConvertView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (selectionMap.containsKey(filePath)) {
                            selectionMap.remove(filePath);
                            notifyDataSetChanged();
                        } else {
                            // A fourth selection is refused. With 3 paths already selected,
                            // tapping an unselected image only shows the limit message, and the
                            // count and icon stay as they were.
                            if (selectionMap.size() >= 3) {
                                ToastUtils.show(context,
                                        R.string.photo_size_limit);
                                return;
                            }
                            selectionMap.put(filePath, filePath);
                            notifyDataSetChanged();
                        }
                        // Sets the icon directly as well as refreshing. The cast that follows
                        // needs the context to be a PhotoWallActivity; with any other context it
                        // throws ClassCastException.
                        ImageView(R.id.photo_wall_item_cb).setImageResource(
                                selectionMap.containsKey(filePath) ? R.drawable.new_topic_check_pre
                                        : R.drawable.new_topic_check);
                        ((PhotoWallActivity) context)
                                .updataButton(selectionMap.size());
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.common_photo_wall_item;
    }

    public HashMap<String, String> getSelectionMap() {

        return selectionMap;
    }
}
