package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vote.OnVoteListener;
import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerGroup;
import com.gensee.vote.VotePlayerQuestion;

/**
 * 直播播放器（Gensee SDK 的替代实现，这里没有直播服务，不连网）：join 在主线程报 onJoin(6)（加入成功），
 * 自己的用户信息取加入时的昵称；聊天、提问只在本地，不回报；视频和文档视图保持空白。
 * 问卷没有主讲人一方：交卷时记下所选的选项（各选项人数加一），在主线程以 onVoteSubmitRet(0) 回报，并以 onVotePublishResult 公布统计。
 */
public class Player {

    private UserInfo self = new UserInfo(0, "");
    private OnChatListener chatListener;
    private OnQaListener qaListener;
    private OnVoteListener voteListener;
    private GSDocViewGx docView;
    private GSVideoView videoView;

    public void join(Context context, InitParam param, final OnPlayListener listener) {
        self = new UserInfo(Math.abs((long) String.valueOf(param.getNickName()).hashCode()), param.getNickName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onJoin(6);
            }
        });
    }

    public void leave() {
    }

    public void release(Context context) {
        chatListener = null;
        qaListener = null;
        voteListener = null;
    }

    public UserInfo getSelfInfo() {
        return self;
    }

    /** 发公聊；onTaskRet 为结果回调，替代实现不回报 */
    public boolean chatToPublic(ChatMsg msg, Object onTaskRet) {
        return true;
    }

    public boolean question(String qaId, String text) {
        return true;
    }

    /** 提交问卷的答案（选项的 m_bChoose） */
    public void voteSubmit(final VotePlayerGroup group) {
        for (VotePlayerQuestion q : group.getM_questions()) {
            for (VotePlayerAnswer a : q.getM_answers()) {
                if (a.isM_bChoose()) a.setM_nTotal(a.getM_nTotal() + 1);
            }
        }
        final OnVoteListener l = voteListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                l.onVoteSubmitRet(0);
                l.onVotePublishResult(group);
            }
        });
    }

    public void setOnChatListener(OnChatListener l) { chatListener = l; }
    public void setOnQaListener(OnQaListener l) { qaListener = l; }
    public void setOnVoteListener(OnVoteListener l) { voteListener = l; }
    public void setGSDocViewGx(GSDocViewGx view) { docView = view; }
    public void setGSVideoView(GSVideoView view) { videoView = view; }
}
