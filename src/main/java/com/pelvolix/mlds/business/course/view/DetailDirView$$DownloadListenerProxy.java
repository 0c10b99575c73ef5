/*
 * Forwards the Aria download scheduler's failure, completion and progress callbacks to the
 * DetailDirView given to setListener. setListener must be called before any callback arrives.
 */
package com.pelvolix.mlds.business.course.view;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

public final class DetailDirView$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {

  private DetailDirView dirView;

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    dirView.taskFail(task , e);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    dirView.taskComplete(task );
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    dirView.running(task );
  }

  @Override
  public void setListener(Object obj) {
    // The cast requires obj to be a DetailDirView; any other object throws ClassCastException.
    dirView = (DetailDirView) obj;
  }
}
