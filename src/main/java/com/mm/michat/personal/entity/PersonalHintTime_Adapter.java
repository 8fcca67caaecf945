/*
 * Lets DBFlow store PersonalHintTime in SQLite in three columns: type as the TEXT key, then time
 * and isClick as INTEGER. bindToInsertValues and bindToInsertStatement write the columns in the
 * order type, time, isClick that the INSERT text expects. loadFromCursor reads them back, and
 * exists and getPrimaryConditionClause find a row by type alone.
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
 * Maps PersonalHintTime rows to and from the `PersonalHintTime` table, keyed by type. isClick is
 * stored as INTEGER 1 or 0.
 */
public final class PersonalHintTime_Adapter extends ModelAdapter<PersonalHintTime> {
  public PersonalHintTime_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PersonalHintTime> getModelClass() {
    return PersonalHintTime.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PersonalHintTime_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PersonalHintTime model) {
    if (model.type != null) {
      values.put(PersonalHintTime_Table.type.getCursorKey(), model.type);
    } else {
      values.putNull(PersonalHintTime_Table.type.getCursorKey());
    }
    // time and isClick are primitives and never null, so they are always written; only type can be
    // NULL.
    values.put(PersonalHintTime_Table.time.getCursorKey(), model.time);
    values.put(PersonalHintTime_Table.isClick.getCursorKey(), model.isClick ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PersonalHintTime model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PersonalHintTime model,
      int start) {
    if (model.type != null) {
      statement.bindString(1 + start, model.type);
    } else {
      statement.bindNull(1 + start);
    }
    // With start 0 the values bind to placeholders 1, 2 and 3. bindLong widens the int time
    // without loss.
    statement.bindLong(2 + start, model.time);
    statement.bindLong(3 + start, model.isClick ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PersonalHintTime model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PersonalHintTime model) {
    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.type = cursor.getString(index_type);
    } else {
      model.type = null;
    }
    int index_time = cursor.getColumnIndex("time");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      // A missing or NULL time column reads back as 0.
      model.time = cursor.getInt(index_time);
    } else {
      model.time = 0;
    }
    int index_isClick = cursor.getColumnIndex("isClick");
    if (index_isClick != -1 && !cursor.isNull(index_isClick)) {
      // Only a stored 1 reads back as true. A 0, any other number such as 2, a NULL or a missing
      // column all give false.
      model.isClick = cursor.getInt(index_isClick) == 1;
    } else {
      model.isClick = false;
    }
  }

  @Override
  public final boolean exists(PersonalHintTime model, DatabaseWrapper wrapper) {
    // True when at least one row has this model's type.
    return new Select(Method.count()).from(PersonalHintTime.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PersonalHintTime model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PersonalHintTime_Table.type.eq(model.type));
    return clause;
  }

  @Override
  public final PersonalHintTime newInstance() {
    return new PersonalHintTime();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PersonalHintTime_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PersonalHintTime`(`type`,`time`,`isClick`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // type is the primary key, so each non-null type value can occur in only one row, and a second
    // hint for the same item cannot sit beside the first.
    return "CREATE TABLE IF NOT EXISTS `PersonalHintTime`(`type` TEXT,`time` INTEGER,`isClick` INTEGER, PRIMARY KEY(`type`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PersonalHintTime`(`type`,`time`,`isClick`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`PersonalHintTime`";
  }
}
