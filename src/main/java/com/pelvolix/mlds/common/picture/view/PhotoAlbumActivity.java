/*
 * Lists local image folders and opens PhotoWallActivity for the folder tapped. initEvent builds a
 * SelectPictuerController and fills the list from its album items. Position 0 opens the wall with
 * code 200. Any other position sends code 100 and that folder's path. The screen finishes itself
 * after starting the wall, and the back button closes it.
 */
package com.pelvolix.mlds.common.picture.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinImageView;
import com.pelvolix.mlds.common.picture.adapter.PhotoAlbumLVAdapter;
import com.pelvolix.mlds.common.picture.bean.PhotoAlbumLVItem;
import com.pelvolix.mlds.common.picture.controller.SelectPictuerController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 本地图片相册文件夹选择界面
 *
 */
public class PhotoAlbumActivity extends SimpleActivity {
    private TextView tvTitle;
    private SkinImageView backImg;
    private ListView listView;
    /**
     * Created in initEvent. The item click reads the folder path from it by the tapped position.
     */
    private SelectPictuerController controller;

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.select_img_listView);
        tvTitle = (TextView) findViewById(R.id.common_activity_title_textview);
        backImg = (SkinImageView) findViewById(R.id.backImg);
        // 如果没有SD卡提醒用户
        if (!FileUtils.isSDcardOK()) {
            ToastUtils.show(mContext, R.string.empyt_sdcard);
            return;
        }


    }

    @Override
    protected void initEvent() {
        controller = new SelectPictuerController(mContext, true);
        PhotoAlbumLVAdapter photoAlbumLVAdapter = new
                PhotoAlbumLVAdapter(PhotoAlbumActivity.this, controller
                .getPhotoAlbumLVItems());
        listView.setAdapter(photoAlbumLVAdapter);

        tvTitle.setText(ResourceUtils.getString(R.string.photo_select));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(PhotoAlbumActivity.this,
                        PhotoWallActivity.class);
                // REORDER_TO_FRONT brings a PhotoWallActivity already in the task to the front
                // instead of starting a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Row 0 sends no folder path. PhotoWallActivity loads it with updateView(200,
                // null).
                if (position == 0) {
                    intent.putExtra("code", 200);
                } else {
                    intent.putExtra("code", 100);
                    intent.putExtra(
                            "folderPath",
                            controller.getPhotoAlbumLVItems().get(position)
                                    .getPathName());
                }

                // Starting and finishing both go through BaseActivity.mActivity, not through this
                // instance directly.
                ActivityUtils.startActivity(BaseActivity.mActivity, intent);
                ActivityUtils.finishActivity(BaseActivity.mActivity);
            }
        });


        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen and opens nothing.
                ActivityUtils.finishActivity(mContext);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.common_photo_album;
    }

    @Override
    public SimpleControllerImpl getController() {
        // Returns null. The screen uses SelectPictuerController directly.
        return null;
    }

}
