package com.gensee.routine;

/**
 * 直播间里的一个用户（Gensee SDK 的替代实现）：id 和昵称。
 */
public class UserInfo {
    private final long userId;
    private final String name;

    public UserInfo(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public long getUserId() { return userId; }
    public String getName() { return name; }
}
