/*
 * Declares one typed column property for each column of the `PersonalListBean` table, used to
 * build queries and to supply the keys that PersonalListBean_Adapter uses when binding values.
 * getAllColumnProperties lists the properties in the table's column order. getProperty resolves a
 * column name to its property after quoting it, and PROPERTY_CONVERTER exposes that same lookup to
 * BaseContentProvider.
 */
package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersonalListBean_Table {
  /**
   * `id` is the only long column and `is_vip` the only int column; all other columns are plain
   * String properties, matching the TEXT columns in the creation query.
   */
  public static final LongProperty id = new LongProperty(PersonalListBean.class, "id");

  public static final Property<String> usernum = new Property<>(PersonalListBean.class, "usernum");

  public static final Property<String> nickname = new Property<>(PersonalListBean.class, "nickname");

  public static final Property<String> follow_num = new Property<>(PersonalListBean.class, "follow_num");

  public static final Property<String> headpho = new Property<>(PersonalListBean.class, "headpho");

  public static final Property<String> videourl = new Property<>(PersonalListBean.class, "videourl");

  public static final Property<String> verify = new Property<>(PersonalListBean.class, "verify");

  public static final IntProperty is_vip = new IntProperty(PersonalListBean.class, "is_vip");

  public static final Property<String> soundprice = new Property<>(PersonalListBean.class, "soundprice");

  public static final Property<String> videoprice = new Property<>(PersonalListBean.class, "videoprice");

  public static final Property<String> hint = new Property<>(PersonalListBean.class, "hint");

  public static final Property<String> rechargemoney = new Property<>(PersonalListBean.class, "rechargemoney");

  public static final Property<String> rechargemoneydesc = new Property<>(PersonalListBean.class, "rechargemoneydesc");

  public static final Property<String> gopay = new Property<>(PersonalListBean.class, "gopay");

  public static final Property<String> goexchange = new Property<>(PersonalListBean.class, "goexchange");

  public static final Property<String> earnedmoney = new Property<>(PersonalListBean.class, "earnedmoney");

  public static final Property<String> earnedmoneydesc = new Property<>(PersonalListBean.class, "earnedmoneydesc");

  public static final Property<String> helps_url = new Property<>(PersonalListBean.class, "helps_url");

  public static final Property<String> boxmenujson = new Property<>(PersonalListBean.class, "boxmenujson");

  public static final Property<String> linemenujson = new Property<>(PersonalListBean.class, "linemenujson");

  /**
   * Builds a new array on each call, so a caller that changes it does not affect other callers.
   * The order of the properties matches the column order of the table's CREATE and full INSERT
   * statements.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,usernum,nickname,follow_num,headpho,videourl,verify,is_vip,soundprice,videoprice,hint,rechargemoney,rechargemoneydesc,gopay,goexchange,earnedmoney,earnedmoneydesc,helps_url,boxmenujson,linemenujson};
  }

  /**
   * Matching is exact and case-sensitive on the quoted name.
   */
  public final static BaseProperty getProperty(String columnName) {
    // The name is first wrapped in backticks if it is not already quoted, so "nickname" and
    // "`nickname`" reach the same case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`usernum`": {
        return usernum;
      }
      case "`nickname`": {
        return nickname;
      }
      case "`follow_num`": {
        return follow_num;
      }
      case "`headpho`": {
        return headpho;
      }
      case "`videourl`": {
        return videourl;
      }
      case "`verify`": {
        return verify;
      }
      case "`is_vip`": {
        return is_vip;
      }
      case "`soundprice`": {
        return soundprice;
      }
      case "`videoprice`": {
        return videoprice;
      }
      case "`hint`": {
        return hint;
      }
      case "`rechargemoney`": {
        return rechargemoney;
      }
      case "`rechargemoneydesc`": {
        return rechargemoneydesc;
      }
      case "`gopay`": {
        return gopay;
      }
      case "`goexchange`": {
        return goexchange;
      }
      case "`earnedmoney`": {
        return earnedmoney;
      }
      case "`earnedmoneydesc`": {
        return earnedmoneydesc;
      }
      case "`helps_url`": {
        return helps_url;
      }
      case "`boxmenujson`": {
        return boxmenujson;
      }
      case "`linemenujson`": {
        return linemenujson;
      }
      // Any name not listed, including a column from another table, throws instead of returning
      // null, so callers never get a null property from this lookup.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Resolves names through getProperty, so an unknown name raises the same
   * IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return PersonalListBean_Table.getProperty(name);
    }
  };
}
