/*
 * Maps PersonalListBean objects to and from the SQLite table `PersonalListBean` for the DBFlow
 * ModelAdapter framework. Writes go through ContentValues (bindToInsertValues,
 * bindToContentValues) or prepared statements (bindToInsertStatement, bindToStatement), and reads
 * go through loadFromCursor. Every column key comes from the shared property constants in
 * PersonalListBean_Table. Row identity rests on the auto-increment `id` column: the database
 * assigns it on insert, updateAutoIncrement copies it back into the model, and exists and
 * getPrimaryConditionClause match on it. The numeric bind positions must stay in the same order as
 * the column lists in getInsertStatementQuery and getCompiledStatementQuery, or values will land
 * in the wrong columns.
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
 * Holds no state of its own, so one instance can serve every PersonalListBean row; all per-row
 * data lives in the model passed to each call.
 */
public final class PersonalListBean_Adapter extends ModelAdapter<PersonalListBean> {

  public PersonalListBean_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PersonalListBean> getModelClass() {
    return PersonalListBean.class;
  }

  /**
   * Called with the row id the database produced for an insert; longValue narrows any Number
   * subtype to the long field, so later exists and update calls target that row.
   */
  @Override
  public final void updateAutoIncrement(PersonalListBean model, Number id) {
    model.id =  id.longValue();
  }

  /**
   * Boxes the primitive long id, so a model that was never saved reports 0 here rather than null.
   */
  @Override
  public final Number getAutoIncrementingId(PersonalListBean model) {
    return model.id;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PersonalListBean_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except `id`, so an insert built from these values lets SQLite choose the
   * key. Null fields are written with putNull rather than skipped, so the key is present and the
   * column is set to SQL NULL instead of being left out.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PersonalListBean model) {
    if (model.usernum != null) {
      values.put(PersonalListBean_Table.usernum.getCursorKey(), model.usernum);
    } else {
      values.putNull(PersonalListBean_Table.usernum.getCursorKey());
    }

    if (model.nickname != null) {
      values.put(PersonalListBean_Table.nickname.getCursorKey(), model.nickname);
    } else {
      values.putNull(PersonalListBean_Table.nickname.getCursorKey());
    }

    if (model.follow_num != null) {
      values.put(PersonalListBean_Table.follow_num.getCursorKey(), model.follow_num);
    } else {
      values.putNull(PersonalListBean_Table.follow_num.getCursorKey());
    }

    if (model.headpho != null) {
      values.put(PersonalListBean_Table.headpho.getCursorKey(), model.headpho);
    } else {
      values.putNull(PersonalListBean_Table.headpho.getCursorKey());
    }

    if (model.videourl != null) {
      values.put(PersonalListBean_Table.videourl.getCursorKey(), model.videourl);
    } else {
      values.putNull(PersonalListBean_Table.videourl.getCursorKey());
    }

    if (model.verify != null) {
      values.put(PersonalListBean_Table.verify.getCursorKey(), model.verify);
    } else {
      values.putNull(PersonalListBean_Table.verify.getCursorKey());
    }

    // is_vip is a primitive int, so it has no null branch and is always written; an unset model
    // stores 0.
    values.put(PersonalListBean_Table.is_vip.getCursorKey(), model.is_vip);

    if (model.soundprice != null) {
      values.put(PersonalListBean_Table.soundprice.getCursorKey(), model.soundprice);
    } else {
      values.putNull(PersonalListBean_Table.soundprice.getCursorKey());
    }

    if (model.videoprice != null) {
      values.put(PersonalListBean_Table.videoprice.getCursorKey(), model.videoprice);
    } else {
      values.putNull(PersonalListBean_Table.videoprice.getCursorKey());
    }

    if (model.hint != null) {
      values.put(PersonalListBean_Table.hint.getCursorKey(), model.hint);
    } else {
      values.putNull(PersonalListBean_Table.hint.getCursorKey());
    }

    if (model.rechargemoney != null) {
      values.put(PersonalListBean_Table.rechargemoney.getCursorKey(), model.rechargemoney);
    } else {
      values.putNull(PersonalListBean_Table.rechargemoney.getCursorKey());
    }

    if (model.rechargemoneydesc != null) {
      values.put(PersonalListBean_Table.rechargemoneydesc.getCursorKey(), model.rechargemoneydesc);
    } else {
      values.putNull(PersonalListBean_Table.rechargemoneydesc.getCursorKey());
    }

    if (model.gopay != null) {
      values.put(PersonalListBean_Table.gopay.getCursorKey(), model.gopay);
    } else {
      values.putNull(PersonalListBean_Table.gopay.getCursorKey());
    }

    if (model.goexchange != null) {
      values.put(PersonalListBean_Table.goexchange.getCursorKey(), model.goexchange);
    } else {
      values.putNull(PersonalListBean_Table.goexchange.getCursorKey());
    }

    if (model.earnedmoney != null) {
      values.put(PersonalListBean_Table.earnedmoney.getCursorKey(), model.earnedmoney);
    } else {
      values.putNull(PersonalListBean_Table.earnedmoney.getCursorKey());
    }

    if (model.earnedmoneydesc != null) {
      values.put(PersonalListBean_Table.earnedmoneydesc.getCursorKey(), model.earnedmoneydesc);
    } else {
      values.putNull(PersonalListBean_Table.earnedmoneydesc.getCursorKey());
    }

    if (model.helps_url != null) {
      values.put(PersonalListBean_Table.helps_url.getCursorKey(), model.helps_url);
    } else {
      values.putNull(PersonalListBean_Table.helps_url.getCursorKey());
    }

    if (model.boxmenujson != null) {
      values.put(PersonalListBean_Table.boxmenujson.getCursorKey(), model.boxmenujson);
    } else {
      values.putNull(PersonalListBean_Table.boxmenujson.getCursorKey());
    }

    if (model.linemenujson != null) {
      values.put(PersonalListBean_Table.linemenujson.getCursorKey(), model.linemenujson);
    } else {
      values.putNull(PersonalListBean_Table.linemenujson.getCursorKey());
    }
  }

  /**
   * Puts `id` first and then reuses bindToInsertValues for the other 19 columns, giving a full-row
   * value set keyed by the known id.
   */
  @Override
  public final void bindToContentValues(ContentValues values, PersonalListBean model) {
    values.put(PersonalListBean_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * start is the number of placeholders already used before the first column here. Each field
   * binds to start plus its 1-based position in the insert column list, for 19 positions in all.
   * With start 0, usernum goes to placeholder 1 and linemenujson to 19, which matches
   * getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PersonalListBean model, int start) {
    if (model.usernum != null) {
      statement.bindString(start + 1, model.usernum);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.nickname != null) {
      statement.bindString(start + 2, model.nickname);
    } else {
      statement.bindNull(start + 2);
    }

    if (model.follow_num != null) {
      statement.bindString(start + 3, model.follow_num);
    } else {
      statement.bindNull(start + 3);
    }

    if (model.headpho != null) {
      statement.bindString(start + 4, model.headpho);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.videourl != null) {
      statement.bindString(start + 5, model.videourl);
    } else {
      statement.bindNull(start + 5);
    }

    if (model.verify != null) {
      statement.bindString(start + 6, model.verify);
    } else {
      statement.bindNull(start + 6);
    }

    // The int is widened to long for bindLong; SQLite stores it in the INTEGER column declared in
    // getCreationQuery.
    statement.bindLong(start + 7, model.is_vip);

    if (model.soundprice != null) {
      statement.bindString(start + 8, model.soundprice);
    } else {
      statement.bindNull(start + 8);
    }

    if (model.videoprice != null) {
      statement.bindString(start + 9, model.videoprice);
    } else {
      statement.bindNull(start + 9);
    }

    if (model.hint != null) {
      statement.bindString(start + 10, model.hint);
    } else {
      statement.bindNull(start + 10);
    }

    if (model.rechargemoney != null) {
      statement.bindString(start + 11, model.rechargemoney);
    } else {
      statement.bindNull(start + 11);
    }

    if (model.rechargemoneydesc != null) {
      statement.bindString(start + 12, model.rechargemoneydesc);
    } else {
      statement.bindNull(start + 12);
    }

    if (model.gopay != null) {
      statement.bindString(start + 13, model.gopay);
    } else {
      statement.bindNull(start + 13);
    }

    if (model.goexchange != null) {
      statement.bindString(start + 14, model.goexchange);
    } else {
      statement.bindNull(start + 14);
    }

    if (model.earnedmoney != null) {
      statement.bindString(start + 15, model.earnedmoney);
    } else {
      statement.bindNull(start + 15);
    }

    if (model.earnedmoneydesc != null) {
      statement.bindString(start + 16, model.earnedmoneydesc);
    } else {
      statement.bindNull(start + 16);
    }

    if (model.helps_url != null) {
      statement.bindString(start + 17, model.helps_url);
    } else {
      statement.bindNull(start + 17);
    }

    if (model.boxmenujson != null) {
      statement.bindString(start + 18, model.boxmenujson);
    } else {
      statement.bindNull(start + 18);
    }

    if (model.linemenujson != null) {
      statement.bindString(start + 19, model.linemenujson);
    } else {
      statement.bindNull(start + 19);
    }
  }

  /**
   * Binds `id` at placeholder 1 and passes start 1, so the other columns shift one place to the
   * right. usernum lands on 2 and linemenujson on 20, matching the 20 placeholders of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, PersonalListBean model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Columns are found by name, so the cursor's column order does not matter and a projection with
   * only some columns still works. A column that is missing (index -1) or NULL resets its field to
   * null or 0, so a reused model never keeps values from an earlier row.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, PersonalListBean model) {
    int index_id = cursor.getColumnIndex("id");
    // A missing or NULL id becomes 0, which exists treats as "not stored" without running a query.
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }

    int index_usernum = cursor.getColumnIndex("usernum");
    if(index_usernum != -1 && !cursor.isNull(index_usernum)) {
      model.usernum = cursor.getString(index_usernum);
    } else {
      model.usernum = null;
    }

    int index_nickname = cursor.getColumnIndex("nickname");
    if(index_nickname != -1 && !cursor.isNull(index_nickname)) {
      model.nickname = cursor.getString(index_nickname);
    } else {
      model.nickname = null;
    }

    int index_follow_num = cursor.getColumnIndex("follow_num");
    if(index_follow_num != -1 && !cursor.isNull(index_follow_num)) {
      model.follow_num = cursor.getString(index_follow_num);
    } else {
      model.follow_num = null;
    }

    int index_headpho = cursor.getColumnIndex("headpho");
    if(index_headpho != -1 && !cursor.isNull(index_headpho)) {
      model.headpho = cursor.getString(index_headpho);
    } else {
      model.headpho = null;
    }

    int index_videourl = cursor.getColumnIndex("videourl");
    if(index_videourl != -1 && !cursor.isNull(index_videourl)) {
      model.videourl = cursor.getString(index_videourl);
    } else {
      model.videourl = null;
    }

    int index_verify = cursor.getColumnIndex("verify");
    if(index_verify != -1 && !cursor.isNull(index_verify)) {
      model.verify = cursor.getString(index_verify);
    } else {
      model.verify = null;
    }

    // Missing and NULL both give 0, so after loading these cannot be told apart from a stored 0.
    int index_is_vip = cursor.getColumnIndex("is_vip");
    if(index_is_vip != -1 && !cursor.isNull(index_is_vip)) {
      model.is_vip = cursor.getInt(index_is_vip);
    } else {
      model.is_vip = 0;
    }

    int index_soundprice = cursor.getColumnIndex("soundprice");
    if(index_soundprice != -1 && !cursor.isNull(index_soundprice)) {
      model.soundprice = cursor.getString(index_soundprice);
    } else {
      model.soundprice = null;
    }

    int index_videoprice = cursor.getColumnIndex("videoprice");
    if(index_videoprice != -1 && !cursor.isNull(index_videoprice)) {
      model.videoprice = cursor.getString(index_videoprice);
    } else {
      model.videoprice = null;
    }

    int index_hint = cursor.getColumnIndex("hint");
    if(index_hint != -1 && !cursor.isNull(index_hint)) {
      model.hint = cursor.getString(index_hint);
    } else {
      model.hint = null;
    }

    int index_rechargemoney = cursor.getColumnIndex("rechargemoney");
    if(index_rechargemoney != -1 && !cursor.isNull(index_rechargemoney)) {
      model.rechargemoney = cursor.getString(index_rechargemoney);
    } else {
      model.rechargemoney = null;
    }

    int index_rechargemoneydesc = cursor.getColumnIndex("rechargemoneydesc");
    if(index_rechargemoneydesc != -1 && !cursor.isNull(index_rechargemoneydesc)) {
      model.rechargemoneydesc = cursor.getString(index_rechargemoneydesc);
    } else {
      model.rechargemoneydesc = null;
    }

    int index_gopay = cursor.getColumnIndex("gopay");
    if(index_gopay != -1 && !cursor.isNull(index_gopay)) {
      model.gopay = cursor.getString(index_gopay);
    } else {
      model.gopay = null;
    }

    int index_goexchange = cursor.getColumnIndex("goexchange");
    if(index_goexchange != -1 && !cursor.isNull(index_goexchange)) {
      model.goexchange = cursor.getString(index_goexchange);
    } else {
      model.goexchange = null;
    }

    int index_earnedmoney = cursor.getColumnIndex("earnedmoney");
    if(index_earnedmoney != -1 && !cursor.isNull(index_earnedmoney)) {
      model.earnedmoney = cursor.getString(index_earnedmoney);
    } else {
      model.earnedmoney = null;
    }

    int index_earnedmoneydesc = cursor.getColumnIndex("earnedmoneydesc");
    if(index_earnedmoneydesc != -1 && !cursor.isNull(index_earnedmoneydesc)) {
      model.earnedmoneydesc = cursor.getString(index_earnedmoneydesc);
    } else {
      model.earnedmoneydesc = null;
    }

    int index_helps_url = cursor.getColumnIndex("helps_url");
    if(index_helps_url != -1 && !cursor.isNull(index_helps_url)) {
      model.helps_url = cursor.getString(index_helps_url);
    } else {
      model.helps_url = null;
    }

    int index_boxmenujson = cursor.getColumnIndex("boxmenujson");
    if(index_boxmenujson != -1 && !cursor.isNull(index_boxmenujson)) {
      model.boxmenujson = cursor.getString(index_boxmenujson);
    } else {
      model.boxmenujson = null;
    }

    int index_linemenujson = cursor.getColumnIndex("linemenujson");
    if(index_linemenujson != -1 && !cursor.isNull(index_linemenujson)) {
      model.linemenujson = cursor.getString(index_linemenujson);
    } else {
      model.linemenujson = null;
    }
  }

  /**
   * Returns false at once for any id of 0 or below. Otherwise it runs SELECT COUNT(*) with the id
   * condition on the given wrapper. Example: id 0 gives false with no database access, while id 7
   * counts rows WHERE id = 7 and returns true only if that count is above 0.
   */
  @Override
  public final boolean exists(PersonalListBean model, DatabaseWrapper wrapper) {
    return model.id > 0 && new Select(Method.count()).from(PersonalListBean.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * The primary key is the single `id` column, so the clause holds exactly one equality on
   * model.id.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(PersonalListBean model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PersonalListBean_Table.id.eq(model.id));
    return clause;
  }

  /**
   * Uses the no-argument constructor; loadFromCursor then overwrites every mapped field.
   */
  @Override
  public final PersonalListBean newInstance() {
    return new PersonalListBean();
  }

  /**
   * Delegates to the table's lookup, which throws IllegalArgumentException for names it does not
   * know.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return PersonalListBean_Table.getProperty(name);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Full-row insert that includes `id`: 20 columns and 20 placeholders, bound by bindToStatement
   * in this exact order.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PersonalListBean`(`id`,`usernum`,`nickname`,`follow_num`,`headpho`,`videourl`,`verify`,`is_vip`,`soundprice`,`videoprice`,`hint`,`rechargemoney`,`rechargemoneydesc`,`gopay`,`goexchange`,`earnedmoney`,`earnedmoneydesc`,`helps_url`,`boxmenujson`,`linemenujson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `IF NOT EXISTS` makes repeated creation a no-op. `usernum` is UNIQUE ON CONFLICT FAIL, so
    // inserting a second row with the same non-null usernum makes that statement fail instead of
    // replacing or ignoring the row. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `PersonalListBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`usernum` TEXT UNIQUE ON CONFLICT FAIL,`nickname` TEXT,`follow_num` TEXT,`headpho` TEXT,`videourl` TEXT,`verify` TEXT,`is_vip` INTEGER,`soundprice` TEXT,`videoprice` TEXT,`hint` TEXT,`rechargemoney` TEXT,`rechargemoneydesc` TEXT,`gopay` TEXT,`goexchange` TEXT,`earnedmoney` TEXT,`earnedmoneydesc` TEXT,`helps_url` TEXT,`boxmenujson` TEXT,`linemenujson` TEXT);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so SQLite assigns it; the 19 placeholders follow the column order used by
    // bindToInsertStatement with start 0.
    return "INSERT INTO `PersonalListBean`(`usernum`,`nickname`,`follow_num`,`headpho`,`videourl`,`verify`,`is_vip`,`soundprice`,`videoprice`,`hint`,`rechargemoney`,`rechargemoneydesc`,`gopay`,`goexchange`,`earnedmoney`,`earnedmoneydesc`,`helps_url`,`boxmenujson`,`linemenujson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned already wrapped in backticks, the same form used inside the SQL strings above.
    return "`PersonalListBean`";
  }
}
