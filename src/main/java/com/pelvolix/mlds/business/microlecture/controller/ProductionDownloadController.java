/*
 * Turns a production's scorm URL and type into either media streaming or a local document that is
 * downloaded and then viewed. setDatas derives the save folder, URL, extension and local file name
 * from the activity's detail bean, and the other methods read those fields. For type "ppt",
 * downloadFile starts LoadDocLengthRun on a new thread with this object as its callback. That
 * callback stores the size through getDocSize and starts FrontDownload in startDownloadDoc.
 * downloadSuccess saves an OfflineDocInfoBean record and opens the local file in PDFActivity. The
 * mp4 and mp3 types go to VitamioPlayerActivity with the remote URL.
 */
package com.pelvolix.mlds.business.microlecture.controller;

import android.content.Intent;
import android.os.Bundle;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.microlecture.view.ProductionDetailActivity;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.download.front.FrontDownload;
import com.pelvolix.mlds.component.download.front.LoadDocLengthRun;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.io.IOException;

/**
 * Describe: 下载信息处理类
 */

public class ProductionDownloadController implements FrontDownload.FrontDownloadImpl, LoadDocLengthRun.DocDownloadImpl {
    private ProductionDetailActivity activity;
    private String secDowningPath;
    private FrontDownload frontDownload;//前台下载

    private String view_url;
    private String decFileName;//文件名
    private String expendName;//文件扩展名
    private int fileSize;

    public ProductionDownloadController(ProductionDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置下载信息
     */
    public void setDatas() {
        // The folder is the download directory plus the production id.
        // ProductionDetailController.deleteDoc rebuilds the same path from doc_id.
        secDowningPath = GlobalConstants.saveDocDowningFileDir() + activity.getDetailBean().getProductionid() + "/";

        view_url = activity.getDetailBean().getScormurl();
        LogUtils.getLogger().i("文档下载路径" + view_url);
        if (!StringUtils.isEmpty(view_url)) {
            // Takes the text after the last dot. For example, ".../b.pdf" gives "pdf". A URL with
            // no dot gives index -1 + 1 = 0, so the whole URL becomes the extension.
            expendName = view_url.substring((view_url.lastIndexOf(".") + 1));
            LogUtils.getLogger().i("扩展名：" + expendName);
            // For example, name "Intro" with extension "pdf" gives "Intro.pdf". An empty URL
            // leaves both fields as they were.
            decFileName = activity.getDetailBean().getProductionname() + "." + expendName;
        }
    }

    /**
     * 文档操作
     * 先判断文档是否已下载，如没下载去下载文档，打开查看
     * 视频、音频  播放url
     */
    public void downloadFile(boolean isJustLook) {
        if (StringUtils.isEmpty(view_url)) {
            activity.loadDialog.loadDialogDismiss();
            ToastUtils.show(activity, ResourceUtils.getString(R.string.doc_detail_head_look_refail));
        } else {
            // For example, isJustLook=true with type mp4 takes this branch and gets the "unfit"
            // toast. isJustLook=false with mp3 plays the media below. Only the "ppt" type is ever
            // downloaded.
            if (isJustLook || (!getType().equals("mp4") && !getType().equals("mp3"))) {//不是mp3或者是在线播放ppt的话就本地播放
                if (getType().equals("ppt")) {
                    if (PhoneUtils.isNetworkOk(activity)) {
                        // The loading dialog shown here is dismissed in startDownloadDoc.
                        activity.loadDialog.loadDialogShow();
                        loadDocLength();
                    } else {
                        ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
                    }
                } else {
                    ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_unfit));
                }
            } else {
                VitamioPlayerActivity.videoImpl = null;
                MediaPlayBean mediaPlayBean = new MediaPlayBean();
                mediaPlayBean.setMediaTitle(activity.getDetailBean().getProductionname());
                mediaPlayBean.setUrlType(getType());
                mediaPlayBean.setMideaUrl(activity.getDetailBean().getScormurl());

                Intent intent = new Intent(activity, VitamioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCarchLoad", true);//用来判断是否是预览
                bundle.putSerializable("serializeEntity", mediaPlayBean);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

        }
    }

    /**
     * 下载文件
     */
    public void loadDocLength() {
        // Each call starts a new thread. view_url must already have been set by setDatas.
        new Thread(new LoadDocLengthRun(activity, this, view_url)).start();
    }

    /**
     * 打开文档
     */
    public void openDesDoc() {
        // Media streams straight from the remote scorm URL. Every other type, including "", opens
        // the local copy at secDowningPath + decFileName, which must already exist.
        if (getType().equals("mp4") || getType().equals("mp3")) {
            VitamioPlayerActivity.videoImpl = null;
            MediaPlayBean mediaPlayBean = new MediaPlayBean();
            mediaPlayBean.setMediaTitle(activity.getDetailBean().getProductionname());
            mediaPlayBean.setUrlType(getType());
            mediaPlayBean.setMideaUrl(activity.getDetailBean().getScormurl());

            Intent intent = new Intent(activity, VitamioPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCarchLoad", true);//用来判断是否是预览
            bundle.putSerializable("serializeEntity", mediaPlayBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            PDFActivity.pdfImpl = null;
            MediaPlayBean mediaPlayBean = new MediaPlayBean();
            mediaPlayBean.setMediaTitle(activity.getDetailBean().getProductionname());
            mediaPlayBean.setUrlType(getType());
            LogUtils.getLogger().i("播放地址：" + secDowningPath + decFileName);
            mediaPlayBean.setMideaUrl(secDowningPath + decFileName);

            Intent intent = new Intent(activity, PDFActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("serializeEntity", mediaPlayBean);
            intent.putExtras(bundle);
            intent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(intent);
        }
    }

    /**
     * 是否已有下载文件
     */
    public boolean hasDownloadFile() {
        try {
            // Only checks that a file exists at the derived path. Any exception counts as "not
            // downloaded".
            String localDocPath = secDowningPath + decFileName;
            File desFile = new File(localDocPath);
            return desFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 文档下载成功
     */
    @Override
    public void downloadSuccess() {
        // The record holds the org, user, file name and doc_id (the production id), which
        // deleteDoc later uses to find it and its file.
        OfflineDocInfoBean bean = new OfflineDocInfoBean();
        bean.setOrgName(ZXYApplication.getLogin_Org());
        bean.setUser_id(ZXYApplication.getUserId_2());
        bean.setFileName(decFileName);
        bean.setTitleName(activity.getDetailBean().getProductionname());
        // The size stored by getDocSize, or 0 if that callback never ran.
        bean.setSize(fileSize);
        bean.setUrl(view_url);
        bean.setAuthor(activity.getDetailBean().getUrserid());
        bean.setType(getType());
        bean.setDoc_id(activity.getDetailBean().getProductionid());
        bean.setCover(activity.getDetailBean().getCover());
        bean.save();

        openDesDoc();
    }

    /**
     * 文档下载失败
     */
    @Override
    public void downloadFail() {
        ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_refail));
    }

    /**
     * 文档大小
     */
    @Override
    public void getDocSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * 开始下载文档
     */
    @Override
    public void startDownloadDoc() {
        File savePath = new File(secDowningPath);
        // The target is checked before any folder is made. A production id or name that resolves
        // outside the download directory is refused with the failure toast.
        if (!isInDownloadDir(new File(secDowningPath + decFileName))) {
            activity.loadDialog.loadDialogDismiss();
            ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_refail));
            return;
        }
        if (!savePath.exists()) {
            // mkdirs also creates the download directory itself if it is missing.
            savePath.mkdirs();
        }
        if (StringUtils.isEmpty(view_url)) {
            ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_refail));
        } else {
            // The dialog is closed before FrontDownload starts, which then reports through
            // downloadSuccess or downloadFail.
            activity.loadDialog.loadDialogDismiss();
            String saveFile = secDowningPath + decFileName;
            frontDownload = new FrontDownload(activity, this);
            try {
                // A failure while starting is logged and reported with a toast.
                frontDownload.startDownload(view_url, saveFile, fileSize);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_refail));
            }
        }
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        // frontDownload stays null until startDownloadDoc runs, so stopping earlier does nothing.
        if (frontDownload != null) {
            frontDownload.onDestroy();
        }
    }

    /**
     * For example, base "/sd/docs" becomes "/sd/docs/", and a target "/sd/docs/7/../../x" resolves
     * to "/sd/x" and is rejected. An IOException also counts as outside.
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
     * Maps scormtype "1" to "", "2" to "mp4" and "3" to "mp3". Any other value is treated as
     * "ppt", the only type that downloadFile downloads.
     */
    private String getType() {

        String type = activity.getDetailBean().getScormtype();
        if (StringUtils.isEquals(type, "1")) {
            return "";
        } else if (StringUtils.isEquals(type, "2")) {
            return "mp4";
        } else if (StringUtils.isEquals(type, "3")) {
            return "mp3";
        } else {
            return "ppt";
        }
    }
}
