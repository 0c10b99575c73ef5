package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

/**
 * 观看直播的回调（Gensee SDK 的替代实现）。onJoin 的 code：6 成功，7 连接中，8 连接失败，
 * 10 服务器失败，11 直播未开始，12 人数已满。替代的 Player 只报 onJoin。
 */
public interface OnPlayListener {
    void onJoin(int code);
    void onUserJoin(UserInfo user);
    void onUserLeave(UserInfo user);
    void onUserUpdate(UserInfo user);
    void onReconnecting();
    void onLeave(int reason);
    void onCaching(boolean caching);
    void onDocSwitch(int docId, String docName);
    void onRollcall(int timeOut);
    void onVideoBegin();
    void onVideoEnd();
    void onAudioLevel(int level);
    void onPublish(boolean isPublish);
    void onPublicMsg(BroadCastMsg msg);
    void onRewordEnable(boolean enable, boolean canReword);
    void onHongbaoEnable(boolean enable);
    void onDoubleTeacherStatusChange(int status);
    void onErr(int errCode);
    void onCameraNotify(int notify);
    void onFileShare(int cmd, String fileName, String fileUrl);
    void onFileShareDl(int ret, String fileUrl, String fileName);
    void onGetUserInfo(UserInfo[] users);
    void onGotoPay(PayInfo payInfo);
    void onIdcList(List<PingEntity> list);
    void onInvite(int type, boolean isOpen);
    void onLiveInfo(LiveInfo liveInfo);
    void onLiveText(String language, String text);
    void onLottery(int cmd, String info);
    void onMicNotify(int notify);
    void onModuleFocus(int focus);
    void onPageSize(int pos, int width, int height);
    void onRedBagTip(RewardResult rewardResult);
    void onRosterTotal(int total);
    void onScreenStatus(boolean isAs);
    void onSubject(String subject);
    void onThirdVote(String url);
    void onVideoDataNotify();
    void onVideoSize(int width, int height, boolean isAs);
}
