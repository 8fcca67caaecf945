/*
 * Names the two columns of `MyUserInfoForSelfModel` as DBFlow properties for building queries, and
 * maps a column name back to its property.
 */
package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for `MyUserInfoForSelfModel`.
 */
public final class MyUserInfoForSelfModel_Table {
  public static final Property<String> type = new Property<String>(MyUserInfoForSelfModel.class, "type");

  public static final Property<String> responsejson = new Property<String>(MyUserInfoForSelfModel.class, "responsejson");

  /**
   * Returns a new array on each call, in the column order type then responsejson, which is the
   * order the adapter binds.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{type,responsejson};
  }

  /**
   * Resolves names for a content provider through getProperty, so unknown names throw there as
   * well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return MyUserInfoForSelfModel_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Backtick-quotes the name when needed, so "type" and "`type`" both reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`type`":  {
        return type;
      }
      case "`responsejson`":  {
        return responsejson;
      }
      default:  {
        // Any other name, including a column of another table, is rejected with an exception.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
