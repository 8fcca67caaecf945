// Stand-in for the GeneratedDatabaseHolder that DBFlow 4's annotation processor writes for the app:
// registers the app's one database, MiChatDatabase.
package com.raizlabs.android.dbflow.config;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new MiChatDatabasemichatdatabase_db_Database(this);
    }
}
