package com.mm.michat.chat.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One cached user profile from the server: the user's JSON under the userid, with the save time
 * in seconds and a ban flag (0, or -1 for a banned user). Stored in the `OtherUserModel` table of
 * MiChatDatabase; timestamp and isbanned were added in database version 2.
 */
public class OtherUserModel extends BaseModel {

    public String userid;

    public String json;

    public long timestamp;

    public int isbanned;
}
