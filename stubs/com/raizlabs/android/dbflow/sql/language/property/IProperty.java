// Stand-in for DBFlow 4's IProperty: a column (or expression) usable in a query.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty<P extends IProperty> {

    /** The SQL text of this column or expression, e.g. "`userid`" or "COUNT(*)". */
    String getQuery();

    /** The key of this column in ContentValues and cursors. */
    String getCursorKey();
}
