package com.pelvolix.mlds.business.question.controller.operate;

/**
 * 话题回复操作弹窗的控制器（SysCommentOpretaPopup 持有，操作请求由 SysDisController 发出）
 */
public class QTopicReplyPopupController {
}
