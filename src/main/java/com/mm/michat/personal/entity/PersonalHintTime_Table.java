/*
 * Names the three `PersonalHintTime` columns as DBFlow properties for queries, and maps a column
 * name back to its property.
 */
package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for `PersonalHintTime`.
 */
public final class PersonalHintTime_Table {
  public static final Property<String> type = new Property<String>(PersonalHintTime.class, "type");

  /**
   * time is typed as an IntProperty. isClick below is a Property<Boolean> here, while the adapter
   * stores it as INTEGER 1 or 0.
   */
  public static final IntProperty time = new IntProperty(PersonalHintTime.class, "time");

  public static final Property<Boolean> isClick = new Property<Boolean>(PersonalHintTime.class, "isClick");

  /**
   * Returns a new array on each call, in the order type, time, isClick, matching the adapter's
   * bindings.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{type,time,isClick};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return PersonalHintTime_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quotes the name when needed, so "time" and "`time`" reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`type`":  {
        return type;
      }
      case "`time`":  {
        return time;
      }
      case "`isClick`":  {
        return isClick;
      }
      default:  {
        // An unknown name throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
