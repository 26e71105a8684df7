// Stand-in for ActiveAndroid's Model: each subclass is a table with an Id key and one column per
// @Column field, created when first used; rows are saved and loaded by reflection.
package com.activeandroid;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    /**
     * Writes with INSERT OR REPLACE keyed on Id and returns nothing, unlike ActiveAndroid, whose
     * save returns the row id and updates an already saved row.
     */
    public final void save() {
        String table = tableName(getClass());
        List<Field> fields = columns(getClass());
        StringBuilder names = new StringBuilder("Id");
        StringBuilder marks = new StringBuilder("?");
        for (Field field : fields) {
            names.append(", ").append(columnName(field));
            marks.append(", ?");
        }
        SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(
                "INSERT OR REPLACE INTO " + table + " (" + names + ") VALUES (" + marks + ")");
        try {
            DatabaseUtils.bindObjectToProgram(statement, 1, mId);
            for (int i = 0; i < fields.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 2, fields.get(i).get(this));
            }
            mId = statement.executeInsert();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            statement.close();
        }
    }

    public static String tableName(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        String name = table != null ? table.name() : type.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            Class<?> t = field.getType();
            sql.append(", ").append(columnName(field))
                    .append(t == int.class || t == long.class || t == boolean.class ? " INTEGER" : " TEXT");
            Column column = field.getAnnotation(Column.class);
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        ActiveAndroid.getDatabase().execSQL(sql.append(")").toString());
        return name;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> load(Class<? extends Model> type, Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Model model = type.getDeclaredConstructor().newInstance();
                model.mId = cursor.getLong(cursor.getColumnIndex("Id"));
                for (Field field : columns(type)) {
                    int i = cursor.getColumnIndex(columnName(field));
                    Class<?> t = field.getType();
                    if (t == int.class) {
                        field.setInt(model, cursor.getInt(i));
                    } else if (t == long.class) {
                        field.setLong(model, cursor.getLong(i));
                    } else if (t == boolean.class) {
                        field.setBoolean(model, cursor.getInt(i) != 0);
                    } else {
                        field.set(model, cursor.getString(i));
                    }
                }
                list.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }
}
