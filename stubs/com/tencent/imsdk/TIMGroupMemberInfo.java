// Stand-in for Tencent IM SDK's TIMGroupMemberInfo: one member of a group on the in-process IM server.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    /** Role values as the SDK numbers them. */
    static final int ROLE_NORMAL = 200;
    static final int ROLE_OWNER = 400;

    private final String user;
    private final long joinTime;
    private final int role;

    TIMGroupMemberInfo(String user, long joinTime, int role) {
        this.user = user;
        this.joinTime = joinTime;
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    /** Seconds since the epoch. */
    public long getJoinTime() {
        return joinTime;
    }

    public int getRole() {
        return role;
    }

    public String getNameCard() {
        return "";
    }
}
