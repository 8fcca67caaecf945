/*
 * Converts OtherUserModel objects to and from DBFlow's write and read forms, using the column
 * properties of OtherUserModel_Table. DBFlow calls the bind methods when saving and loadFromCursor
 * when querying. The ContentValues and plain-statement forms delegate to the insert forms, so
 * inserts and updates write the same four columns in the same order. Existence checks and the
 * primary-key clause match on userid alone, so two models with the same userid address one row.
 */
package com.mm.michat.chat.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps OtherUserModel rows to and from the `OtherUserModel` table, keyed by userid. The column
 * order is the same in the SQL strings, the statement indices and the cursor reads.
 */
public final class OtherUserModel_Adapter extends ModelAdapter<OtherUserModel> {
  public OtherUserModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OtherUserModel> getModelClass() {
    return OtherUserModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return OtherUserModel_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OtherUserModel model) {
    // The String fields are null-checked and written as SQL NULL when absent. The primitive
    // timestamp and isbanned cannot be null and are written directly.
    if (model.userid != null) {
      values.put(OtherUserModel_Table.userid.getCursorKey(), model.userid);
    } else {
      values.putNull(OtherUserModel_Table.userid.getCursorKey());
    }
    if (model.json != null) {
      values.put(OtherUserModel_Table.json.getCursorKey(), model.json);
    } else {
      values.putNull(OtherUserModel_Table.json.getCursorKey());
    }
    values.put(OtherUserModel_Table.timestamp.getCursorKey(), model.timestamp);
    values.put(OtherUserModel_Table.isbanned.getCursorKey(), model.isbanned);
  }

  @Override
  public final void bindToContentValues(ContentValues values, OtherUserModel model) {
    // An update writes exactly what an insert writes, userid included.
    bindToInsertValues(values, model);
  }

  /**
   * start shifts every parameter index. With start 0, userid, json, timestamp and isbanned go to
   * parameters 1 to 4, matching the ? order of the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OtherUserModel model,
      int start) {
    if (model.userid != null) {
      statement.bindString(1 + start, model.userid);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.json != null) {
      statement.bindString(2 + start, model.json);
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, model.timestamp);
    // isbanned is an int but is bound with bindLong; the widening keeps 0 and -1 unchanged.
    statement.bindLong(4 + start, model.isbanned);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OtherUserModel model) {
    // Passing 0 makes the plain statement use the same parameter positions as the insert
    // statement.
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * A column that is absent (a table not yet migrated) or NULL resets the field to null or 0.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, OtherUserModel model) {
    // Columns are looked up by name rather than by position, so a cursor from a projection or an
    // older table still maps correctly.
    int index_userid = cursor.getColumnIndex("userid");
    if (index_userid != -1 && !cursor.isNull(index_userid)) {
      model.userid = cursor.getString(index_userid);
    } else {
      model.userid = null;
    }
    int index_json = cursor.getColumnIndex("json");
    if (index_json != -1 && !cursor.isNull(index_json)) {
      model.json = cursor.getString(index_json);
    } else {
      model.json = null;
    }
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.timestamp = cursor.getLong(index_timestamp);
    } else {
      model.timestamp = 0;
    }
    int index_isbanned = cursor.getColumnIndex("isbanned");
    if (index_isbanned != -1 && !cursor.isNull(index_isbanned)) {
      model.isbanned = cursor.getInt(index_isbanned);
    } else {
      model.isbanned = 0;
    }
  }

  @Override
  public final boolean exists(OtherUserModel model, DatabaseWrapper wrapper) {
    // Runs a COUNT over rows matching the userid clause; any count above zero means the row
    // exists.
    return new Select(Method.count()).from(OtherUserModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(OtherUserModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // userid is the table's primary key, so this single condition matches at most one row.
    clause.and(OtherUserModel_Table.userid.eq(model.userid));
    return clause;
  }

  @Override
  public final OtherUserModel newInstance() {
    return new OtherUserModel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return OtherUserModel_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery. The column order here must stay userid, json,
    // timestamp, isbanned to match the indices in bindToInsertStatement.
    return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`,`isbanned`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY(`userid`) keeps one row per user. IF NOT EXISTS leaves an existing table
    // untouched, so columns added later only appear through a migration.
    return "CREATE TABLE IF NOT EXISTS `OtherUserModel`(`userid` TEXT,`json` TEXT,`timestamp` INTEGER,`isbanned` INTEGER, PRIMARY KEY(`userid`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`,`isbanned`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks because the name is spliced into SQL as is.
    return "`OtherUserModel`";
  }
}
