// Stand-in for DBFlow 4's Select: starts a SELECT over a model's table ("SELECT *" without columns).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * No distinct() is offered, while DBFlow's Select can put DISTINCT after SELECT.
 */
public class Select {

    final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    String getQuery() {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (properties == null || properties.length == 0) {
            sql.append('*');
        } else {
            for (int i = 0; i < properties.length; i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(properties[i].getQuery());
            }
        }
        return sql.toString();
    }
}
