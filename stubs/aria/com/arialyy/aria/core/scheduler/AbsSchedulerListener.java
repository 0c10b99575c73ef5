package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.inf.AbsNormalEntity;

/**
 * 下载事件的接收者（Aria 3.x 旧接口的替代实现）。&lt;类名&gt;$$DownloadListenerProxy 继承它，
 * 把事件转给 setListener 传入的对象；事件在主线程到达。
 */
public abstract class AbsSchedulerListener<TASK, ENTITY extends AbsNormalEntity> {

    public void onTaskRunning(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }

    public void setListener(Object obj) {
    }
}
