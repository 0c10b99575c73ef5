/*
 * Binds each PhotoAlbumLVItem to a list row. The row shows the folder's first image as a thumbnail
 * and a label with the folder name and file count. The base adapter takes the row layout from
 * getLayout and calls initEvent once per item.
 */
package com.pelvolix.mlds.common.picture.adapter;

import android.content.Context;

import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.picture.bean.PhotoAlbumLVItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.util.List;

public class PhotoAlbumLVAdapter extends SimpleBaseAdapter {

    public PhotoAlbumLVAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public void initEvent(Object obj) {
        PhotoAlbumLVItem item = (PhotoAlbumLVItem) obj;
        String filePath = item.getFirstImagePath();
        ImageLoader.getInstance().displayImage("file://" + filePath,
                ImageView(R.id.select_img_gridView_img));
        TextView(R.id.select_img_gridView_path).setText(
                getPathNameToShow(item));
    }

    @Override
    public int getLayout() {
        return R.layout.common_photo_album_lv_item;
    }

    /**
     * 获取目录文件夹的名称，并以“目录名（含多少张图片）”来表示
     *
     * @param item 适配器类
     * @return 返回所要显示的内容名称
     */
    private String getPathNameToShow(PhotoAlbumLVItem item) {
        String pathName = item.getPathName();
        // Keeps only the last path segment. Example: /sdcard/DCIM/Camera holding 12 files shows
        // Camera(12). A path with no separator stays whole, because lastIndexOf returns -1 and
        // substring(0) is used.
        pathName = pathName.substring(pathName.lastIndexOf(File.separator) + 1);
        return pathName + "(" + item.getFileCount() + ")";
    }
}
