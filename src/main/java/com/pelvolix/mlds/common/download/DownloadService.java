/*
 * Runs file downloads through Aria inside a bound Android service, and keys each task by its
 * download URL. Callers bind, get the service from DownLoadBinder, then start downloads with one
 * of the download methods. Aria reports events through the registered listener to taskFail,
 * running and taskComplete, which pass them on to the DownloadCallBack stored for that URL. The
 * service keeps three maps keyed by URL: file types, last seen progress, and callbacks.
 * Registration with Aria happens in onCreate and is undone in onDestroy.
 */
package com.pelvolix.mlds.common.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also runs Aria's annotated taskFail, running and taskComplete handlers.
 */
public class DownloadService extends Service {

    /**
     * Limit used by overMax to count active tasks.
     */
    int MAX_DOWN_LOAD = 10;
    /**
     * 10 × 1024 × 1024 = 10,485,760, compared against FileUtils.getFreeSpace().
     */
    public static int MIN_FILE_DOWNLOAD_SPACE = 10 * 1024 * 1024;
    /**
     * Maps a download URL to the type string given to download(type, ...); read back by
     * getTypeByUrl.
     */
    HashMap<String, String> hm = new HashMap<>();

    /**
     * Last progress percent seen per URL; download() compares against it to spot a task that has
     * not moved.
     */
    HashMap<String, Integer>  mHmPersent = new HashMap<>();
    /**
     * Callback per download URL; taskFail and taskComplete remove the entry, running leaves it in
     * place.
     */
    HashMap<String, DownloadCallBack> mHmDownloadCallBacks = new HashMap<>();

    /**
     * Set once in onCreate, and again whenever initFileDownloadable is called; it is not refreshed
     * before each download.
     */
    boolean mFileDownloadable;
    /**
     * Downloads that go through download(originUrl, ...) are saved under the image cache folder
     * from PublicConfig.
     */
    public static String getDownloadPath(){
        return PublicConfig.getCacheImgPath();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns a fresh binder, but each one gives back this same service instance.
        return new DownLoadBinder();
    }

    public class DownLoadBinder extends Binder {

        public DownloadService getDownloadService() {
            return DownloadService.this;
        }
    }

    /**
     * 获取所有的正在下载的任务
     *
     * @return
     */
    public List<DownloadEntity> getAllNotCompletTask() {
        // The key of each returned entity is the URL the task was started with.
        return Aria.download(this).getAllNotCompleteTask();
    }

    /**
     * 根据url判断当前url是否正在下载
     *
     * @param downUrl
     * @return
     */
    public boolean isDownloading(String downUrl) {
        // Returns false for an empty URL or when no incomplete task has this key. Otherwise only a
        // task state of 4 counts as downloading.
        boolean isDowning = false;
        if (!StringUtils.isNull(downUrl)) {
            List<DownloadEntity> downloadEntityList = getAllNotCompletTask();
            if(!StringUtils.isNull(downloadEntityList)){
                for (DownloadEntity downloadEntity : downloadEntityList) {
                    if (downloadEntity.getKey().equals(downUrl)) {
                        if (downloadEntity.getState() == 4) {
                            isDowning = true;
                        } else {
                            isDowning = false;
                        }
                        break;
                    }
                }
            }
        }
        return isDowning;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFileDownloadable();
        Aria.download(this).register();
    }

    public void initFileDownloadable() {
        // Frees download only while free space is strictly greater than 10,485,760; a value
        // exactly equal blocks it.
        mFileDownloadable = FileUtils.getFreeSpace() > MIN_FILE_DOWNLOAD_SPACE;
    }

    /**
     * Returns true unless there are at least 10 incomplete tasks and at least 10 tasks in states
     * 4, 5 or 6. The counter starts at 1, so the tenth such task takes it to 11, which exceeds 10
     * and sets the result to false; with nine such tasks it stops at 10 and the result stays true.
     */
    public boolean overMax(){
        List<DownloadEntity> downloadEntities = getAllNotCompletTask();
        boolean overMax = true;
        if(!StringUtils.isNull(downloadEntities) && downloadEntities.size() >= MAX_DOWN_LOAD ){
            List<DownloadEntity> entities = Aria.download(this).getTaskList();
            int downMax = 1;
        for (DownloadEntity downloadEntity : entities) {
                switch (downloadEntity.getState()) {
                    case 4:
                    case 5:
                    case 6:
                        downMax++;
                        if(downMax > MAX_DOWN_LOAD){
                            overMax = false;
                        }
                        break;
                }
            }
        }
        return overMax;
    }

    public String getTypeByUrl(String url){
        // An unknown URL gives "" instead of null.
        return hm.containsKey(url) ? hm.get(url) : "";
    }
    /**
     * 下载文件
     */
    public void download(String type, String downUrl, String filePath) {
        // Records the type before starting, so getTypeByUrl works as soon as this method returns;
        // a second call with the same URL replaces the type.
        hm.put(downUrl,type);
        Aria.download(this)
                .load(downUrl)
                .setFilePath(filePath, true)
                .start();
    }

    /**
     * Glide loads downUrl into its own cache and only logs whether a file came back.
     */
    public void downloadImgGlide(String originUrl, String downUrl, DownloadCallBack downloadCallBack){
        Glide.with(this).load(downUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                ToastUtils.log(null == resource);
            }
        });
    }

    /**
     * 下载文件
     */
    public void download(String originUrl, String downUrl, DownloadCallBack downloadCallBack) {
        // Checks the space flag set earlier; when it is false the method returns before storing
        // the callback, so that callback is never called.
        if(!mFileDownloadable){
            ToastUtils.log("容量不足，无法下载");
            ToastUtils.show("容量不足，无法下载");
            return;
        }
        // Stored before the task starts, so the first running event already finds its callback; a
        // second call for the same URL replaces the earlier callback.
        mHmDownloadCallBacks.put(downUrl, downloadCallBack);
        // The file name comes from originUrl, while Aria's task key is downUrl, so the two URLs
        // may differ.
        String filePath = getDownloadPath() + "/" + FileUtils.getFileNameFromUrl(originUrl, true);// 文件存放地址
        ToastUtils.log("filePath  "+ filePath);

        if (Aria.download(this).taskExists(downUrl)) {
            ToastUtils.log("已存在任务 getTaskState "+ Aria.download(this).load(downUrl).getTaskState());
            // A task that exists in any state other than 4 is cancelled, which stops it and
            // removes its record, and is then started again on a timer thread 300 ms later.
            if (Aria.download(this).load(downUrl).getTaskState() != 4) {
                ToastUtils.log("重启下载");
                cancel(downUrl);
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling the timer from inside its only task lets its thread end
                            // after this single run.
                            timer.cancel();
                            ToastUtils.log("reStart");
                            Aria.download(DownloadService.this)
                                    .load(downUrl)
                                    .setFilePath(filePath, true)
                                    .start();
                        }
                    }, 300);
            } else {
                // A task in state 4 is checked for stalling: if its percent equals the value
                // stored by the previous call, the task is cancelled. For example, two calls both
                // seeing 40% cancel the task, while 40% followed by 55% stores 55 and lets it
                // continue.
                if(mHmPersent.containsKey(downUrl) && Aria.download(this).load(downUrl).getPercent() == mHmPersent.get(downUrl)){
                    ToastUtils.log("暂停下载停滞任务");
                    cancel(downUrl);
                }else{
                    mHmPersent.put(downUrl, Aria.download(this).load(downUrl).getPercent());
                }
                ToastUtils.log("正在下载中…… getPercent "+ Aria.download(this).load(downUrl).getPercent()+"  getCurrentProgress "+Aria.download(this).load(downUrl).getCurrentProgress());
            }

        } else {
            ToastUtils.log("download "+ downUrl +"   mHmDownloadCallBacks size "+ mHmDownloadCallBacks.keySet().size()+"  filePath "+filePath);
            // Saved with status 5 before the download starts; DownloadUtil uses the same record
            // type and marks a finished copy with status 1.
            DownloadedImageBeanMgr.getInstance().saveBean(new DownloadedImageBean(originUrl, filePath, 5));
            Aria.download(this)
                    .load(downUrl)
                    .setFilePath(filePath, true)
                    .start();
        }
    }

    /**
     * 暂停下载
     */
    public void pause(String downloadUrl) {
        ToastUtils.log("DownloadService  pase  " + downloadUrl);
        // Stops the task and then removes Aria's record of it.
        Aria.download(this).load(downloadUrl).stop();
        Aria.download(this).load(downloadUrl).removeRecord();
    }

    /**
     * 取消下载
     */
    public void cancel(String downloadUrl) {
        // Only a URL found among the incomplete tasks is paused; an unknown URL does nothing. A
        // null downloadUrl throws once there is at least one task to compare against.
        List<DownloadEntity> downloadEntities = getAllNotCompletTask();
        if(!StringUtils.isNull(downloadEntities)){
            for (DownloadEntity downloadEntity : downloadEntities) {
                if (downloadUrl.equals(downloadEntity.getKey())) {
                    pause(downloadUrl);
                    break;
                }
            }
        }
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {
        if(task == null){
            ToastUtils.log("taskFail task 为空");
            return;
        }
        ToastUtils.log("taskFail key "+ task.getKey()+"  getTaskName "+task.getTaskName()+"  getDownloadPath "+task.getDownloadPath());

        // Calls back and then drops the callback, so a later failure or completion for the same
        // URL has no callback to reach.
        if(mHmDownloadCallBacks.containsKey(task.getKey())){
            mHmDownloadCallBacks.get(task.getKey()).taskFail(task);
            mHmDownloadCallBacks.remove(task.getKey());
        }

        if(null != e){
            e.printStackTrace();
        }
    }

    @Download.onTaskRunning
    public void running(DownloadTask task){
        if(task == null){
            ToastUtils.log( "running task 为空");
            return;
        }
        ToastUtils.log( "running key "+ task.getKey()+"  getTaskName "+task.getTaskName()+"  getDownloadPath "+task.getDownloadPath()+"  getPercent "+task.getPercent());
        // Progress events leave the callback registered so later events still reach it.
        if(mHmDownloadCallBacks.containsKey(task.getKey())){
            mHmDownloadCallBacks.get(task.getKey()).running(task);
        }
    }
    @Download.onTaskComplete
    public void taskComplete(DownloadTask task){
        if(task == null){
            ToastUtils.log( "taskComplete task 为空");
            return;
        }
        // Clears the stored percent, so a new download of the same URL does not compare against
        // old progress.
        if(mHmPersent.containsKey(task.getKey())){
            mHmPersent.remove(task.getKey());
        }
        ToastUtils.log( "taskComplete key "+ task.getKey()+"  getTaskName "+task.getTaskName()+"  getDownloadPath "+task.getDownloadPath());
        // Calls the callback once and then removes it.
        if(mHmDownloadCallBacks.containsKey(task.getKey())){
            mHmDownloadCallBacks.get(task.getKey()).taskComplete(task);
            mHmDownloadCallBacks.remove(task.getKey());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the service is torn down, so Aria stops sending events to this
        // instance.
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    public interface DownloadCallBack{
        void running(DownloadTask task);

        void taskComplete(DownloadTask task);

        void taskFail(DownloadTask task);
    }
}
