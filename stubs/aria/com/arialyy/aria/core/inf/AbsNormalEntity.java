package com.arialyy.aria.core.inf;

/**
 * 任务记录（Aria 3.x 旧接口的替代实现）：key 和状态。
 */
public abstract class AbsNormalEntity {
    public static final int STATE_OTHER = -1;
    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_WAIT = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_PRE = 5;

    public abstract String getKey();

    public abstract int getState();
}
