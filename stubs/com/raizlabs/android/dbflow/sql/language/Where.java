// Stand-in for DBFlow 4's Where: runs the SELECT on the table's database, values as bind arguments.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Only and() is offered, while DBFlow's Where also has or(), orderBy, groupBy, limit and offset.
 */
public class Where<TModel> {

    private final From<TModel> from;
    private final ConditionGroup conditions = ConditionGroup.clause();

    Where(From<TModel> from) {
        this.from = from;
    }

    public Where<TModel> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public List<TModel> queryList() {
        return load(null);
    }

    public TModel querySingle() {
        List<TModel> list = load(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first column of the first row as a number, e.g. for SELECT COUNT(*); 0 when there is no row. */
    public long count(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        Cursor cursor = database.rawQuery(buildQuery(args, null), args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private List<TModel> load(String suffix) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(from.table);
        List<String> args = new ArrayList<>();
        String sql = buildQuery(args, suffix);
        List<TModel> list = new ArrayList<>();
        // Condition values reach SQLite as bind arguments here, while DBFlow writes them into the
        // SQL text as escaped literals.
        Cursor cursor = FlowManager.getDatabaseForTable(from.table).getWritableDatabase()
                .rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String buildQuery(List<String> args, String suffix) {
        StringBuilder sql = new StringBuilder(from.select.getQuery()).append(" FROM ")
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        if (suffix != null) {
            sql.append(suffix);
        }
        return sql.toString();
    }
}
