/*
 * Shows one production's detail page: the title, a play area with a cover background, a brief text
 * and a score button. initView reads the ProductionDetailBean and the competition id from the
 * Intent, which initEvent, clickResult and onDestroy all rely on. initEvent wires the score popup,
 * sets up the download controller, and picks the play area background. A score choice from the
 * popup comes back through clickResult and is sent by mController with the competition and
 * production ids. Back stops the download, and onDestroy may delete the document.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.microlecture.bean.ProductionDetailBean;
import com.pelvolix.mlds.business.microlecture.controller.ProductionDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinBottomTextView;
import com.pelvolix.mlds.common.myview.popupwindow.NewScorePopupWindow;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class ProductionDetailActivity extends SimpleActivity implements NewScorePopupWindow.ScoreClick {
    DetailTitleView mTitle;
    DetailPlayView mPlayView;
    LinearLayout mBriefLl;
    TextView mBriefTv;
    SkinBottomTextView mBottomView;

    private ProductionDetailBean mDetailBean;

    NewScorePopupWindow scorePopupWindow;

    /**
     * Created when the activity object is constructed, so it exists before initView and initEvent
     * run.
     */
    private ProductionDetailController mController = new ProductionDetailController(ProductionDetailActivity.this);

    @Override
    protected void initView() {
        // The Intent must carry the bean under "serializeEntity"; it is read at once for the
        // description and later for status, cover, type and production id.
        mDetailBean = (ProductionDetailBean) getIntent().getSerializableExtra("serializeEntity");
        mCompetitionId = getIntent().getStringExtra("competitionid");

        mTitle = (DetailTitleView) baseView.findViewById(R.id.title_view);

        mPlayView = (DetailPlayView) baseView.findViewById(R.id.play_view);

        mBriefLl = (LinearLayout) baseView.findViewById(R.id.ll_brief);

        mBriefTv = (TextView) baseView.findViewById(R.id.tv_brief);
        mBriefTv.setText(mDetailBean.getDescription());
        LogUtils.getLogger().i(mDetailBean.getDescription()+ "");
        mBriefTv.setText(mDetailBean.getDescription());

         mBottomView = (SkinBottomTextView) baseView.findViewById(R.id.tv_score);

        // Runs after mBottomView is found, because it changes that view's visibility.
        setBottomVisitable();

    }

    @Override
    protected void initEvent() {
        mBottomView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity passes itself as the ScoreClick, so a choice in the popup arrives
                // in clickResult.
                scorePopupWindow = new NewScorePopupWindow(ProductionDetailActivity.this, ProductionDetailActivity.this, false, 1, 1);
                scorePopupWindow.showPopup(baseView);
            }
        });
        // 下载控制器
        mController.setDownloadController();

        // The download controller is set up first, and only then is it asked whether a file is
        // already downloaded.
        setDownedDoc(mController.hasDownloadFile());

        if (!StringUtils.isEmpty(mDetailBean.getCover())) {
            Bitmap bp;
            try {
                // If loading the cover throws, the catch shows the blurred default for the type
                // instead. An empty cover goes straight to that default.
                mPlayView.setBackgroundDrawable(ImageViewUtils.setBackground(mDetailBean.getCover()));
            } catch (Exception e) {
                e.printStackTrace();
                bp = BitmapFactory.decodeResource(this.getResources(), isType(mDetailBean.getScormtype()));
                mPlayView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bp));
            }
        } else {
            Bitmap bp = BitmapFactory.decodeResource(this.getResources(), isType(mDetailBean.getScormtype()));
            mPlayView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bp));
        }

    }

    private void setBottomVisitable() {
        // A production status of "N" hides the score button. Any other value, including null,
        // shows it.
        if (StringUtils.isEquals("N", mDetailBean.getProductionstatus())) {
            mBottomView.setVisibility(View.GONE);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
        }
    }


    public ProductionDetailBean getDetailBean() {
        return mDetailBean;
    }

    public SkinBottomTextView getmBottomView() {
        return mBottomView;
    }

    public ProductionDetailController getmController() {
        return mController;
    }

    /**
     * Maps the type code to a default drawable: "4" gives ppt, "2" mp4 and "3" mp3. Anything else,
     * such as null or "1", gives default_knowledge.
     */
    private int isType(String scormType) {
        if (StringUtils.isEquals(scormType, "4")) {// ppt
            return R.drawable.default_ppt;
        } else if (StringUtils.isEquals(scormType, "2")) {// mp4
            return R.drawable.default_mp4;
        } else if (StringUtils.isEquals(scormType, "3")) {
            return R.drawable.default_mp3;
        } else {
            return R.drawable.default_knowledge;
        }
    }

    private boolean isDownedDoc;// 是否已下载文件

    public boolean getDownedDoc() {
        return isDownedDoc;
    }

    public void setDownedDoc(boolean downedDoc) {
        this.isDownedDoc = downedDoc;
    }

    @Override
    public int getLayout() {
        return R.layout.page_production_detail;
    }

    @Override
    public SimpleControllerImpl getController() {
        // No SimpleControllerImpl is returned; this activity uses mController directly.
        return null;
    }


    @Override
    public void clickResult(int position) {
        // position is the choice reported by the popup, and it is sent as the score together with
        // the competition and production ids.
        mController.requestSendScore(mCompetitionId, mDetailBean.getProductionid(), position);
    }

    private String mCompetitionId;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the title view handles the press, and then any running download is stopped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mTitle.pressBack();
            mController.getDownloadController().stopDownload();
        }
        // super.onKeyDown is not called, and false is returned for every key.
        return false;
    }
    @Override
    protected void onDestroy() {
        try {
            // The downloaded document is deleted unless the type is "2" or "3". Any exception
            // is caught, so super.onDestroy always runs.
            if (!"2".equals(mDetailBean.getScormtype()) && !"3".equals(mDetailBean.getScormtype())) {
                mController.deleteDoc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
