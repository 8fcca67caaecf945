// Stand-in for Tencent IM SDK's TIMGroupManager: group create/join/quit/dismiss/members for the logged-in user,
// on the in-process TIMLocalServer.
package com.tencent.imsdk;

import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public static class CreateGroupParam {
        final String type;
        final String name;
        String groupId;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }
    }

    /** Answers the group id; 10025 when the id is taken. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        // Only the group id in the param is read: its type and name are ignored, though the SDK
        // creates the group with them.
        String id = me == null ? null : TIMLocalServer.createGroup(me, param.groupId);
        TIMLocalServer.value(callBack, me == null ? 6014 : id == null ? 10025 : 0, id);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        // The reason is ignored, and the group joins the user at once with no application step.
        String me = TIMManager.getInstance().getLoginUser();
        TIMLocalServer.result(callBack, me == null ? 6014 : TIMLocalServer.joinGroup(me, groupId));
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        TIMLocalServer.result(callBack, me == null ? 6014 : TIMLocalServer.quitGroup(me, groupId));
    }

    public void deleteGroup(String groupId, TIMCallBack callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        TIMLocalServer.result(callBack, me == null ? 6014 : TIMLocalServer.deleteGroup(me, groupId));
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<TIMGroupMemberInfo> members = TIMLocalServer.members(groupId);
        TIMLocalServer.value(callBack, members == null ? 10010 : 0, members);
    }
}
