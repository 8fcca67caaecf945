package com.mm.michat.chat.entity;

/**
 * A room invitation or a sign-in prompt sent as a custom message, e.g.
 * {"customInfo":{"roomname":".."},"UserAction":1795,"ActionParam":"room id"}. userId is the
 * peer the message came from and is set locally; userid, Ext and title come with the sign-in
 * prompt.
 */
public class YaoQingBean {
    private CustomInfoBean customInfo;
    private int UserAction;
    private String ActionParam;
    private String Ext;
    private String userid;
    private String title;
    private String userId;

    public CustomInfoBean getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(CustomInfoBean customInfo) {
        this.customInfo = customInfo;
    }

    public int getUserAction() {
        return UserAction;
    }

    public void setUserAction(int userAction) {
        UserAction = userAction;
    }

    public String getActionParam() {
        return ActionParam;
    }

    public void setActionParam(String actionParam) {
        ActionParam = actionParam;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }

    public String getUserid() {
        return userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
