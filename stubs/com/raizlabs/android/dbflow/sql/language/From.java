// Stand-in for DBFlow 4's From: the FROM part of a SELECT; queries the whole table or adds a WHERE.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<TModel> {

    final Select select;
    final Class<TModel> table;

    From(Select select, Class<TModel> table) {
        this.select = select;
        this.table = table;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        Where<TModel> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public List<TModel> queryList() {
        return new Where<>(this).queryList();
    }
}
