package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 模型类的父类（LitePal 的替代实现，写在 Android 的 SQLite 上）。
 * 每个子类一张表，表名是类的简单名，列是类（及其父类）的非 static、非 transient 字段，
 * 另有自增主键 id；名为 id 或 _id 的字段不单独成列，保存后得到行号。
 * 条件写成 "name = ? and user_id = ?" 加参数，值都作为参数传给 SQLite。
 */
public class DataSupport {

    private static final String TAG = "DataSupport";
    private static final Set<Class<?>> tables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    /** 本对象所在行的 id，未保存时为 0 */
    private transient long baseObjId;
    /** update/updateAll 时要写回默认值的字段 */
    private transient Set<String> toDefault;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** 忘掉所在的行，下次 save 插入新行 */
    public void resetBaseObjId() {
        baseObjId = 0;
    }

    /** 下一次 update/updateAll 把这个字段写成默认值（0、false 或 null） */
    public void setToDefault(String fieldName) {
        if (toDefault == null) toDefault = new HashSet<>();
        toDefault.add(fieldName.toLowerCase());
    }

    /** 新对象插入一行，已保存的对象改写它那一行 */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save " + getClass().getSimpleName(), e);
            return false;
        }
    }

    /**
     * Failures come out as the raw SQLite or runtime exception; LitePal itself wraps save failures
     * in its own exception type.
     */
    public void saveThrows() {
        Map<String, Object> values = values(false);
        if (isSaved() && update(getClass(), values, "id = ?", "" + baseObjId) > 0) {
            return;
        }
        StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
        for (String col : values.keySet()) {
            cols.append(cols.length() == 0 ? "\"" : ",\"").append(col).append('"');
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        String sql = values.isEmpty() ? "insert into \"" + name(getClass()) + "\" default values"
                : "insert into \"" + name(getClass()) + "\" (" + cols + ") values (" + marks + ")";
        SQLiteStatement st = table(getClass()).compileStatement(sql);
        try {
            bind(st, values.values().toArray());
            assign(st.executeInsert());
        } finally {
            st.close();
        }
    }

    /** 把非默认值的字段（和 setToDefault 的字段）写到 id 这一行 */
    public int update(long id) {
        return updateAll("id = ?", "" + id);
    }

    public int updateAll(String... conditions) {
        Map<String, Object> values = values(true);
        toDefault = null;
        return update(getClass(), values, conditions);
    }

    public int delete() {
        if (!isSaved()) return 0;
        // Only this row is deleted; LitePal itself also removes the associated rows that point at
        // it.
        int n = table(getClass()).delete(name(getClass()), "id = ?", new String[]{"" + baseObjId});
        baseObjId = 0;
        return n;
    }

    public static <T extends DataSupport> boolean saveAll(Collection<T> list) {
        if (list == null || list.isEmpty()) return true;
        SQLiteDatabase db = table(list.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T t : list) t.saveThrows();
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveAll", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(name(modelClass), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : values.keySet()) put(map, key, values.get(key));
        return update(modelClass, map, conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return first(query(modelClass, new String[]{"id = ?", "" + id}, null, "1"));
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) return query(modelClass, null, "id", null);
        String[] c = new String[ids.length + 1];
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            c[i + 1] = "" + ids[i];
        }
        c[0] = in.append(")").toString();
        return query(modelClass, c, "id", null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return first(query(modelClass, null, "id", "1"));
    }

    public static <T> T findLast(Class<T> modelClass) {
        return first(query(modelClass, null, "id desc", "1"));
    }

    public static int count(Class<?> modelClass) {
        return where().count(modelClass);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    // ---------------------------------------------------------------- 内部

    static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** update "表" set "列" = ?, ... where 条件；列名加引号，值和条件参数都绑定 */
    static int update(Class<?> c, Map<String, Object> values, String... conditions) {
        if (values.isEmpty()) return 0;
        StringBuilder sql = new StringBuilder("update \"").append(name(c)).append("\" set ");
        List<Object> bindArgs = new ArrayList<>(values.values());
        boolean first = true;
        for (String col : values.keySet()) {
            sql.append(first ? "\"" : ", \"").append(col).append("\" = ?");
            first = false;
        }
        if (clause(conditions) != null) {
            sql.append(" where ").append(clause(conditions));
            bindArgs.addAll(Arrays.asList(args(conditions) == null ? new String[0] : args(conditions)));
        }
        SQLiteStatement st = table(c).compileStatement(sql.toString());
        try {
            bind(st, bindArgs.toArray());
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    static void bind(SQLiteStatement st, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v == null) st.bindNull(i + 1);
            else if (v instanceof Long) st.bindLong(i + 1, (Long) v);
            else if (v instanceof Double) st.bindDouble(i + 1, (Double) v);
            else if (v instanceof byte[]) st.bindBlob(i + 1, (byte[]) v);
            else st.bindString(i + 1, v.toString());
        }
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static String name(Class<?> c) {
        return c.getSimpleName();
    }

    static <T> List<T> query(Class<T> c, String[] conditions, String order, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cur = table(c).query(name(c), null, clause(conditions), args(conditions), null, null, order, limit);
        try {
            while (cur.moveToNext()) list.add(read(c, cur));
        } finally {
            cur.close();
        }
        return list;
    }

    static long count(Class<?> c, String[] conditions) {
        return DatabaseUtils.queryNumEntries(table(c), name(c), clause(conditions), args(conditions));
    }

    /**
     * Not part of LitePal's API: LitePal.getDatabase calls it after opening a database, so each
     * model's table is checked again on its next use.
     */
    public static void clearTables() {
        synchronized (tables) {
            tables.clear();
        }
    }

    /** 打开数据库，第一次用到 c 时建表并补上缺的列 */
    public static SQLiteDatabase table(Class<?> c) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (tables) {
            // Any class gets a table on first use here, whether or not litepal.xml lists it;
            // LitePal itself builds tables only for mapped classes.
            if (tables.add(c)) {
                String t = '"' + name(c) + '"';
                db.execSQL("create table if not exists " + t + " (id integer primary key autoincrement)");
                Set<String> have = new HashSet<>();
                Cursor cur = db.rawQuery("pragma table_info(" + t + ")", null);
                while (cur.moveToNext()) have.add(cur.getString(1).toLowerCase());
                cur.close();
                for (Field f : fields(c)) {
                    if (!have.contains(f.getName().toLowerCase())) {
                        // Columns are only added, never dropped or retyped, so a field removed
                        // from or changed in a model leaves its old column behind.
                        db.execSQL("alter table " + t + " add column \"" + f.getName() + "\" " + type(f.getType()));
                    }
                }
            }
        }
        return db;
    }

    static List<Field> fields(Class<?> c) {
        synchronized (fieldCache) {
            List<Field> list = fieldCache.get(c);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
                    for (Field f : k.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                                || type(f.getType()) == null || isId(f)) continue;
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
                fieldCache.put(c, list);
            }
            return list;
        }
    }

    static boolean isId(Field f) {
        return "id".equalsIgnoreCase(f.getName()) || "_id".equalsIgnoreCase(f.getName());
    }

    static String type(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "real";
        if (t == byte[].class) return "blob";
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) return "integer";
        return null;
    }

    /** 字段值；onlyChanged 时只取非默认值的字段和 setToDefault 的字段 */
    private Map<String, Object> values(boolean onlyChanged) {
        Map<String, Object> cv = new LinkedHashMap<>();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                boolean def = v == null || Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).doubleValue() == 0
                        && f.getType().isPrimitive()) || (v instanceof Character && f.getType().isPrimitive() && (Character) v == 0);
                if (onlyChanged && def) {
                    if (toDefault == null || !toDefault.contains(f.getName().toLowerCase())) continue;
                    v = f.getType().isPrimitive() ? (f.getType() == boolean.class ? Boolean.FALSE : (Object) 0) : null;
                }
                put(cv, f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    /** 值统一成 Long、Double、String、byte[] 或 null */
    static void put(Map<String, Object> cv, String col, Object v) {
        if (v instanceof Boolean) v = (Boolean) v ? 1L : 0L;
        else if (v instanceof Date) v = ((Date) v).getTime();
        else if (v instanceof Float || v instanceof Double) v = ((Number) v).doubleValue();
        else if (v instanceof Number) v = ((Number) v).longValue();
        else if (v != null && !(v instanceof byte[])) v = v.toString();
        cv.put(col, v);
    }

    private void assign(long id) {
        baseObjId = id;
        for (Class<?> k = getClass(); k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!isId(f) || Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    if (t == long.class || t == Long.class) f.set(this, id);
                    else if (t == int.class || t == Integer.class) f.set(this, (int) id);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "id", e);
                }
            }
        }
    }

    static <T> T read(Class<T> c, Cursor cur) {
        try {
            T obj = newInstance(c);
            for (Field f : fields(c)) {
                int i = cur.getColumnIndex(f.getName());
                if (i < 0 || cur.isNull(i)) continue;
                Class<?> t = f.getType();
                Object v;
                if (t == String.class) v = cur.getString(i);
                else if (t == int.class || t == Integer.class) v = cur.getInt(i);
                else if (t == long.class || t == Long.class) v = cur.getLong(i);
                else if (t == short.class || t == Short.class) v = cur.getShort(i);
                else if (t == byte.class || t == Byte.class) v = (byte) cur.getInt(i);
                else if (t == boolean.class || t == Boolean.class) v = cur.getInt(i) != 0;
                else if (t == float.class || t == Float.class) v = cur.getFloat(i);
                else if (t == double.class || t == Double.class) v = cur.getDouble(i);
                else if (t == char.class || t == Character.class) v = cur.getString(i).isEmpty() ? (char) 0 : cur.getString(i).charAt(0);
                else if (t == Date.class) v = new Date(cur.getLong(i));
                else v = cur.getBlob(i);
                f.set(obj, v);
            }
            if (obj instanceof DataSupport) ((DataSupport) obj).assign(cur.getLong(cur.getColumnIndexOrThrow("id")));
            return obj;
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + c.getName(), e);
        }
    }

    /** 用无参构造；没有时用参数最少的构造，参数给默认值 */
    @SuppressWarnings("unchecked")
    static <T> T newInstance(Class<T> c) throws Exception {
        Constructor<?> best = null;
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) best = k;
        }
        Class<?>[] p = best.getParameterTypes();
        Object[] a = new Object[p.length];
        for (int i = 0; i < p.length; i++) {
            if (p[i] == boolean.class) a[i] = false;
            else if (p[i] == char.class) a[i] = (char) 0;
            else if (p[i].isPrimitive()) a[i] = defaultNumber(p[i]);
        }
        best.setAccessible(true);
        return (T) best.newInstance(a);
    }

    private static Object defaultNumber(Class<?> t) {
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        return 0;
    }
}
