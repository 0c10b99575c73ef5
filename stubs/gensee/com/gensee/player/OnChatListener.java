package com.gensee.player;

import com.gensee.entity.ChatMsg;

/**
 * 直播聊天的回调（Gensee SDK 的替代实现）。
 */
public interface OnChatListener {
    void onChatWithPerson(ChatMsg msg);
    void onChatWithPublic(ChatMsg msg);
    void onMute(boolean isMute);
    void onRoomMute(boolean isMute);
    void onStuPriChat(boolean enable);
    void onChatcensor(String type, String id);
    void onReconnection();
}
