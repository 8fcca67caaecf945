// Stand-in for DBFlow 4's BaseProperty: a named column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public abstract class BaseProperty<P extends BaseProperty> implements IProperty<P> {

    final Class<?> table;
    final String name;

    protected BaseProperty(Class<?> table, String columnName) {
        this.table = table;
        this.name = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    @Override
    public String getCursorKey() {
        return getQuery();
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    protected <T> Operator<T> operator(String operation, T value) {
        return new Operator<>(getQuery(), operation, value);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
