/*
 * Maps @Column fields by reflection: save inserts while the Id is null, then updates by Id. Only
 * strings, whole and decimal numbers and booleans are read back, and other field types are saved
 * as their toString text.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/**
 * Stand-in for ActiveAndroid's Model (no registry serves it): a row of the class's table, saved by
 * insert the first time and by update on its Id after that.
 */
public abstract class Model {

    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (mId == null) {
            mId = db.insert(table, null, values);
        } else {
            db.update(table, values, ActiveAndroid.ID + " = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    /**
     * Fills this object from the cursor's current row.
     */
    final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(ActiveAndroid.ID));
        for (Field field : ActiveAndroid.columns(getClass())) {
            int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
            Class<?> type = field.getType();
            if (cursor.isNull(index)) {
                continue;
            }
            if (type == String.class) {
                field.set(this, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(this, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(this, cursor.getLong(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(this, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(this, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(this, cursor.getDouble(index));
            }
        }
    }
}
