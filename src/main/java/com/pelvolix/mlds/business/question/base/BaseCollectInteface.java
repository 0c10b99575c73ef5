package com.pelvolix.mlds.business.question.base;

/**
 * 讨论操作弹窗的回调基类：各弹窗的 CollectInteface 在此之上加自己的回调
 */
public interface BaseCollectInteface {
}
