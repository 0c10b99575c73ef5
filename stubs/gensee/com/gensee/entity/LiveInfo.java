package com.gensee.entity;

/**
 * 直播回调带来的数据（Gensee SDK 的替代实现）；替代的直播服务不发这种回调，所以没有内容。
 */
public class LiveInfo {
}
