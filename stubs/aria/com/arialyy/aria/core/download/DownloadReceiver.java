/*
 * Tasks and registered proxies live in static maps shared by every receiver, so all receivers see
 * the same tasks. register() walks the class chain for a generated proxy and only logs a warning
 * when none exists. dispatch() posts each event to the main thread and calls a copy of all
 * proxies.
 */
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Aria.download(obj) 的返回（Aria 3.x 旧接口的替代实现）：按地址取任务，查任务列表，
 * 登记/注销 obj 的 $$DownloadListenerProxy。所有登记的对象收到所有任务的事件。
 */
public class DownloadReceiver {

    static final int RUNNING = 1, COMPLETE = 2, FAIL = 3;
    static final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private static final Map<Object, AbsSchedulerListener<DownloadTask, AbsNormalEntity>> listeners = new IdentityHashMap<>();

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url);
    }

    public boolean taskExists(String url) {
        synchronized (tasks) {
            return tasks.containsKey(url);
        }
    }

    public List<DownloadEntity> getTaskList() {
        List<DownloadEntity> list = new ArrayList<>();
        synchronized (tasks) {
            for (DownloadTask t : tasks.values()) list.add(t.getEntity());
        }
        return list;
    }

    public List<DownloadEntity> getAllNotCompleteTask() {
        List<DownloadEntity> list = getTaskList();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getState() == AbsNormalEntity.STATE_COMPLETE) list.remove(i);
        }
        return list;
    }

    /** 找 obj 的类（或父类）同名的 $$DownloadListenerProxy，setListener(obj) 后登记 */
    @SuppressWarnings("unchecked")
    public void register() {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Class<?> p = Class.forName(c.getName() + "$$DownloadListenerProxy", true, c.getClassLoader());
                AbsSchedulerListener<DownloadTask, AbsNormalEntity> l = (AbsSchedulerListener<DownloadTask, AbsNormalEntity>) p.newInstance();
                l.setListener(obj);
                synchronized (listeners) {
                    listeners.put(obj, l);
                }
                return;
            } catch (ClassNotFoundException e) {
                // 再看父类
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Log.w("Aria", "no $$DownloadListenerProxy for " + obj.getClass().getName());
    }

    public void unRegister() {
        synchronized (listeners) {
            listeners.remove(obj);
        }
    }

    static void dispatch(final DownloadTask task, final int event, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<AbsSchedulerListener<DownloadTask, AbsNormalEntity>> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners.values());
                }
                for (AbsSchedulerListener<DownloadTask, AbsNormalEntity> l : copy) {
                    if (event == RUNNING) l.onTaskRunning(task);
                    else if (event == COMPLETE) l.onTaskComplete(task);
                    else l.onTaskFail(task, e);
                }
            }
        });
    }
}
