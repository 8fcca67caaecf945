/*
 * Maps PersonalInfo objects to and from rows of one SQLite table through DBFlow's ModelAdapter
 * contract, so the framework can create the table, insert, update, test existence and load rows.
 * Writing takes two parallel paths. bindToInsertValues fills a ContentValues by column name.
 * bindToInsertStatement binds the same 47 fields by position into the INSERT text from
 * getInsertStatementQuery and getCompiledStatementQuery. Reading goes the other way in
 * loadFromCursor, which finds each column by name, while exists builds its COUNT query from the
 * userid-only clause of getPrimaryConditionClause. Column names, order and types must stay the
 * same in every method here and in PersonalInfo_Table.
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
 * Holds no fields of its own, and every method reads or writes only its arguments, so one instance
 * can serve every PersonalInfo row. The class and all its overrides are final.
 */
public final class PersonalInfo_Adapter extends ModelAdapter<PersonalInfo> {
  /**
   * The holder argument is not used; only the database definition is passed to ModelAdapter.
   */
  public PersonalInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PersonalInfo> getModelClass() {
    // Lets the framework match PersonalInfo operations and query results to this adapter.
    return PersonalInfo.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // The property list lives in PersonalInfo_Table, and none of the bind, load or SQL methods
    // here read it. A column added there must also be added by hand to each of them.
    return PersonalInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PersonalInfo model) {
    // id is put with no null branch, and loadFromCursor assigns it with getLong or 0, so it is
    // handled as a plain number. It is an ordinary INTEGER column here, not the key, so nothing in
    // this class makes it unique or generates it.
    values.put(PersonalInfo_Table.id.getCursorKey(), model.id);
    // userid is the key column. A null here is still written as SQL NULL, and since
    // getPrimaryConditionClause matches on this field alone, rows can only be told apart by their
    // userid values.
    if (model.userid != null) {
      values.put(PersonalInfo_Table.userid.getCursorKey(), model.userid);
    } else {
      values.putNull(PersonalInfo_Table.userid.getCursorKey());
    }
    if (model.usersig != null) {
      values.put(PersonalInfo_Table.usersig.getCursorKey(), model.usersig);
    } else {
      values.putNull(PersonalInfo_Table.usersig.getCursorKey());
    }
    if (model.usernum != null) {
      values.put(PersonalInfo_Table.usernum.getCursorKey(), model.usernum);
    } else {
      values.putNull(PersonalInfo_Table.usernum.getCursorKey());
    }
    if (model.nickname != null) {
      values.put(PersonalInfo_Table.nickname.getCursorKey(), model.nickname);
    } else {
      values.putNull(PersonalInfo_Table.nickname.getCursorKey());
    }
    if (model.birthday != null) {
      values.put(PersonalInfo_Table.birthday.getCursorKey(), model.birthday);
    } else {
      values.putNull(PersonalInfo_Table.birthday.getCursorKey());
    }
    if (model.memoText != null) {
      values.put(PersonalInfo_Table.memoText.getCursorKey(), model.memoText);
    } else {
      values.putNull(PersonalInfo_Table.memoText.getCursorKey());
    }
    if (model.memoSound != null) {
      values.put(PersonalInfo_Table.memoSound.getCursorKey(), model.memoSound);
    } else {
      values.putNull(PersonalInfo_Table.memoSound.getCursorKey());
    }
    // age is stored as text, like the other string fields, while the four fields after it are
    // numeric.
    if (model.age != null) {
      values.put(PersonalInfo_Table.age.getCursorKey(), model.age);
    } else {
      values.putNull(PersonalInfo_Table.age.getCursorKey());
    }
    // edu, blood, income and house are put without a null check, unlike the text fields around
    // them. loadFromCursor reads them with getInt and turns a missing or NULL column into 0.
    values.put(PersonalInfo_Table.edu.getCursorKey(), model.edu);
    values.put(PersonalInfo_Table.blood.getCursorKey(), model.blood);
    values.put(PersonalInfo_Table.income.getCursorKey(), model.income);
    values.put(PersonalInfo_Table.house.getCursorKey(), model.house);
    // From area onward every field is text and follows the same put-or-putNull pattern. Block
    // order does not change the result here, because ContentValues is keyed by name, but it is
    // kept in step with the positional binding in bindToInsertStatement.
    if (model.area != null) {
      values.put(PersonalInfo_Table.area.getCursorKey(), model.area);
    } else {
      values.putNull(PersonalInfo_Table.area.getCursorKey());
    }
    if (model.interest != null) {
      values.put(PersonalInfo_Table.interest.getCursorKey(), model.interest);
    } else {
      values.putNull(PersonalInfo_Table.interest.getCursorKey());
    }
    if (model.work != null) {
      values.put(PersonalInfo_Table.work.getCursorKey(), model.work);
    } else {
      values.putNull(PersonalInfo_Table.work.getCursorKey());
    }
    if (model.height != null) {
      values.put(PersonalInfo_Table.height.getCursorKey(), model.height);
    } else {
      values.putNull(PersonalInfo_Table.height.getCursorKey());
    }
    if (model.wc != null) {
      values.put(PersonalInfo_Table.wc.getCursorKey(), model.wc);
    } else {
      values.putNull(PersonalInfo_Table.wc.getCursorKey());
    }
    if (model.headpho != null) {
      values.put(PersonalInfo_Table.headpho.getCursorKey(), model.headpho);
    } else {
      values.putNull(PersonalInfo_Table.headpho.getCursorKey());
    }
    if (model.midleheadpho != null) {
      values.put(PersonalInfo_Table.midleheadpho.getCursorKey(), model.midleheadpho);
    } else {
      values.putNull(PersonalInfo_Table.midleheadpho.getCursorKey());
    }
    if (model.smallheadpho != null) {
      values.put(PersonalInfo_Table.smallheadpho.getCursorKey(), model.smallheadpho);
    } else {
      values.putNull(PersonalInfo_Table.smallheadpho.getCursorKey());
    }
    if (model.videourl != null) {
      values.put(PersonalInfo_Table.videourl.getCursorKey(), model.videourl);
    } else {
      values.putNull(PersonalInfo_Table.videourl.getCursorKey());
    }
    if (model.verify != null) {
      values.put(PersonalInfo_Table.verify.getCursorKey(), model.verify);
    } else {
      values.putNull(PersonalInfo_Table.verify.getCursorKey());
    }
    if (model.checkHeadpho != null) {
      values.put(PersonalInfo_Table.checkHeadpho.getCursorKey(), model.checkHeadpho);
    } else {
      values.putNull(PersonalInfo_Table.checkHeadpho.getCursorKey());
    }
    if (model.checkvideourl != null) {
      values.put(PersonalInfo_Table.checkvideourl.getCursorKey(), model.checkvideourl);
    } else {
      values.putNull(PersonalInfo_Table.checkvideourl.getCursorKey());
    }
    if (model.canvideo != null) {
      values.put(PersonalInfo_Table.canvideo.getCursorKey(), model.canvideo);
    } else {
      values.putNull(PersonalInfo_Table.canvideo.getCursorKey());
    }
    if (model.canvoice != null) {
      values.put(PersonalInfo_Table.canvoice.getCursorKey(), model.canvoice);
    } else {
      values.putNull(PersonalInfo_Table.canvoice.getCursorKey());
    }
    // The price and money fields, including the min and max price pairs, are stored as TEXT like
    // every other string field. No numeric conversion or range check happens at this layer.
    if (model.videoprice != null) {
      values.put(PersonalInfo_Table.videoprice.getCursorKey(), model.videoprice);
    } else {
      values.putNull(PersonalInfo_Table.videoprice.getCursorKey());
    }
    if (model.soundprice != null) {
      values.put(PersonalInfo_Table.soundprice.getCursorKey(), model.soundprice);
    } else {
      values.putNull(PersonalInfo_Table.soundprice.getCursorKey());
    }
    if (model.assess != null) {
      values.put(PersonalInfo_Table.assess.getCursorKey(), model.assess);
    } else {
      values.putNull(PersonalInfo_Table.assess.getCursorKey());
    }
    if (model.plutevalue != null) {
      values.put(PersonalInfo_Table.plutevalue.getCursorKey(), model.plutevalue);
    } else {
      values.putNull(PersonalInfo_Table.plutevalue.getCursorKey());
    }
    if (model.star_level != null) {
      values.put(PersonalInfo_Table.star_level.getCursorKey(), model.star_level);
    } else {
      values.putNull(PersonalInfo_Table.star_level.getCursorKey());
    }
    if (model.charmvalue != null) {
      values.put(PersonalInfo_Table.charmvalue.getCursorKey(), model.charmvalue);
    } else {
      values.putNull(PersonalInfo_Table.charmvalue.getCursorKey());
    }
    if (model.minsoundprice != null) {
      values.put(PersonalInfo_Table.minsoundprice.getCursorKey(), model.minsoundprice);
    } else {
      values.putNull(PersonalInfo_Table.minsoundprice.getCursorKey());
    }
    if (model.maxsoundprice != null) {
      values.put(PersonalInfo_Table.maxsoundprice.getCursorKey(), model.maxsoundprice);
    } else {
      values.putNull(PersonalInfo_Table.maxsoundprice.getCursorKey());
    }
    if (model.minvideoprice != null) {
      values.put(PersonalInfo_Table.minvideoprice.getCursorKey(), model.minvideoprice);
    } else {
      values.putNull(PersonalInfo_Table.minvideoprice.getCursorKey());
    }
    if (model.maxvideoprice != null) {
      values.put(PersonalInfo_Table.maxvideoprice.getCursorKey(), model.maxvideoprice);
    } else {
      values.putNull(PersonalInfo_Table.maxvideoprice.getCursorKey());
    }
    if (model.pricedesc != null) {
      values.put(PersonalInfo_Table.pricedesc.getCursorKey(), model.pricedesc);
    } else {
      values.putNull(PersonalInfo_Table.pricedesc.getCursorKey());
    }
    if (model.memomemotime != null) {
      values.put(PersonalInfo_Table.memomemotime.getCursorKey(), model.memomemotime);
    } else {
      values.putNull(PersonalInfo_Table.memomemotime.getCursorKey());
    }
    if (model.rechargemoney != null) {
      values.put(PersonalInfo_Table.rechargemoney.getCursorKey(), model.rechargemoney);
    } else {
      values.putNull(PersonalInfo_Table.rechargemoney.getCursorKey());
    }
    if (model.rechargemoneydesc != null) {
      values.put(PersonalInfo_Table.rechargemoneydesc.getCursorKey(), model.rechargemoneydesc);
    } else {
      values.putNull(PersonalInfo_Table.rechargemoneydesc.getCursorKey());
    }
    if (model.earnedmoney != null) {
      values.put(PersonalInfo_Table.earnedmoney.getCursorKey(), model.earnedmoney);
    } else {
      values.putNull(PersonalInfo_Table.earnedmoney.getCursorKey());
    }
    if (model.earnedmoneydesc != null) {
      values.put(PersonalInfo_Table.earnedmoneydesc.getCursorKey(), model.earnedmoneydesc);
    } else {
      values.putNull(PersonalInfo_Table.earnedmoneydesc.getCursorKey());
    }
    if (model.bind_qq_nickname != null) {
      values.put(PersonalInfo_Table.bind_qq_nickname.getCursorKey(), model.bind_qq_nickname);
    } else {
      values.putNull(PersonalInfo_Table.bind_qq_nickname.getCursorKey());
    }
    if (model.bind_wx_nickname != null) {
      values.put(PersonalInfo_Table.bind_wx_nickname.getCursorKey(), model.bind_wx_nickname);
    } else {
      values.putNull(PersonalInfo_Table.bind_wx_nickname.getCursorKey());
    }
    if (model.label != null) {
      values.put(PersonalInfo_Table.label.getCursorKey(), model.label);
    } else {
      values.putNull(PersonalInfo_Table.label.getCursorKey());
    }
    // likelabel is the last of the 47 columns. A field added after it needs an entry here, a
    // binding at position 48 in bindToInsertStatement, a lookup in loadFromCursor and a column in
    // all three SQL strings.
    if (model.likelabel != null) {
      values.put(PersonalInfo_Table.likelabel.getCursorKey(), model.likelabel);
    } else {
      values.putNull(PersonalInfo_Table.likelabel.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PersonalInfo model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PersonalInfo model,
      int start) {
    // The numeric id goes through bindLong. Text fields below use bindString, with a separate
    // bindNull branch so bindString is never handed a null.
    statement.bindLong(1 + start, model.id);
    if (model.userid != null) {
      statement.bindString(2 + start, model.userid);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.usersig != null) {
      statement.bindString(3 + start, model.usersig);
    } else {
      statement.bindNull(3 + start);
    }
    if (model.usernum != null) {
      statement.bindString(4 + start, model.usernum);
    } else {
      statement.bindNull(4 + start);
    }
    if (model.nickname != null) {
      statement.bindString(5 + start, model.nickname);
    } else {
      statement.bindNull(5 + start);
    }
    if (model.birthday != null) {
      statement.bindString(6 + start, model.birthday);
    } else {
      statement.bindNull(6 + start);
    }
    if (model.memoText != null) {
      statement.bindString(7 + start, model.memoText);
    } else {
      statement.bindNull(7 + start);
    }
    if (model.memoSound != null) {
      statement.bindString(8 + start, model.memoSound);
    } else {
      statement.bindNull(8 + start);
    }
    if (model.age != null) {
      statement.bindString(9 + start, model.age);
    } else {
      statement.bindNull(9 + start);
    }
    // Positions 10 to 13 hold the four numeric columns. They are widened to long by bindLong and
    // have no null branch, matching the INTEGER types in the creation SQL.
    statement.bindLong(10 + start, model.edu);
    statement.bindLong(11 + start, model.blood);
    statement.bindLong(12 + start, model.income);
    statement.bindLong(13 + start, model.house);
    // Position 14 resumes the text columns. Skipping or reordering any block below shifts every
    // later value into the wrong column without an error, because SQLite does not reject a value
    // whose type differs from the column's.
    if (model.area != null) {
      statement.bindString(14 + start, model.area);
    } else {
      statement.bindNull(14 + start);
    }
    if (model.interest != null) {
      statement.bindString(15 + start, model.interest);
    } else {
      statement.bindNull(15 + start);
    }
    if (model.work != null) {
      statement.bindString(16 + start, model.work);
    } else {
      statement.bindNull(16 + start);
    }
    if (model.height != null) {
      statement.bindString(17 + start, model.height);
    } else {
      statement.bindNull(17 + start);
    }
    if (model.wc != null) {
      statement.bindString(18 + start, model.wc);
    } else {
      statement.bindNull(18 + start);
    }
    if (model.headpho != null) {
      statement.bindString(19 + start, model.headpho);
    } else {
      statement.bindNull(19 + start);
    }
    if (model.midleheadpho != null) {
      statement.bindString(20 + start, model.midleheadpho);
    } else {
      statement.bindNull(20 + start);
    }
    if (model.smallheadpho != null) {
      statement.bindString(21 + start, model.smallheadpho);
    } else {
      statement.bindNull(21 + start);
    }
    if (model.videourl != null) {
      statement.bindString(22 + start, model.videourl);
    } else {
      statement.bindNull(22 + start);
    }
    if (model.verify != null) {
      statement.bindString(23 + start, model.verify);
    } else {
      statement.bindNull(23 + start);
    }
    if (model.checkHeadpho != null) {
      statement.bindString(24 + start, model.checkHeadpho);
    } else {
      statement.bindNull(24 + start);
    }
    if (model.checkvideourl != null) {
      statement.bindString(25 + start, model.checkvideourl);
    } else {
      statement.bindNull(25 + start);
    }
    if (model.canvideo != null) {
      statement.bindString(26 + start, model.canvideo);
    } else {
      statement.bindNull(26 + start);
    }
    if (model.canvoice != null) {
      statement.bindString(27 + start, model.canvoice);
    } else {
      statement.bindNull(27 + start);
    }
    if (model.videoprice != null) {
      statement.bindString(28 + start, model.videoprice);
    } else {
      statement.bindNull(28 + start);
    }
    if (model.soundprice != null) {
      statement.bindString(29 + start, model.soundprice);
    } else {
      statement.bindNull(29 + start);
    }
    if (model.assess != null) {
      statement.bindString(30 + start, model.assess);
    } else {
      statement.bindNull(30 + start);
    }
    if (model.plutevalue != null) {
      statement.bindString(31 + start, model.plutevalue);
    } else {
      statement.bindNull(31 + start);
    }
    if (model.star_level != null) {
      statement.bindString(32 + start, model.star_level);
    } else {
      statement.bindNull(32 + start);
    }
    if (model.charmvalue != null) {
      statement.bindString(33 + start, model.charmvalue);
    } else {
      statement.bindNull(33 + start);
    }
    if (model.minsoundprice != null) {
      statement.bindString(34 + start, model.minsoundprice);
    } else {
      statement.bindNull(34 + start);
    }
    if (model.maxsoundprice != null) {
      statement.bindString(35 + start, model.maxsoundprice);
    } else {
      statement.bindNull(35 + start);
    }
    if (model.minvideoprice != null) {
      statement.bindString(36 + start, model.minvideoprice);
    } else {
      statement.bindNull(36 + start);
    }
    if (model.maxvideoprice != null) {
      statement.bindString(37 + start, model.maxvideoprice);
    } else {
      statement.bindNull(37 + start);
    }
    if (model.pricedesc != null) {
      statement.bindString(38 + start, model.pricedesc);
    } else {
      statement.bindNull(38 + start);
    }
    if (model.memomemotime != null) {
      statement.bindString(39 + start, model.memomemotime);
    } else {
      statement.bindNull(39 + start);
    }
    if (model.rechargemoney != null) {
      statement.bindString(40 + start, model.rechargemoney);
    } else {
      statement.bindNull(40 + start);
    }
    if (model.rechargemoneydesc != null) {
      statement.bindString(41 + start, model.rechargemoneydesc);
    } else {
      statement.bindNull(41 + start);
    }
    if (model.earnedmoney != null) {
      statement.bindString(42 + start, model.earnedmoney);
    } else {
      statement.bindNull(42 + start);
    }
    if (model.earnedmoneydesc != null) {
      statement.bindString(43 + start, model.earnedmoneydesc);
    } else {
      statement.bindNull(43 + start);
    }
    if (model.bind_qq_nickname != null) {
      statement.bindString(44 + start, model.bind_qq_nickname);
    } else {
      statement.bindNull(44 + start);
    }
    if (model.bind_wx_nickname != null) {
      statement.bindString(45 + start, model.bind_wx_nickname);
    } else {
      statement.bindNull(45 + start);
    }
    if (model.label != null) {
      statement.bindString(46 + start, model.label);
    } else {
      statement.bindNull(46 + start);
    }
    // Position 47 + start is the last parameter. The INSERT strings carry exactly 47 placeholders,
    // so a further index would fall outside the statement.
    if (model.likelabel != null) {
      statement.bindString(47 + start, model.likelabel);
    } else {
      statement.bindNull(47 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PersonalInfo model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PersonalInfo model) {
    // getColumnIndex returns -1 when no column has that name. The -1 test must run before isNull,
    // because isNull is called with the index.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      // A missing or NULL id becomes 0, the same value bindToInsertValues would later write back.
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_userid = cursor.getColumnIndex("userid");
    if (index_userid != -1 && !cursor.isNull(index_userid)) {
      model.userid = cursor.getString(index_userid);
    } else {
      model.userid = null;
    }
    int index_usersig = cursor.getColumnIndex("usersig");
    if (index_usersig != -1 && !cursor.isNull(index_usersig)) {
      model.usersig = cursor.getString(index_usersig);
    } else {
      model.usersig = null;
    }
    int index_usernum = cursor.getColumnIndex("usernum");
    if (index_usernum != -1 && !cursor.isNull(index_usernum)) {
      model.usernum = cursor.getString(index_usernum);
    } else {
      model.usernum = null;
    }
    int index_nickname = cursor.getColumnIndex("nickname");
    if (index_nickname != -1 && !cursor.isNull(index_nickname)) {
      model.nickname = cursor.getString(index_nickname);
    } else {
      model.nickname = null;
    }
    int index_birthday = cursor.getColumnIndex("birthday");
    if (index_birthday != -1 && !cursor.isNull(index_birthday)) {
      model.birthday = cursor.getString(index_birthday);
    } else {
      model.birthday = null;
    }
    int index_memoText = cursor.getColumnIndex("memoText");
    if (index_memoText != -1 && !cursor.isNull(index_memoText)) {
      model.memoText = cursor.getString(index_memoText);
    } else {
      model.memoText = null;
    }
    int index_memoSound = cursor.getColumnIndex("memoSound");
    if (index_memoSound != -1 && !cursor.isNull(index_memoSound)) {
      model.memoSound = cursor.getString(index_memoSound);
    } else {
      model.memoSound = null;
    }
    int index_age = cursor.getColumnIndex("age");
    if (index_age != -1 && !cursor.isNull(index_age)) {
      model.age = cursor.getString(index_age);
    } else {
      model.age = null;
    }
    // Numeric columns are read with getInt, and a NULL comes back as 0, which cannot be told apart
    // from a stored 0.
    int index_edu = cursor.getColumnIndex("edu");
    if (index_edu != -1 && !cursor.isNull(index_edu)) {
      model.edu = cursor.getInt(index_edu);
    } else {
      model.edu = 0;
    }
    int index_blood = cursor.getColumnIndex("blood");
    if (index_blood != -1 && !cursor.isNull(index_blood)) {
      model.blood = cursor.getInt(index_blood);
    } else {
      model.blood = 0;
    }
    int index_income = cursor.getColumnIndex("income");
    if (index_income != -1 && !cursor.isNull(index_income)) {
      model.income = cursor.getInt(index_income);
    } else {
      model.income = 0;
    }
    int index_house = cursor.getColumnIndex("house");
    if (index_house != -1 && !cursor.isNull(index_house)) {
      model.house = cursor.getInt(index_house);
    } else {
      model.house = 0;
    }
    // Text columns are read with getString. A null field after loading means the column was either
    // absent from the cursor or NULL in the row; the code does not record which.
    int index_area = cursor.getColumnIndex("area");
    if (index_area != -1 && !cursor.isNull(index_area)) {
      model.area = cursor.getString(index_area);
    } else {
      model.area = null;
    }
    int index_interest = cursor.getColumnIndex("interest");
    if (index_interest != -1 && !cursor.isNull(index_interest)) {
      model.interest = cursor.getString(index_interest);
    } else {
      model.interest = null;
    }
    int index_work = cursor.getColumnIndex("work");
    if (index_work != -1 && !cursor.isNull(index_work)) {
      model.work = cursor.getString(index_work);
    } else {
      model.work = null;
    }
    int index_height = cursor.getColumnIndex("height");
    if (index_height != -1 && !cursor.isNull(index_height)) {
      model.height = cursor.getString(index_height);
    } else {
      model.height = null;
    }
    int index_wc = cursor.getColumnIndex("wc");
    if (index_wc != -1 && !cursor.isNull(index_wc)) {
      model.wc = cursor.getString(index_wc);
    } else {
      model.wc = null;
    }
    int index_headpho = cursor.getColumnIndex("headpho");
    if (index_headpho != -1 && !cursor.isNull(index_headpho)) {
      model.headpho = cursor.getString(index_headpho);
    } else {
      model.headpho = null;
    }
    int index_midleheadpho = cursor.getColumnIndex("midleheadpho");
    if (index_midleheadpho != -1 && !cursor.isNull(index_midleheadpho)) {
      model.midleheadpho = cursor.getString(index_midleheadpho);
    } else {
      model.midleheadpho = null;
    }
    int index_smallheadpho = cursor.getColumnIndex("smallheadpho");
    if (index_smallheadpho != -1 && !cursor.isNull(index_smallheadpho)) {
      model.smallheadpho = cursor.getString(index_smallheadpho);
    } else {
      model.smallheadpho = null;
    }
    int index_videourl = cursor.getColumnIndex("videourl");
    if (index_videourl != -1 && !cursor.isNull(index_videourl)) {
      model.videourl = cursor.getString(index_videourl);
    } else {
      model.videourl = null;
    }
    int index_verify = cursor.getColumnIndex("verify");
    if (index_verify != -1 && !cursor.isNull(index_verify)) {
      model.verify = cursor.getString(index_verify);
    } else {
      model.verify = null;
    }
    int index_checkHeadpho = cursor.getColumnIndex("checkHeadpho");
    if (index_checkHeadpho != -1 && !cursor.isNull(index_checkHeadpho)) {
      model.checkHeadpho = cursor.getString(index_checkHeadpho);
    } else {
      model.checkHeadpho = null;
    }
    int index_checkvideourl = cursor.getColumnIndex("checkvideourl");
    if (index_checkvideourl != -1 && !cursor.isNull(index_checkvideourl)) {
      model.checkvideourl = cursor.getString(index_checkvideourl);
    } else {
      model.checkvideourl = null;
    }
    int index_canvideo = cursor.getColumnIndex("canvideo");
    if (index_canvideo != -1 && !cursor.isNull(index_canvideo)) {
      model.canvideo = cursor.getString(index_canvideo);
    } else {
      model.canvideo = null;
    }
    int index_canvoice = cursor.getColumnIndex("canvoice");
    if (index_canvoice != -1 && !cursor.isNull(index_canvoice)) {
      model.canvoice = cursor.getString(index_canvoice);
    } else {
      model.canvoice = null;
    }
    int index_videoprice = cursor.getColumnIndex("videoprice");
    if (index_videoprice != -1 && !cursor.isNull(index_videoprice)) {
      model.videoprice = cursor.getString(index_videoprice);
    } else {
      model.videoprice = null;
    }
    int index_soundprice = cursor.getColumnIndex("soundprice");
    if (index_soundprice != -1 && !cursor.isNull(index_soundprice)) {
      model.soundprice = cursor.getString(index_soundprice);
    } else {
      model.soundprice = null;
    }
    int index_assess = cursor.getColumnIndex("assess");
    if (index_assess != -1 && !cursor.isNull(index_assess)) {
      model.assess = cursor.getString(index_assess);
    } else {
      model.assess = null;
    }
    int index_plutevalue = cursor.getColumnIndex("plutevalue");
    if (index_plutevalue != -1 && !cursor.isNull(index_plutevalue)) {
      model.plutevalue = cursor.getString(index_plutevalue);
    } else {
      model.plutevalue = null;
    }
    int index_star_level = cursor.getColumnIndex("star_level");
    if (index_star_level != -1 && !cursor.isNull(index_star_level)) {
      model.star_level = cursor.getString(index_star_level);
    } else {
      model.star_level = null;
    }
    int index_charmvalue = cursor.getColumnIndex("charmvalue");
    if (index_charmvalue != -1 && !cursor.isNull(index_charmvalue)) {
      model.charmvalue = cursor.getString(index_charmvalue);
    } else {
      model.charmvalue = null;
    }
    int index_minsoundprice = cursor.getColumnIndex("minsoundprice");
    if (index_minsoundprice != -1 && !cursor.isNull(index_minsoundprice)) {
      model.minsoundprice = cursor.getString(index_minsoundprice);
    } else {
      model.minsoundprice = null;
    }
    int index_maxsoundprice = cursor.getColumnIndex("maxsoundprice");
    if (index_maxsoundprice != -1 && !cursor.isNull(index_maxsoundprice)) {
      model.maxsoundprice = cursor.getString(index_maxsoundprice);
    } else {
      model.maxsoundprice = null;
    }
    int index_minvideoprice = cursor.getColumnIndex("minvideoprice");
    if (index_minvideoprice != -1 && !cursor.isNull(index_minvideoprice)) {
      model.minvideoprice = cursor.getString(index_minvideoprice);
    } else {
      model.minvideoprice = null;
    }
    int index_maxvideoprice = cursor.getColumnIndex("maxvideoprice");
    if (index_maxvideoprice != -1 && !cursor.isNull(index_maxvideoprice)) {
      model.maxvideoprice = cursor.getString(index_maxvideoprice);
    } else {
      model.maxvideoprice = null;
    }
    int index_pricedesc = cursor.getColumnIndex("pricedesc");
    if (index_pricedesc != -1 && !cursor.isNull(index_pricedesc)) {
      model.pricedesc = cursor.getString(index_pricedesc);
    } else {
      model.pricedesc = null;
    }
    int index_memomemotime = cursor.getColumnIndex("memomemotime");
    if (index_memomemotime != -1 && !cursor.isNull(index_memomemotime)) {
      model.memomemotime = cursor.getString(index_memomemotime);
    } else {
      model.memomemotime = null;
    }
    int index_rechargemoney = cursor.getColumnIndex("rechargemoney");
    if (index_rechargemoney != -1 && !cursor.isNull(index_rechargemoney)) {
      model.rechargemoney = cursor.getString(index_rechargemoney);
    } else {
      model.rechargemoney = null;
    }
    int index_rechargemoneydesc = cursor.getColumnIndex("rechargemoneydesc");
    if (index_rechargemoneydesc != -1 && !cursor.isNull(index_rechargemoneydesc)) {
      model.rechargemoneydesc = cursor.getString(index_rechargemoneydesc);
    } else {
      model.rechargemoneydesc = null;
    }
    int index_earnedmoney = cursor.getColumnIndex("earnedmoney");
    if (index_earnedmoney != -1 && !cursor.isNull(index_earnedmoney)) {
      model.earnedmoney = cursor.getString(index_earnedmoney);
    } else {
      model.earnedmoney = null;
    }
    int index_earnedmoneydesc = cursor.getColumnIndex("earnedmoneydesc");
    if (index_earnedmoneydesc != -1 && !cursor.isNull(index_earnedmoneydesc)) {
      model.earnedmoneydesc = cursor.getString(index_earnedmoneydesc);
    } else {
      model.earnedmoneydesc = null;
    }
    int index_bind_qq_nickname = cursor.getColumnIndex("bind_qq_nickname");
    if (index_bind_qq_nickname != -1 && !cursor.isNull(index_bind_qq_nickname)) {
      model.bind_qq_nickname = cursor.getString(index_bind_qq_nickname);
    } else {
      model.bind_qq_nickname = null;
    }
    int index_bind_wx_nickname = cursor.getColumnIndex("bind_wx_nickname");
    if (index_bind_wx_nickname != -1 && !cursor.isNull(index_bind_wx_nickname)) {
      model.bind_wx_nickname = cursor.getString(index_bind_wx_nickname);
    } else {
      model.bind_wx_nickname = null;
    }
    int index_label = cursor.getColumnIndex("label");
    if (index_label != -1 && !cursor.isNull(index_label)) {
      model.label = cursor.getString(index_label);
    } else {
      model.label = null;
    }
    // Column names are literal strings in each block, so renaming a column means changing the
    // quoted name here as well as in PersonalInfo_Table and the SQL strings.
    int index_likelabel = cursor.getColumnIndex("likelabel");
    if (index_likelabel != -1 && !cursor.isNull(index_likelabel)) {
      model.likelabel = cursor.getString(index_likelabel);
    } else {
      model.likelabel = null;
    }
  }

  @Override
  public final boolean exists(PersonalInfo model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(PersonalInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PersonalInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PersonalInfo_Table.userid.eq(model.userid));
    return clause;
  }

  @Override
  public final PersonalInfo newInstance() {
    // Supplies an empty model for loadFromCursor to fill. PersonalInfo needs a no-argument
    // constructor for this.
    return new PersonalInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Resolves a column name to its property through the lookup in PersonalInfo_Table.
    return PersonalInfo_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PersonalInfo`(`id`,`userid`,`usersig`,`usernum`,`nickname`,`birthday`,`memoText`,`memoSound`,`age`,`edu`,`blood`,`income`,`house`,`area`,`interest`,`work`,`height`,`wc`,`headpho`,`midleheadpho`,`smallheadpho`,`videourl`,`verify`,`checkHeadpho`,`checkvideourl`,`canvideo`,`canvoice`,`videoprice`,`soundprice`,`assess`,`plutevalue`,`star_level`,`charmvalue`,`minsoundprice`,`maxsoundprice`,`minvideoprice`,`maxvideoprice`,`pricedesc`,`memomemotime`,`rechargemoney`,`rechargemoneydesc`,`earnedmoney`,`earnedmoneydesc`,`bind_qq_nickname`,`bind_wx_nickname`,`label`,`likelabel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PersonalInfo`(`id` INTEGER,`userid` TEXT,`usersig` TEXT,`usernum` TEXT,`nickname` TEXT,`birthday` TEXT,`memoText` TEXT,`memoSound` TEXT,`age` TEXT,`edu` INTEGER,`blood` INTEGER,`income` INTEGER,`house` INTEGER,`area` TEXT,`interest` TEXT,`work` TEXT,`height` TEXT,`wc` TEXT,`headpho` TEXT,`midleheadpho` TEXT,`smallheadpho` TEXT,`videourl` TEXT,`verify` TEXT,`checkHeadpho` TEXT,`checkvideourl` TEXT,`canvideo` TEXT,`canvoice` TEXT,`videoprice` TEXT,`soundprice` TEXT,`assess` TEXT,`plutevalue` TEXT,`star_level` TEXT,`charmvalue` TEXT,`minsoundprice` TEXT,`maxsoundprice` TEXT,`minvideoprice` TEXT,`maxvideoprice` TEXT,`pricedesc` TEXT,`memomemotime` TEXT,`rechargemoney` TEXT,`rechargemoneydesc` TEXT,`earnedmoney` TEXT,`earnedmoneydesc` TEXT,`bind_qq_nickname` TEXT,`bind_wx_nickname` TEXT,`label` TEXT,`likelabel` TEXT, PRIMARY KEY(`userid`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PersonalInfo`(`id`,`userid`,`usersig`,`usernum`,`nickname`,`birthday`,`memoText`,`memoSound`,`age`,`edu`,`blood`,`income`,`house`,`area`,`interest`,`work`,`height`,`wc`,`headpho`,`midleheadpho`,`smallheadpho`,`videourl`,`verify`,`checkHeadpho`,`checkvideourl`,`canvideo`,`canvoice`,`videoprice`,`soundprice`,`assess`,`plutevalue`,`star_level`,`charmvalue`,`minsoundprice`,`maxsoundprice`,`minvideoprice`,`maxvideoprice`,`pricedesc`,`memomemotime`,`rechargemoney`,`rechargemoneydesc`,`earnedmoney`,`earnedmoneydesc`,`bind_qq_nickname`,`bind_wx_nickname`,`label`,`likelabel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`PersonalInfo`";
  }
}
