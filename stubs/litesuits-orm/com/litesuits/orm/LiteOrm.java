package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Stand-in for the LiteSuits ORM, which can't be had here: stores the app's entities in SQLite.
 * One table per entity class (named by @Table), one column per stored field (named as the field;
 * fields of the class and its superclasses that are not static, transient or @Ignore). Numbers
 * and booleans are INTEGER or REAL, strings TEXT, enums TEXT by name, anything else JSON text.
 * Tables are created on first use of a class.
 */
public class LiteOrm {
    /** JSON for nested values; @Ignore fields are left out there too. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Ignore.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private final SQLiteDatabase db;
    private final HashMap<Class<?>, ArrayList<Field>> tables = new HashMap<Class<?>, ArrayList<Field>>();

    private LiteOrm(DataBaseConfig config) {
        db = new SQLiteHelper(config.context, config.dbName, config.dbVersion,
                config.onUpdateListener).getWritableDatabase();
    }

    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /** Inserts the entity, replacing the row with the same primary key. Returns the row id. */
    public long save(Object entity) {
        ArrayList<Field> fields = table(entity.getClass());
        long rowId = db.insertWithOnConflict(tableName(entity.getClass()), null,
                values(entity, fields), SQLiteDatabase.CONFLICT_REPLACE);
        Field key = primaryKey(fields);
        if (rowId != -1 && isAutoKeyUnset(key, entity)) {
            set(key, entity, key.getType() == int.class ? (Object) (int) rowId : (Object) rowId);
        }
        return rowId;
    }

    public <T> int save(Collection<T> collection) {
        db.beginTransaction();
        try {
            for (T entity : collection) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return collection.size();
    }

    /** Rewrites the row with the entity's primary key. */
    public int update(Object entity) {
        ArrayList<Field> fields = table(entity.getClass());
        Field key = primaryKey(fields);
        return db.update(tableName(entity.getClass()), values(entity, fields),
                quote(key.getName()) + "=?", args(new Object[]{get(key, entity)}));
    }

    public int delete(WhereBuilder where) {
        table(where.getTableClass());
        return db.delete(tableName(where.getTableClass()), where.getWhere(), args(where.getWhereArgs()));
    }

    /** Rows matching the builder. */
    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> clazz = builder.getQueryClass();
        ArrayList<Field> fields = table(clazz);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName(clazz)));
        if (builder.getWhere() != null) {
            sql.append(" WHERE ").append(builder.getWhere());
        }
        if (builder.getOrderBy() != null) {
            sql.append(" ORDER BY ").append(builder.getOrderBy());
        }
        if (builder.getLimit() != null) {
            sql.append(" LIMIT ").append(builder.getLimit());
        }
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql.toString(), args(builder.getWhereArgs()));
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || (cursor.isNull(index) && field.getType().isPrimitive())) {
                        continue;
                    }
                    set(field, entity, cursor.isNull(index) ? null : read(field, cursor, index));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T> T queryById(long id, Class<T> clazz) {
        ArrayList<T> list = query(QueryBuilder.create(clazz)
                .whereEquals(quote(primaryKey(table(clazz)).getName()), id));
        return list.isEmpty() ? null : list.get(0);
    }

    public long queryCount(Class<?> clazz) {
        table(clazz);
        return DatabaseUtils.queryNumEntries(db, tableName(clazz));
    }

    /** The stored fields of the class, creating its table the first time. */
    private synchronized ArrayList<Field> table(Class<?> clazz) {
        ArrayList<Field> fields = tables.get(clazz);
        if (fields != null) {
            return fields;
        }
        fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        // CREATE TABLE IF NOT EXISTS leaves a table that already exists as it is. A field added to
        // an entity class later therefore gets no column in this stub, and query() skips it
        // because getColumnIndex gives -1. LiteOrm itself adds the missing columns to an existing
        // table.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(clazz)))
                .append(" (");
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(columnDef(fields.get(i)));
        }
        db.execSQL(sql.append(")").toString());
        tables.put(clazz, fields);
        return fields;
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getAnnotation(Table.class).value();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String columnDef(Field field) {
        char kind = kind(field.getType());
        String def = quote(field.getName()) + (kind == 'I' ? " INTEGER" : kind == 'R' ? " REAL" : " TEXT");
        PrimaryKey key = field.getAnnotation(PrimaryKey.class);
        if (key != null) {
            def += key.value() == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY";
        }
        return def;
    }

    /** I: integer or boolean, R: floating point, T: string, E: enum, J: JSON. */
    private static char kind(Class<?> type) {
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return 'R';
        }
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            return 'I';
        }
        if (type == String.class) {
            return 'T';
        }
        return type.isEnum() ? 'E' : 'J';
    }

    private static Field primaryKey(ArrayList<Field> fields) {
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException("no @PrimaryKey field");
    }

    private static boolean isAutoKeyUnset(Field field, Object entity) {
        return field.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT
                && ((Number) get(field, entity)).longValue() == 0;
    }

    private static ContentValues values(Object entity, ArrayList<Field> fields) {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class) && isAutoKeyUnset(field, entity)) {
                continue;
            }
            String column = field.getName();
            Object value = get(field, entity);
            char kind = kind(field.getType());
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1L : 0L);
            } else if (kind == 'I') {
                values.put(column, ((Number) value).longValue());
            } else if (kind == 'R') {
                values.put(column, ((Number) value).doubleValue());
            } else if (kind == 'T') {
                values.put(column, (String) value);
            } else if (kind == 'E') {
                values.put(column, ((Enum<?>) value).name());
            } else {
                // Any other field type is written as GSON JSON text in a TEXT column and parsed
                // back from that text in read(). LiteOrm itself stores Serializable values as
                // serialized bytes in a BLOB column.
                values.put(column, GSON.toJson(value, field.getGenericType()));
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Field field, Cursor cursor, int index) {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == String.class) {
            return cursor.getString(index);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, cursor.getString(index));
        }
        return GSON.fromJson(cursor.getString(index), field.getGenericType());
    }

    /** Values bound as text; SQLite's column affinity compares them as numbers where needed. */
    private static String[] args(Object[] values) {
        if (values == null || values.length == 0) {
            return null;
        }
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            args[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
        }
        return args;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
