package com.gensee.vote;

/**
 * 直播问卷的回调（Gensee SDK 的替代实现）。
 */
public interface OnVoteListener {
    void onVotePublish(VotePlayerGroup voteGroup);
    void onVotePublishResult(VotePlayerGroup voteGroup);
    void onVoteSubmitRet(int ret);
    void onVotePostUrl(String url, long opUserId);
}
