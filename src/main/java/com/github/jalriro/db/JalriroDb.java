/*
 * Maps plain Java objects to SQLite rows by reflection. Each of save, findAllByWhereStr and delete
 * first runs ensureTable, which builds a CREATE TABLE IF NOT EXISTS statement from the class's
 * columns, so a table appears the first time any of them touches its class. columns walks the
 * class and its superclasses and keeps the non-static, non-transient, non-synthetic fields whose
 * type sqlType maps. That one list drives the table's columns, the values save writes and the
 * fields filled in on reading. Values are written as text, with booleans as 1 or 0, and set parses
 * them back by the field's type.
 */
package com.github.jalriro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Object store on SQLite: one table per class (its full name, dots as underscores), one column per
 * field of a plain type, the field "id" or "_id" as the key. Tables are made on first use.
 */
public class JalriroDb {

    /**
     * Opened writable once in the constructor and used by every call. The helper's version stays 1
     * and its create and upgrade hooks do nothing, because tables are made by ensureTable instead.
     */
    private final SQLiteDatabase mDb;

    private JalriroDb(Context context, String dbName) {
        // getWritableDatabase runs right away, so opening or creating the database file happens on
        // the thread that calls create.
        mDb = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static JalriroDb create(Context context, String dbName) {
        return new JalriroDb(context, dbName);
    }

    /**
     * Every column gets a value: null becomes SQL NULL, a Boolean becomes 1 or 0, and anything
     * else is stored as its toString text. insertOrThrow raises SQLException on a failed insert
     * rather than returning -1.
     */
    public void save(Object entity) {
        ensureTable(entity.getClass());
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = get(field, entity);
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                // Stored as 1 or 0 because set reads any text other than "0" as true; e.g. true is
                // saved as 1, read back as "1", and becomes true again.
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else {
                // Numbers go in as text, e.g. 2.5 as "2.5"; on reading, set parses the text back
                // by the field's type.
                values.put(field.getName(), value.toString());
            }
        }
        mDb.insertOrThrow(tableName(entity.getClass()), null, values);
    }

    /**
     * Every row of the class's table that the SQL condition selects; an empty condition selects
     * all.
     */
    public <T> List<T> findAllByWhereStr(Class<T> clazz, String strWhere) {
        // Making the table first means a query on a class that was never saved yields an empty
        // list, not a missing-table error.
        ensureTable(clazz);
        List<T> list = new ArrayList<T>();
        List<Field> fields = columns(clazz);
        // All columns are selected. A null or empty condition is passed as null, which selects
        // every row; any other condition text becomes the WHERE clause as it stands, with no bound
        // arguments.
        Cursor cursor = mDb.query(tableName(clazz), null,
                strWhere == null || strWhere.length() == 0 ? null : strWhere, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Each row gets a fresh object from the no-argument constructor, so a field whose
                // column is missing or NULL keeps the value the constructor gave it.
                T entity = newInstance(clazz);
                for (Field field : fields) {
                    // getColumnIndex returns -1 for a column the table lacks, e.g. a field added
                    // to the class after its table was made, since CREATE TABLE IF NOT EXISTS
                    // never adds columns; such fields are skipped.
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        set(field, entity, cursor.getString(index));
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes the row whose key equals the entity's.
     */
    public void delete(Object entity) {
        // Rows are matched on the key column only, with the id bound as its text, e.g. 42 as "42".
        // The count of deleted rows is discarded, so deleting a row that does not exist has no
        // effect.
        ensureTable(entity.getClass());
        Field idField = idField(entity.getClass());
        Object id = get(idField, entity);
        mDb.delete(tableName(entity.getClass()), idField.getName() + "=?",
                new String[]{id == null ? null : id.toString()});
    }

    /**
     * idField runs first, so a class with no id or _id column throws IllegalArgumentException
     * before any SQL runs. Column types come from sqlType; e.g. a String field name gives "name
     * TEXT" and a long field count gives "count INTEGER".
     */
    private void ensureTable(Class<?> clazz) {
        Field idField = idField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        List<Field> fields = columns(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i > 0 ? ", " : "").append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (field == idField) {
                sql.append(" PRIMARY KEY");
            }
        }
        mDb.execSQL(sql.append(')').toString());
    }

    /**
     * Both the dots and the '$' of nested classes become underscores, so the name is a plain SQL
     * identifier; e.g. com.a.Order gives com_a_Order and its nested Line gives com_a_Order_Line.
     */
    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    /**
     * The walk stops before Object, so inherited fields become columns too. A field whose type
     * sqlType maps to null is left out and never stored. setAccessible lets get and set reach
     * private fields.
     */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The first column named id or _id is the key, and the class is searched before its
     * superclasses. The key field must have a type sqlType supports, because only columns are
     * searched.
     */
    private static Field idField(Class<?> clazz) {
        for (Field field : columns(clazz)) {
            if ("id".equals(field.getName()) || "_id".equals(field.getName())) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no id or _id field");
    }

    /**
     * Maps only String, int, long, boolean, double and float, boxed or not; null marks any other
     * type as not a column. boolean is INTEGER because save writes it as 1 or 0.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    /**
     * Rethrows the checked IllegalAccessException as a RuntimeException, so the callers need no
     * throws clause.
     */
    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * value is never null here, because findAllByWhereStr skips NULL columns. Parsing follows the
     * field's type: e.g. "7" into an int field gives 7, and any boolean text other than "0" gives
     * true. The last else handles float, the only type left among those columns admits. A
     * malformed number throws NumberFormatException.
     */
    private static void set(Field field, Object entity, String value) {
        Class<?> type = field.getType();
        Object converted;
        if (type == String.class) {
            converted = value;
        } else if (type == int.class || type == Integer.class) {
            converted = Integer.valueOf(value);
        } else if (type == long.class || type == Long.class) {
            converted = Long.valueOf(value);
        } else if (type == boolean.class || type == Boolean.class) {
            converted = !"0".equals(value);
        } else if (type == double.class || type == Double.class) {
            converted = Double.valueOf(value);
        } else {
            converted = Float.valueOf(value);
        }
        try {
            field.set(entity, converted);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The no-argument constructor may be private, since setAccessible is called on it. Any
     * failure, including an exception thrown by the constructor itself, is rethrown with the class
     * name.
     */
    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }
}
