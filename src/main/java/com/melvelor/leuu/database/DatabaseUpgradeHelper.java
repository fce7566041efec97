package com.melvelor.leuu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvelor.leuu.utils.Logger;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * 数据库升降级
 *
 */
public class DatabaseUpgradeHelper {

    DatabaseUpgradeHelper() {
    }

    /**
     * Looks up the DAO's public static createTable(SQLiteDatabase, boolean) and calls it with
     * true, so the CREATE statement carries IF NOT EXISTS. Because the method is static, the class
     * passed as invoke's target is ignored. A DAO without this method makes getMethod throw
     * NoSuchMethodException.
     */
    private void callCreateSQLForDao(SQLiteDatabase pDatabase, Class<? extends AbstractDao<?, ?>> pClazz)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method createSQLMethod = pClazz.getMethod(
                "createTable", SQLiteDatabase.class, boolean.class);

        createSQLMethod.invoke(pClazz, pDatabase, true);
    }

    /**
     * Same reflective call as callCreateSQLForDao but for dropTable, with true so the statement is
     * DROP TABLE IF EXISTS and a missing table is not an error.
     */
    private void callDropSQLForDao(SQLiteDatabase pDatabase, Class<? extends AbstractDao<?, ?>> pClazz) throws
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method dropSQLMethod = pClazz.getMethod(
                "dropTable", SQLiteDatabase.class, boolean.class);

        dropSQLMethod.invoke(pClazz, pDatabase, true);
    }

    /**
     * A null class is skipped, and any reflection or SQL failure is logged rather than rethrown,
     * so the caller carries on even when the drop did not happen.
     */
    private void dropTable(SQLiteDatabase pDatabase, Class<? extends AbstractDao<?, ?>> pClazz) {
        if (pClazz != null) {
            try {
                callDropSQLForDao(pDatabase, pClazz);
            } catch (Exception e) {
                Logger.info(e.toString());
            }
        }
    }

    /**
     * Lists the DAO classes whose tables are migrated, in the order they are processed; a table
     * whose DAO is not added here is left untouched.
     */
    private ArrayList<Class<? extends AbstractDao<?, ?>>> getAllModel() {
        ArrayList<Class<? extends AbstractDao<?, ?>>> classes = new ArrayList<>();

        classes.add(AppInfoDao.class);
        classes.add(GoodsDao.class);
        classes.add(GuidlineDao.class);
        classes.add(MainPageInfoDao.class);
        classes.add(TaskDao.class);
        classes.add(UserTaskInfoDao.class);
        classes.add(TbMessageDao.class);
        classes.add(UserDao.class);
        classes.add(EventRecordDao.class);
        classes.add(MarketItemDao.class);

        return classes;
    }

    /**
     * Returns the comma-separated names of columns present both in the live table and in the DAO's
     * Properties, in the new columns' order. It returns null when either list is missing, when the
     * new list is empty or when nothing matches. Example: old _id, TS, NAME and new _id, TS,
     * USER_ID give "_id,TS". The same string is used as both the INSERT column list and the SELECT
     * list, so both sides line up.
     */
    private String getCommonColumns(SQLiteDatabase pDatabase, Class<? extends AbstractDao<?, ?>> pClazz) {
        ArrayList<String> oldColumnList = getOldColumnList(pDatabase, pClazz);

        if (oldColumnList == null) {
            return null;
        }

        int oldColumnListSize = oldColumnList.size();
        ArrayList<String> newColumnList = getNewColumnList(pClazz);

        if (newColumnList == null || newColumnList.size() == 0) {
            return null;
        }

        int newColumnListSize = newColumnList.size();

        StringBuffer buffer = null;

        for (int i = 0; i < newColumnListSize; ++i) {
            String newColumn = newColumnList.get(i);
            Logger.verbose("getCommonColumns new = " + newColumn);

            // A null or empty name ends the scan, so new columns after it are never matched.
            if (newColumn == null || "".equals(newColumn)) {
                break;
            }

            for (int j = 0; j < oldColumnListSize; ++j) {
                // Matching is exact and case-sensitive, so a column whose name only changed case
                // counts as new and its data is not copied.
                if (newColumn.equals(oldColumnList.get(j))) {
                    Logger.verbose("getCommonColumns equal = " + newColumn);

                    if (buffer == null) {
                        buffer = new StringBuffer();
                        buffer.append(newColumn);
                    } else {
                        buffer.append("," + newColumn);
                    }

                    // Stop at the first match so each new column is appended at most once.
                    break;
                }
            }

        }

        return buffer == null ? null : buffer.toString();
    }

    /**
     * Returns the DAO's column names in Property ordinal order. Any exception is logged and the
     * list built so far is returned: null if reflectProperties failed, otherwise possibly a
     * partial list.
     */
    private ArrayList<String> getNewColumnList(Class<? extends AbstractDao<?, ?>> pClazz) {
        ArrayList<String> columnList = null;
        Property[] properties;

        try {
            properties = reflectProperties(pClazz);
            columnList = new ArrayList<String>(properties.length);

            for (int i = 0; i < properties.length; ++i) {
                Logger.verbose("new column name = " + properties[i].columnName);
                columnList.add(properties[i].columnName);
            }
        } catch (Exception e) {
            Logger.info(e.toString());
        }

        return columnList;
    }

    private ArrayList<String> getOldColumnList(SQLiteDatabase pDatabase, Class<? extends AbstractDao<?, ?>> pClazz) {
        ArrayList<String> columnList = null;
        Cursor c = null;

        try {
            Field tableName = pClazz.getField("TABLENAME");
            String tableNameValue = (String) tableName.get(null);

            String sql = "PRAGMA table_info(" + tableNameValue + ");";
            c = pDatabase.rawQuery(sql, null);

            if ((c != null) && c.moveToFirst()) {
                columnList = new ArrayList<String>(c.getCount());
                int nameIndex = c.getColumnIndexOrThrow("name");

                do {
                    String name = c.getString(nameIndex);
                    columnList.add(name);
                    Logger.verbose("getOldColumnList---" + name);
                } while (c.moveToNext());

                // Returning here still runs the finally block, so the cursor is closed on every
                // path.
                return columnList;

            }
        } catch (Exception e) {
            Logger.info(e.toString());
        } finally {
            if ((c != null) && (!c.isClosed())) {
                c.close();
            }
        }

        return null;
    }

    /**
     * Collects every public static Property field of the class named <DAO class name>$Properties
     * and stores each at the index given by its ordinal. Ordinals must run densely from 0 to
     * count-1: a repeated ordinal throws DaoException, an ordinal at or above the count throws
     * ArrayIndexOutOfBoundsException, and a gap leaves a null slot. For EventRecordDao the
     * ordinals 0 to 3 fill an array of length 4.
     */
    private static Property[] reflectProperties(Class<? extends AbstractDao<?, ?>> daoClass)
            throws ClassNotFoundException,
            IllegalAccessException {

        Class<?> propertiesClass = Class.forName(daoClass.getName() + "$Properties");
        Field[] fields = propertiesClass.getDeclaredFields();
        ArrayList<Property> propertyList = new ArrayList<Property>();
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            // Both bits are required; field.get(null) below only works for static fields.
            if ((modifiers & (Modifier.STATIC | Modifier.PUBLIC)) == (Modifier.STATIC | Modifier.PUBLIC)) {
                Object fieldValue = field.get(null);
                if (fieldValue instanceof Property) {
                    propertyList.add((Property) fieldValue);
                }
            }
        }
        Property[] properties = new Property[propertyList.size()];
        for (Property property : propertyList) {
            if (properties[property.ordinal] != null) {
                throw new DaoException("Duplicate property ordinals");
            }
            properties[property.ordinal] = property;
        }
        return properties;
    }

    private void startUpgradeOrDowngrade(SQLiteDatabase pDatabase, Class<? extends AbstractDao<?, ?>> pClazz) {
        String columns = getCommonColumns(pDatabase, pClazz);

        // Null covers a table that does not exist yet, a DAO whose properties could not be read
        // and a schema with no shared column; in each case only the drop runs and no table is
        // created here.
        if (columns == null) {
            try {
                dropTable(pDatabase, pClazz);
            } catch (Exception ex) {  //删除老表失败
            }

            return;
        }

        try {
            // setTransactionSuccessful is reached only after all four statements succeed, so
            // endTransaction in finally either commits them together or rolls all of them back.
            pDatabase.beginTransaction();

            Field tableName = pClazz.getField("TABLENAME");
            String tableNameValue = (String) tableName.get(null);
            // Renaming the old table to this name frees the original name, so createTable with IF
            // NOT EXISTS really builds the new schema instead of being skipped. A table already
            // called temp_<name> makes the rename fail and the whole step roll back.
            String tmp_table_name = "temp_" + tableNameValue;
            Logger.verbose("model.getTableName() = " + tableNameValue);
            Logger.verbose("tmp_table_name = " + tmp_table_name);
            Logger.verbose("columns = " + columns);

            //重命名表
            pDatabase.execSQL("ALTER TABLE " + tableNameValue + " RENAME TO " + tmp_table_name + ";");
            //创建新表
            callCreateSQLForDao(pDatabase, pClazz);
            //数据转入新表
            pDatabase.execSQL("INSERT INTO " + tableNameValue + "(" + columns + ") SELECT " + columns + " FROM " + tmp_table_name + ";");
            //删除临时表
            pDatabase.execSQL("DROP TABLE " + tmp_table_name + ";");
            pDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            // The rethrown unchecked exception ends onUpgradeOrDowngrade before the remaining DAO
            // classes are processed.
            Logger.info(ex.toString());
            ex.printStackTrace();
            throw new RuntimeException(ex);
        } finally {
            pDatabase.endTransaction();
        }
    }

    /**
     * Runs startUpgradeOrDowngrade for each class from getAllModel in list order; the database
     * must be writable, since tables are renamed, created and dropped.
     */
    void onUpgradeOrDowngrade(SQLiteDatabase pDatabase) {
        ArrayList<Class<? extends AbstractDao<?, ?>>> models = getAllModel();

        for (Class<? extends AbstractDao<?, ?>> model : models) {
            startUpgradeOrDowngrade(pDatabase, model);
        }
    }
}
