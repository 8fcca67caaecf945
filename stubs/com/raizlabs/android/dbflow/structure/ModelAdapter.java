// Stand-in for DBFlow 4's ModelAdapter: the generated per-table adapter's base. Writes go through
// the adapter's own SQL and bind methods, so every value reaches SQLite as a bind argument.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves, inserts, updates and deletes here tell no model-change listeners, unlike DBFlow, whose
 * ModelSaver notifies them after each successful write.
 */
public abstract class ModelAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract BaseProperty getProperty(String columnName);

    public abstract TModel newInstance();

    public abstract void loadFromCursor(Cursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToContentValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    /** Called after an insert with the new row id; tables with an auto-increment key copy it back. */
    public void updateAutoIncrement(TModel model, Number id) {
    }

    public Number getAutoIncrementingId(TModel model) {
        throw new IllegalStateException(getModelClass() + " has no auto-incrementing primary key");
    }

    public String getAutoIncrementingColumnName() {
        throw new IllegalStateException(getModelClass() + " has no auto-incrementing primary key");
    }

    public boolean exists(TModel model) {
        return exists(model, getDatabase());
    }

    /** Updates the row when it exists, otherwise inserts it. */
    public boolean save(TModel model) {
        DatabaseWrapper database = getDatabase();
        boolean saved = exists(model, database) && update(model, database);
        if (!saved) {
            saved = insert(model, database) > -1;
        }
        return saved;
    }

    public long insert(TModel model) {
        return insert(model, getDatabase());
    }

    public boolean update(TModel model) {
        return update(model, getDatabase());
    }

    public boolean delete(TModel model) {
        List<String> args = new ArrayList<>();
        String where = where(model, args);
        boolean deleted = getDatabase().delete(getTableName(), where, args.toArray(new String[0])) != 0;
        if (deleted) {
            updateAutoIncrement(model, 0);
        }
        return deleted;
    }

    private long insert(TModel model, DatabaseWrapper database) {
        // A new insert statement is compiled and closed on every call, where DBFlow's ModelAdapter
        // compiles its insert statement once and reuses it.
        DatabaseStatement statement = database.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    private boolean update(TModel model, DatabaseWrapper database) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        String where = where(model, args);
        return database.updateWithOnConflict(getTableName(), values, where, args.toArray(new String[0]),
                SQLiteDatabase.CONFLICT_NONE) != 0;
    }

    private String where(TModel model, List<String> args) {
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return where.toString();
    }

    private DatabaseWrapper getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }
}
