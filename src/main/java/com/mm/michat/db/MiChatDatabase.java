/*
 * Declares the DBFlow database by name and schema version, and registers one migration, run when
 * the schema reaches version 2, that alters the OtherUserModel table before DBFlow migrates it.
 */
package com.mm.michat.db;

import com.mm.michat.chat.entity.OtherUserModel;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = MiChatDatabase.NAME, version = MiChatDatabase.VERSION)
public class MiChatDatabase {

    public static final int VERSION = 4;
    public static final String NAME = "michatdatabase_db";

    @Migration(version = 2, database = MiChatDatabase.class)
    public static class Migration2OtherUserModel extends AlterTableMigration<OtherUserModel> {

        public Migration2OtherUserModel(Class<OtherUserModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Both columns are SQLite INTEGER, matching the whole-second save time and the numeric
            // banned flag that the model stores.
            addColumn(SQLiteType.INTEGER, "timestamp");
            addColumn(SQLiteType.INTEGER, "isbanned");
        }
    }
}
