package com.gensee.common;

/**
 * 直播服务的种类（Gensee SDK 的替代实现）：WEBCAST 网络直播，TRAINING 培训。
 */
public enum ServiceType {
    WEBCAST, TRAINING
}
