package com.mm.michat.new_message_db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local conversations, one row per peer in the `conversion` table of MiChatDatabase. A row
 * is made when a message with that peer is stored (or a draft is saved); the update methods leave
 * peers without a row alone.
 */
public class ConversionDB {

    static DatabaseWrapper getDatabase() {
        ChatMessageDB.createTable("`conversion`", "(`user_id` TEXT PRIMARY KEY,`msg_id` TEXT,`summary` TEXT,"
                + "`msg_timestamp` INTEGER,`unread_num` INTEGER DEFAULT 0,`draft` TEXT,`check_time` INTEGER,"
                + "`ext3` TEXT,`charge_desc` TEXT)");
        return ChatMessageDB.getDatabase();
    }

    /** Every conversation, the latest message first. */
    public static List<ConversionBean> queryAllRecord() {
        return query(null);
    }

    static ConversionBean queryRecord(String userId) {
        List<ConversionBean> list = query(userId);
        return list.isEmpty() ? null : list.get(0);
    }

    public static void clearAllRecord() {
        getDatabase().delete("`conversion`", null, null);
    }

    /** Records now (seconds) as the time the chat with this peer was last opened. */
    public static void updataConversonChecktime(String userId) {
        ContentValues values = new ContentValues();
        values.put("check_time", System.currentTimeMillis() / 1000);
        update(userId, values);
    }

    /** Clears the peer's unread count. */
    public static void updataConversonHasRead(String userId) {
        ContentValues values = new ContentValues();
        values.put("unread_num", 0);
        update(userId, values);
    }

    /** Keeps the peer's latest profile (as JSON) with the conversation. */
    public static void updataConversionExt3(OtherUserInfoReqParam otherUserInfo) {
        if (otherUserInfo == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ext3", new Gson().toJson(otherUserInfo));
        update(otherUserInfo.userid, values);
    }

    /**
     * Makes the message the peer's last one: creates the conversation if needed, sets its summary
     * and time, and counts it as unread when it was received.
     */
    static void saveLastMessage(MessageBean bean) {
        DatabaseWrapper database = getDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", bean.user_id);
        database.insertWithOnConflict("`conversion`", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        values = new ContentValues();
        values.put("msg_id", bean.msg_id);
        values.put("summary", bean.summary);
        values.put("msg_timestamp", bean.msg_timestamp);
        update(bean.user_id, values);
        if (bean.isSelf == 0) {
            DatabaseStatement statement = database.compileStatement("UPDATE `conversion` SET `unread_num`=`unread_num`+1 WHERE `user_id`=?");
            try {
                statement.bindString(1, bean.user_id);
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        }
    }

    /** Updates the given columns of the peer's conversation; the number of rows changed. */
    static int update(String userId, ContentValues values) {
        if (userId == null) {
            return 0;
        }
        return (int) getDatabase().updateWithOnConflict("`conversion`", values, "`user_id`=?", new String[]{userId},
                SQLiteDatabase.CONFLICT_NONE);
    }

    /** Updates the given columns of every conversation. */
    static void updateAll(ContentValues values) {
        getDatabase().updateWithOnConflict("`conversion`", values, null, null, SQLiteDatabase.CONFLICT_NONE);
    }

    static void insert(ContentValues values) {
        getDatabase().insertWithOnConflict("`conversion`", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private static List<ConversionBean> query(String userId) {
        List<ConversionBean> list = new ArrayList<>();
        Cursor cursor = userId == null
                ? getDatabase().rawQuery("SELECT * FROM `conversion` ORDER BY `msg_timestamp` DESC", null)
                : getDatabase().rawQuery("SELECT * FROM `conversion` WHERE `user_id`=?", new String[]{userId});
        try {
            while (cursor.moveToNext()) {
                ConversionBean bean = new ConversionBean();
                bean.user_id = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
                bean.msg_id = cursor.getString(cursor.getColumnIndexOrThrow("msg_id"));
                bean.summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
                bean.msg_timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("msg_timestamp"));
                bean.unread_num = cursor.getInt(cursor.getColumnIndexOrThrow("unread_num"));
                bean.draft = cursor.getString(cursor.getColumnIndexOrThrow("draft"));
                bean.check_time = cursor.getLong(cursor.getColumnIndexOrThrow("check_time"));
                bean.ext3 = cursor.getString(cursor.getColumnIndexOrThrow("ext3"));
                bean.charge_desc = cursor.getString(cursor.getColumnIndexOrThrow("charge_desc"));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
