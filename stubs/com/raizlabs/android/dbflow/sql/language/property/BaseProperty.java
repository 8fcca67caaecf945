// Stand-in for DBFlow 4's BaseProperty: a named column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public abstract class BaseProperty<P extends BaseProperty> implements IProperty<P> {

    private final String name;

    /** table is the model class the column belongs to. */
    protected BaseProperty(Class<?> table, String columnName) {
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

    protected <T> Operator<T> operator(String operation, T value) {
        return new Operator<>(getQuery(), operation, value);
    }
}
