// Stand-in for LitePal 1.x's DataSupport (org.litepal), which is not served: a model's table is
// named after its class and has a column for each String, boolean or number field; the "id"
// field holds the row id. A table is created when its model class is first used.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DataSupport {

    /**
     * Only these exact types become columns, so boxed numbers, char and Date fields are neither
     * saved nor read back here, unlike LitePal, which maps them.
     */
    private static final List<Class<?>> COLUMN_TYPES = Arrays.<Class<?>>asList(String.class,
            boolean.class, short.class, int.class, long.class, float.class, double.class);
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    private long baseObjId;

    /** Called by LitePal.initialize. */
    public static synchronized void open(Context context) {
        if (helper != null) {
            helper.close();
        }
        tables.clear();
        // The file name and version are fixed and onUpgrade does nothing, unlike LitePal, which
        // takes both from litepal.xml and alters tables when the version rises; because tables use
        // create table if not exists, a table made before its model gained a field keeps its old
        // columns.
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists ")
                    .append(table(modelClass)).append(" (id integer primary key autoincrement");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class ? " text"
                        : type == float.class || type == double.class ? " real" : " integer");
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.getName().equalsIgnoreCase("id") && COLUMN_TYPES.contains(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private void setId(long id) throws IllegalAccessException {
        baseObjId = id;
        for (Class<?> c = getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals("id")) {
                    field.setAccessible(true);
                    if (field.getType() == int.class) {
                        field.setInt(this, (int) id);
                    } else if (field.getType() == long.class) {
                        field.setLong(this, id);
                    }
                }
            }
        }
    }

    /** Inserts the row, or updates it when this object was saved or found before. */
    public synchronized boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
            SQLiteDatabase db = db(getClass());
            if (baseObjId > 0 && db.update(table(getClass()), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            setId(id);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** conditions[0] is the where clause, the rest are its ? arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, new String[0]);
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> models = new ArrayList<>();
        // Rows come back ordered by id, while LitePal's find and findAll add no order unless one
        // is asked for.
        Cursor cursor = db(modelClass).query(table(modelClass), null, where, args, null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName());
                    Class<?> type = field.getType();
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    } else if (type == String.class) {
                        field.set(model, cursor.getString(i));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getInt(i) != 0);
                    } else if (type == short.class) {
                        field.setShort(model, cursor.getShort(i));
                    } else if (type == int.class) {
                        field.setInt(model, cursor.getInt(i));
                    } else if (type == long.class) {
                        field.setLong(model, cursor.getLong(i));
                    } else if (type == float.class) {
                        field.setFloat(model, cursor.getFloat(i));
                    } else {
                        field.setDouble(model, cursor.getDouble(i));
                    }
                }
                ((DataSupport) model).setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db(modelClass).delete(table(modelClass), where, args);
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        return db(modelClass).update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }
}
