/*
 * Downloads a file by URL with Glide and keeps a copy in the app's image cache folder. The path to
 * that copy is recorded in DownloadedImageBeanMgr. If the manager says the URL can be served from
 * cache and the cached file exists, the callback completes at once with the stored path. Otherwise
 * a record with status 5 is saved and Glide fetches the raw data. The Target then copies Glide's
 * file into the cache folder and sets the record to status 1 when the copy succeeds.
 */
package com.pelvolix.mlds.common.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.io.File;

public class DownloadUtil {


    public static void downloadFile(Context context, String downLoadUrl, DownloadCallBack downloadCallBack) {
        // Target path is the image cache folder plus a name taken from the URL, the same folder
        // DownloadService uses.
        String filePath = PublicConfig.getCacheImgPath() + "/" + StringUtils.getFileNameByUrl(downLoadUrl);// 文件存放地址
        ToastUtils.log("downloadFile filePath "+ filePath);
        // Both checks must pass: a record that says cacheable but whose file has been deleted
        // falls through to a fresh download.
        if(DownloadedImageBeanMgr.getInstance().isCacheable(downLoadUrl) && new File(filePath).exists()){
            // Completes on the calling thread with the path the manager stored, before this method
            // returns.
            downloadCallBack.taskComplete(DownloadedImageBeanMgr.getInstance().findDiskPathByUrl(downLoadUrl));
        }else{
            // Overwrites or creates the record with status 5 before the request starts, so it
            // exists even if the download then fails.
            DownloadedImageBeanMgr.getInstance().saveBean(new DownloadedImageBean(downLoadUrl, filePath, 5));
            // asFile with DiskCacheStrategy.DATA makes Glide keep the original fetched bytes on
            // disk and hand back that file, instead of decoding the content as an image.
            Glide.with(context)
                    .asFile()
                    .load(downLoadUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into(new Target<File>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onDestroy() {

                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failure reports the intended cache path, not a file that exists.
                            downloadCallBack.taskFail(filePath);
                        }

                        @Override
                        public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                            // The callback receives Glide's own file path even when the copy
                            // succeeded or failed. A null or missing file never calls the
                            // callback here.
                            if(null != resource && resource.exists()){
                                if(FileUtils.copyFile(resource.getAbsolutePath(), filePath, true)){
                                    // Status 1 is written only after a successful copy; a failed
                                    // copy leaves the record at status 5.
                                    DownloadedImageBeanMgr.getInstance().saveBeanStatusByOrigonUrl(downLoadUrl, 1);
                                }
                                downloadCallBack.taskComplete(resource.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void getSize(SizeReadyCallback cb) {
                            // Reports the size right away so Glide can start loading without
                            // waiting for a view to be measured.
                            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        }

                        @Override
                        public void removeCallback(SizeReadyCallback cb) {

                        }

                        @Override
                        public void setRequest(@Nullable Request request) {

                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return null;
                        }
                    });
        }
    }

    public interface DownloadCallBack{
        void running(String filePath);

        void taskComplete(String filePath);

        void taskFail(String filePath);
    }
}
