/*
 * Forwards Aria scheduler events to DownloadService: failure goes to taskFail, completion to
 * taskComplete and progress to running. setListener must run first with a DownloadService, since
 * every event is handed to that stored object.
 */
package com.pelvolix.mlds.common.download;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * 全局文件下载器辅助类，代码由框架自动生成，请勿修改
 */
public final class DownloadService$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity>{
    private DownloadService obj;

    @Override
    public void setListener(Object targetObj){
        // A target that is not a DownloadService fails here with a ClassCastException.
        obj = (DownloadService)targetObj;
    }
    @Override
    public void onTaskFail(DownloadTask task, Exception e){
        obj.taskFail(task,e);
    }
    @Override
    public void onTaskComplete(DownloadTask task){
        obj.taskComplete(task);
    }
    @Override
    public void onTaskRunning(DownloadTask task){
        obj.running(task);
    }
}
