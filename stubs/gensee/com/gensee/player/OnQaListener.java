package com.gensee.player;

/**
 * 直播问答的回调（Gensee SDK 的替代实现）。
 */
public interface OnQaListener {
    void onQa(String qaId, String question, String questionOwner, String answer, String answerOwner,
              String extra, int qaTime, int answerTime, long ownerId, boolean isCanceled);
    void onQaMute(boolean qaMute);
}
