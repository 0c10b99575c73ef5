/*
 * Nests three method-marker annotations, kept in class files only.
 */
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 下载回调方法的标记（Aria 3.x 旧接口的替代实现）。标记的方法由同包的
 * &lt;类名&gt;$$DownloadListenerProxy 调用，Aria.download(obj).register() 时找到它。
 */
public @interface Download {

    @Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD)
    @interface onTaskRunning {
    }

    @Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD)
    @interface onTaskComplete {
    }

    @Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD)
    @interface onTaskFail {
    }
}
