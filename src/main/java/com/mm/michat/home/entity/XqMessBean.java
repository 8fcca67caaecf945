package com.mm.michat.home.entity;

/**
 * One line of the room chat: sender, text or gift picture, type ("0" text, "2" gift),
 * the gift count text for gifts, the sender's icon and id.
 */
public class XqMessBean {
    private String name;
    private String message;
    private String type;
    private String total;
    private String icon;
    private String userId;

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getTotal() {
        return total;
    }

    public String getIcon() {
        return icon;
    }

    public String getUserId() {
        return userId;
    }

    public XqMessBean(String name, String message, String type, String total, String icon,
                      String userId) {
        this.name = name;
        this.message = message;
        this.type = type;
        this.total = total;
        this.icon = icon;
        this.userId = userId;
    }

    public XqMessBean(String name, String message, String type, String icon, String userId) {
        this(name, message, type, "", icon, userId);
    }
}
