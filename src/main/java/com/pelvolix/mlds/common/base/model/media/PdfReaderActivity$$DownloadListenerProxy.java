/*
 * Forwards Aria's fail, complete and running callbacks for download tasks to the matching methods
 * of the PdfReaderActivity passed to setListener. obj is null until setListener has been called.
 */
package com.pelvolix.mlds.common.base.model.media;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * 将Aria下载回调转发给PdfReaderActivity
 */
public final class PdfReaderActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {

  private PdfReaderActivity obj;

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task, e);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override public void setListener(Object obj) {
    this.obj = (PdfReaderActivity) obj;
  }
}
