/*
 * Lets DBFlow store MyUserInfoForSelfModel in SQLite. It binds the two string fields to
 * ContentValues or to compiled statements, reads them back from a Cursor, and finds a row by type
 * alone. Writes bind in the column order type then responsejson, which matches the INSERT text.
 * exists and getPrimaryConditionClause share the same key condition.
 */
package com.mm.michat.personal.entity;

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
 * Maps MyUserInfoForSelfModel rows to and from the `MyUserInfoForSelfModel` table, keyed by type.
 */
public final class MyUserInfoForSelfModel_Adapter extends ModelAdapter<MyUserInfoForSelfModel> {
  /**
   * holder is not used; only the database definition is passed to the superclass.
   */
  public MyUserInfoForSelfModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MyUserInfoForSelfModel> getModelClass() {
    return MyUserInfoForSelfModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return MyUserInfoForSelfModel_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MyUserInfoForSelfModel model) {
    // A null field is stored as SQL NULL rather than skipped, so every insert sets both columns.
    if (model.type != null) {
      values.put(MyUserInfoForSelfModel_Table.type.getCursorKey(), model.type);
    } else {
      values.putNull(MyUserInfoForSelfModel_Table.type.getCursorKey());
    }
    if (model.responsejson != null) {
      values.put(MyUserInfoForSelfModel_Table.responsejson.getCursorKey(), model.responsejson);
    } else {
      values.putNull(MyUserInfoForSelfModel_Table.responsejson.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, MyUserInfoForSelfModel model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MyUserInfoForSelfModel model,
      int start) {
    // Statement indexes are 1-based and shifted by start: with start 0, type binds to 1 and
    // responsejson to 2, matching the two placeholders of the INSERT.
    if (model.type != null) {
      statement.bindString(1 + start, model.type);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.responsejson != null) {
      statement.bindString(2 + start, model.responsejson);
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MyUserInfoForSelfModel model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, MyUserInfoForSelfModel model) {
    // Each column is looked up by name. A column missing from the cursor (index -1) or holding
    // NULL leaves the field null, so a partial projection does not throw.
    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.type = cursor.getString(index_type);
    } else {
      model.type = null;
    }
    int index_responsejson = cursor.getColumnIndex("responsejson");
    if (index_responsejson != -1 && !cursor.isNull(index_responsejson)) {
      model.responsejson = cursor.getString(index_responsejson);
    } else {
      model.responsejson = null;
    }
  }

  @Override
  public final boolean exists(MyUserInfoForSelfModel model, DatabaseWrapper wrapper) {
    // Counts the rows whose type equals the model's and is true when there is at least one.
    return new Select(Method.count()).from(MyUserInfoForSelfModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(MyUserInfoForSelfModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // type is the only key column, so the key condition is this one equality.
    clause.and(MyUserInfoForSelfModel_Table.type.eq(model.type));
    return clause;
  }

  @Override
  public final MyUserInfoForSelfModel newInstance() {
    return new MyUserInfoForSelfModel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return MyUserInfoForSelfModel_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MyUserInfoForSelfModel`(`type`,`responsejson`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // type is the primary key, so each non-null type value can occur in at most one row.
    return "CREATE TABLE IF NOT EXISTS `MyUserInfoForSelfModel`(`type` TEXT,`responsejson` TEXT, PRIMARY KEY(`type`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `MyUserInfoForSelfModel`(`type`,`responsejson`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`MyUserInfoForSelfModel`";
  }
}
