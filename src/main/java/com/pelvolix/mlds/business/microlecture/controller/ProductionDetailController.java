/*
 * Backs the production detail screen. Download, open and "already downloaded" checks are passed to
 * a ProductionDownloadController created for the same activity. The class also submits a score for
 * a production and clears locally stored documents. deleteDoc looks up the current org and user's
 * records with realyDownload "0" and removes each record through OffineDao. It deletes a record's
 * file only when that file resolves inside the download directory.
 */
package com.pelvolix.mlds.business.microlecture.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.microlecture.view.ProductionDetailActivity;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.business.offline.controller.OffineDao;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.MicrolectureRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Describe: 作品详情
 */

public class ProductionDetailController {
    private ProductionDetailActivity mContext;
    /**
     * Created in the constructor and never replaced, so every delegate call below reaches the same
     * instance and its path state.
     */
    private ProductionDownloadController mDownloadController;

    public ProductionDetailController(ProductionDetailActivity activity) {
        mContext = activity;
        mDownloadController = new ProductionDownloadController(activity);
    }

    /**
     * 作品详情-删除文档
     */
    public void deleteDoc() throws Exception {
        // The org, user and flag values are bound to the "?" placeholders in order. Records of
        // other users or organisations are left alone.
        List<OfflineDocInfoBean> beans = DataSupport.where(" orgName = ? and user_id = ? and realyDownload = ?",
                ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), "0").find(OfflineDocInfoBean.class);
        List<OfflineDocInfoBean> tempList = new ArrayList<>();
        for (OfflineDocInfoBean docInfoBean : beans) {
            // Rebuilds the path the download controller saved to. For example, doc id "42" and
            // file "a.pdf" give the download directory + "42/a.pdf".
            File file = new File(GlobalConstants.saveDocDowningFileDir() + docInfoBean.getDoc_id() +
                    "/" + docInfoBean.getFileName());
            // A path that escapes the directory through "..", or a missing file, is left on disk.
            // The database record below is still deleted in either case.
            if (isInDownloadDir(file) && file.exists()) {
                file.delete();
            }
            OffineDao dao = new OffineDao();
            dao.deleteDoc(docInfoBean.getDoc_id(), docInfoBean.getTitleName());
            tempList.add(docInfoBean);
        }
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first. The trailing separator stops
     * a sibling such as "docs2" from matching base "docs". If resolution fails, the path counts as
     * outside.
     */
    private boolean isInDownloadDir(File target) {
        try {
            String basePath = new File(GlobalConstants.saveDocDowningFileDir()).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 设置下载信息
     */
    public void setDownloadController() {
        // Must run before downloadFile, hasDownloadFile or finishDesDoc, because those read the
        // URL and paths it derives from the detail bean.
        mDownloadController.setDatas();
    }

    /**
     * 获取下载控制器
     */
    public ProductionDownloadController getDownloadController() {
        return mDownloadController;
    }

    /**
     * 文档操作
     * 先判断文档是否已下载，如没下载去下载文档，打开查看
     * 视频、音频  播放url
     */
    public void downloadFile(boolean gotoPreLook) {
        mDownloadController.downloadFile(gotoPreLook);
    }

    /**
     * 下载文件
     */
    public void loadDocLength() {
        mDownloadController.loadDocLength();
    }

    /**
     * 打开文档
     */
    public void finishDesDoc() {
        mDownloadController.openDesDoc();
    }

    public boolean hasDownloadFile() {
        return mDownloadController.hasDownloadFile();
    }

    /**
     * 请求提交评分接口
     */
    public void requestSendScore(String proId, String comment, int rating) {
        RequestTask.task(RequestTask.getUrl("competition/insertProductionScore"),
                MicrolectureRequestParams.getScoreInfo(proId, comment, rating), sendScoreHandler);
    }

    /**
     * Code 3 also hides the bottom view after a successful score. Code 7 shows the server's own
     * message, taken from the BaseJson in msg.obj.
     */
    private Handler sendScoreHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.course_detail_bottom_score_success));
                    mContext.getmBottomView().setVisibility(View.GONE);
                    break;
                case 4:
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
                    break;
                case 7:
                    ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
                    break;
            }
            return true;
        }
    });
}
