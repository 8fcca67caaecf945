// Stand-in for DBFlow 4's FlowManager: holds the context and the generated database holder, and
// finds a table's database and ModelAdapter. Databases open on first use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {

    private static FlowConfig config;
    private static DatabaseHolder holder;

    /** Each call starts from a fresh holder, so databases reopen on the given context. */
    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        holder = new GeneratedDatabaseHolder();
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) has not been called");
        }
        return config.getContext();
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = getHolder().databaseClassLookupMap.get(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("Database " + databaseClass + " is not registered");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = getHolder().databaseDefinitionMap.get(table);
        if (definition == null) {
            throw new IllegalArgumentException("Model " + table + " is not registered with a database");
        }
        return definition;
    }

    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    private static DatabaseHolder getHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) has not been called");
        }
        return holder;
    }
}
