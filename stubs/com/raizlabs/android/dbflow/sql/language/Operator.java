// Stand-in for DBFlow 4's Operator: "column op value", the value passed as a bind argument.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column).append(operation);
        if (value == null) {
            // As in DBFlow, a null value is written as NULL, so "= NULL" matches no row.
            query.append("NULL");
        } else {
            query.append('?');
            args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        }
    }
}
