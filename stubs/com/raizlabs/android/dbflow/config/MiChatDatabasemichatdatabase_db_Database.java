// Stand-in for the database definition DBFlow 4's annotation processor writes for the app's
// @Database class com.mm.michat.db.MiChatDatabase: its tables (the app's *_Adapter classes), its
// migrations, its name and version.
package com.raizlabs.android.dbflow.config;

import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.chat.entity.OtherUserModel_Adapter;
import com.mm.michat.db.MiChatDatabase;
import com.mm.michat.personal.entity.MyUserInfoForSelfModel_Adapter;
import com.mm.michat.personal.entity.PersonalHintTime_Adapter;
import com.mm.michat.personal.entity.PersonalInfo_Adapter;
import com.mm.michat.personal.entity.PersonalListBean_Adapter;

public final class MiChatDatabasemichatdatabase_db_Database extends DatabaseDefinition {

    public MiChatDatabasemichatdatabase_db_Database(DatabaseHolder holder) {
        addMigration(2, new MiChatDatabase.Migration2OtherUserModel(OtherUserModel.class));
        addModelAdapter(new OtherUserModel_Adapter(holder, this), holder);
        addModelAdapter(new PersonalInfo_Adapter(holder, this), holder);
        addModelAdapter(new PersonalListBean_Adapter(holder, this), holder);
        addModelAdapter(new MyUserInfoForSelfModel_Adapter(holder, this), holder);
        addModelAdapter(new PersonalHintTime_Adapter(holder, this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return MiChatDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return MiChatDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return MiChatDatabase.VERSION;
    }
}
