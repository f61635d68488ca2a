/*
 * Builds a SELECT * over the model's table, with parenthesised clauses joined by AND, an optional
 * ORDER BY and a LIMIT 1 for executeSingle. Boolean arguments are bound as 1 and 0.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's query builder (no registry serves it). Chained where clauses are
 * joined by AND; their values are bound as parameters.
 */
public final class From {

    private final Class<? extends Model> mType;
    private final List<String> mWhere = new ArrayList<String>();
    private final List<String> mArguments = new ArrayList<String>();
    private String mOrderBy;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public From where(String clause, Object... args) {
        mWhere.add("(" + clause + ")");
        for (Object arg : args) {
            mArguments.add(arg instanceof Boolean ? (((Boolean) arg) ? "1" : "0") : String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(ActiveAndroid.tableName(mType));
        if (!mWhere.isEmpty()) {
            sql.append(" WHERE ").append(android.text.TextUtils.join(" AND ", mWhere));
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> rows = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.database(mType).rawQuery(sql.toString(), mArguments.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                rows.add((T) ActiveAndroid.load(mType, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
