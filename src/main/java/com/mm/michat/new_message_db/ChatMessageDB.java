package com.mm.michat.new_message_db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mm.michat.db.MiChatDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat messages, one table per peer (tableNamePrefix + the peer's user id) in MiChatDatabase,
 * one row per message keyed by msg_id. Storing a msg_id again replaces its row.
 */
public class ChatMessageDB {

    public static final String tableNamePrefix = "chat_msg_";

    /** Messages per page of queryRecord. */
    static final int PAGE_SIZE = 20;

    /** The database the tables below were made in, and the tables known to exist in it. */
    private static DatabaseWrapper database;
    private static final Set<String> createdTables = new HashSet<>();

    /** The open MiChatDatabase; when it is another one than before, its tables are checked anew. */
    static synchronized DatabaseWrapper getDatabase() {
        DatabaseWrapper current = FlowManager.getDatabase(MiChatDatabase.class).getWritableDatabase();
        if (current != database) {
            database = current;
            createdTables.clear();
        }
        return current;
    }

    /** Creates the table (a quoted name) with the given column list unless it is known to exist. */
    static synchronized void createTable(String name, String columns) {
        DatabaseWrapper current = getDatabase();
        if (!createdTables.contains(name)) {
            current.execSQL("CREATE TABLE IF NOT EXISTS " + name + columns);
            createdTables.add(name);
        }
    }

    static String tableName(String userId) {
        return tableNamePrefix + userId;
    }

    /**
     * The quoted table name, creating the table on first use. Only letters, digits and '_' are
     * kept from the name, so a user id can never change the SQL around it.
     */
    static String table(String tableName) {
        String name = "`" + tableName.replaceAll("[^A-Za-z0-9_]", "_") + "`";
        createTable(name, "(`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "`msg_id` TEXT UNIQUE ON CONFLICT REPLACE,`msg_seq` INTEGER,`msg_timestamp` INTEGER,"
                + "`msg_type` TEXT,`user_id` TEXT,`isSelf` INTEGER,`read` INTEGER,`peer_read` INTEGER,"
                + "`status` INTEGER,`summary` TEXT,`desrc` TEXT,`desrc_ext` TEXT,`charge` REAL,"
                + "`custom_int` INTEGER,`custom_string` TEXT,`custom_ext4` TEXT,`image_thumb_path` TEXT,"
                + "`image_large_path` TEXT,`imagelocal_path` TEXT,`voice_path` TEXT,`voice_duration` INTEGER,"
                + "`video_path` TEXT,`video_preview` TEXT,`video_duration` INTEGER)");
        return name;
    }

    /**
     * One page of a peer's messages, newest first, skipping deleted ones: the PAGE_SIZE messages
     * after the first position ones. An empty list when there are no more.
     */
    public static List<MessageBean> queryRecord(String tableName, int position) {
        return query("SELECT * FROM " + table(tableName) + " WHERE `status`!=? ORDER BY `msg_timestamp` DESC,`id` DESC LIMIT ? OFFSET ?",
                String.valueOf(MessageStatus.msg_has_delete), String.valueOf(PAGE_SIZE), String.valueOf(Math.max(position, 0)));
    }

    /** The newest message of a peer that is not deleted, or null. */
    static MessageBean queryLastRecord(String tableName) {
        List<MessageBean> list = queryRecord(tableName, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    static long insertRecord(String tableName, MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("msg_id", bean.msg_id);
        values.put("msg_seq", bean.msg_seq);
        values.put("msg_timestamp", bean.msg_timestamp);
        values.put("msg_type", bean.msg_type);
        values.put("user_id", bean.user_id);
        values.put("isSelf", bean.isSelf);
        values.put("read", bean.read);
        values.put("peer_read", bean.peer_read);
        values.put("status", bean.status);
        values.put("summary", bean.summary);
        values.put("desrc", bean.desrc);
        values.put("desrc_ext", bean.desrc_ext);
        values.put("charge", bean.charge);
        values.put("custom_int", bean.custom_int);
        values.put("custom_string", bean.custom_string);
        values.put("custom_ext4", bean.custom_ext4);
        values.put("image_thumb_path", bean.image_thumb_path);
        values.put("image_large_path", bean.image_large_path);
        values.put("imagelocal_path", bean.imagelocal_path);
        values.put("voice_path", bean.voice_path);
        values.put("voice_duration", bean.voice_duration);
        values.put("video_path", bean.video_path);
        values.put("video_preview", bean.video_preview);
        values.put("video_duration", bean.video_duration);
        return getDatabase().insertWithOnConflict(table(tableName), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Updates the given columns of one message; the number of rows changed. */
    static int updateRecord(String tableName, String msgId, ContentValues values) {
        if (msgId == null) {
            return 0;
        }
        return (int) getDatabase().updateWithOnConflict(table(tableName), values, "`msg_id`=?", new String[]{msgId},
                SQLiteDatabase.CONFLICT_NONE);
    }

    /** Updates the given columns of every message of the table; the number of rows changed. */
    static int updateAllRecord(String tableName, ContentValues values, String where, String... whereArgs) {
        return (int) getDatabase().updateWithOnConflict(table(tableName), values, where, whereArgs,
                SQLiteDatabase.CONFLICT_NONE);
    }

    static int deleteRecord(String tableName, String msgId) {
        if (msgId == null) {
            return 0;
        }
        return getDatabase().delete(table(tableName), "`msg_id`=?", new String[]{msgId});
    }

    static int clearRecord(String tableName) {
        return getDatabase().delete(table(tableName), null, null);
    }

    /** Drops every message table. */
    static synchronized void dropAllTables() {
        DatabaseWrapper database = getDatabase();
        List<String> names = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name` LIKE ?",
                new String[]{tableNamePrefix + "%"});
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            String quoted = "`" + name.replace("`", "") + "`";
            database.execSQL("DROP TABLE IF EXISTS " + quoted);
            createdTables.remove(quoted);
        }
    }

    private static List<MessageBean> query(String sql, String... args) {
        List<MessageBean> list = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static MessageBean fromCursor(Cursor cursor) {
        MessageBean bean = new MessageBean();
        bean.msg_id = cursor.getString(cursor.getColumnIndexOrThrow("msg_id"));
        bean.msg_seq = cursor.getLong(cursor.getColumnIndexOrThrow("msg_seq"));
        bean.msg_timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("msg_timestamp"));
        bean.msg_type = cursor.getString(cursor.getColumnIndexOrThrow("msg_type"));
        bean.user_id = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
        bean.isSelf = cursor.getInt(cursor.getColumnIndexOrThrow("isSelf"));
        bean.read = cursor.getLong(cursor.getColumnIndexOrThrow("read"));
        bean.peer_read = cursor.getInt(cursor.getColumnIndexOrThrow("peer_read"));
        bean.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        bean.summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        bean.desrc = cursor.getString(cursor.getColumnIndexOrThrow("desrc"));
        bean.desrc_ext = cursor.getString(cursor.getColumnIndexOrThrow("desrc_ext"));
        bean.charge = cursor.getDouble(cursor.getColumnIndexOrThrow("charge"));
        bean.custom_int = cursor.getInt(cursor.getColumnIndexOrThrow("custom_int"));
        bean.custom_string = cursor.getString(cursor.getColumnIndexOrThrow("custom_string"));
        bean.custom_ext4 = cursor.getString(cursor.getColumnIndexOrThrow("custom_ext4"));
        bean.image_thumb_path = cursor.getString(cursor.getColumnIndexOrThrow("image_thumb_path"));
        bean.image_large_path = cursor.getString(cursor.getColumnIndexOrThrow("image_large_path"));
        bean.imagelocal_path = cursor.getString(cursor.getColumnIndexOrThrow("imagelocal_path"));
        bean.voice_path = cursor.getString(cursor.getColumnIndexOrThrow("voice_path"));
        bean.voice_duration = cursor.getLong(cursor.getColumnIndexOrThrow("voice_duration"));
        bean.video_path = cursor.getString(cursor.getColumnIndexOrThrow("video_path"));
        bean.video_preview = cursor.getString(cursor.getColumnIndexOrThrow("video_preview"));
        bean.video_duration = cursor.getLong(cursor.getColumnIndexOrThrow("video_duration"));
        return bean;
    }
}
