package com.pelvolix.mlds.business.question.view.main;

import com.pelvolix.mlds.business.sfy.sfycommunity.CommunityFragment;

/**
 * 原“问答”页签，现由社区网页容器承担（MainActivity 第三个页签即 CommunityFragment）
 */
public class QuestionFragment extends CommunityFragment {
}
