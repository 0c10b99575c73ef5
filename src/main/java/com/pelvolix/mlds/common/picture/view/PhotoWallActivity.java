/*
 * Shows a grid of local images, either for one folder (code 100) or for the code 200 set, and lets
 * the user pick some. initView reads the launch extras, loads the controller's list and copies the
 * global ZXYApplication.selectPathMap into a local map. initEvent then builds the adapter on
 * controller.getList() and that map. Choices stay local until the right button is tapped, which
 * replaces the global map and sets ZXYApplication.isRefresh. The back button discards them.
 */
package com.pelvolix.mlds.common.picture.view;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinImageView;
import com.pelvolix.mlds.common.picture.adapter.PhotoWallAdapter;
import com.pelvolix.mlds.common.picture.controller.SelectPictuerController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;

/**
 * 本地相册图片展示界面
 *
 */
public class PhotoWallActivity extends SimpleActivity {
    private TextView tvTitle;
    private SkinImageView backImg;
    private GridView allImage;
    private TextView tvRight;
    private SelectPictuerController controller;
    /**
     * A local working copy of the selection, shared with PhotoWallAdapter, which changes it in
     * place.
     */
    private HashMap<String, String> selectionImage;

    private PhotoWallAdapter photoWallAdapter;
    private boolean isLatest;
    private String currentFolder = null;
    private int code;

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.common_activity_title_textview);
        backImg = (SkinImageView) findViewById(R.id.backImg);
        allImage = (GridView) baseView.findViewById(R.id.photo_wall_grid);
        tvRight = (TextView) findViewById(R.id.topbar_right_btn);

        controller = new SelectPictuerController(this, false);
        // Without the extra the code is -1, and neither branch loads a list.
        code = getIntent().getIntExtra("code", -1);
        tvRight.setVisibility(View.VISIBLE);
        if (code == 100) {
            String path = getIntent().getStringExtra("folderPath");

            // currentFolder starts null on a new instance, so any non-null path passes. A null
            // path skips loading.
            if (isLatest || (path != null && !path.equals(currentFolder))) {
                currentFolder = path;
                controller.updateView(100, currentFolder);
            }
        } else if (code == 200) {
            controller.updateView(200, null);
            tvTitle.setText(ResourceUtils.getString(R.string.photo_img));
        }

        selectionImage = new HashMap<>();
        // Works on a copy, so leaving with the back button does not change the global selection.
        selectionImage.putAll(ZXYApplication.selectPathMap);
        // Labels the button with the count brought in from the global map before any tap.
        updataButton(ZXYApplication.selectPathMap.size());
    }

    @Override
    protected void initEvent() {
        photoWallAdapter = new PhotoWallAdapter(mContext,
                controller.getList(), selectionImage);
        allImage.setAdapter(photoWallAdapter);
        tvTitle.setText(ResourceUtils.getString(R.string.photo_img));

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(mContext);
            }
        });

        // 选好图片返回，设置刷新标志位并把选中的图片存回全局map
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZXYApplication.isRefresh = true;
                // Cleared before copying, so images deselected here are removed from the global
                // map too, not only new ones added.
                ZXYApplication.selectPathMap.clear();
                ZXYApplication.selectPathMap.putAll(photoWallAdapter.getSelectionMap());
                ActivityUtils.finishActivity(mContext);
            }
        });
    }

    /**
     * The adapter also calls this after every toggle. Example: size 2 replaces %s in the
     * photo_size text with 2. Size 0 shows the suceess text instead.
     */
    public void updataButton(int size) {
        tvRight.setText(size == 0 ? ResourceUtils
                .getString(R.string.suceess) : ResourceUtils.getString(
                R.string.photo_size).replace("%s", String.valueOf(size)));
    }

    @Override
    public int getLayout() {
        return R.layout.common_photo_wall;
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

}
