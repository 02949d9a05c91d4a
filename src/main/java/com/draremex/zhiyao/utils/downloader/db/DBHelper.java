package com.draremex.zhiyao.utils.downloader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.utils.Logs;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "OrmDBHelper";
    /**
     * Raising this value makes SQLite call onUpgrade on an existing file; both constructors pass
     * it whatever version they are given.
     */
    public static final int DB_VERSION = 1;
    private static DBHelper mInstance = null;
    private ConnectionSource source;
	private SpUtil spUtils;

    /**
     * The name and version arguments are ignored; the file is always the path SpUtil builds for
     * "/download.dat", opened at DB_VERSION.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, SpUtil.getInstance(context).getDBPath("/download.dat"), factory, DB_VERSION);
    }
    
    private DBHelper(Context context) {
        super(context, SpUtil.getInstance(context).getDBPath("/download.dat"), null, DB_VERSION);
    }

    /**
     * Keeps the application context rather than the caller's, so the shared instance holds no
     * activity; the synchronized method lets one caller at a time reach the null check, so only
     * one instance is created.
     */
    public static synchronized DBHelper getInstance(Context context) {
        context = context.getApplicationContext();
        if (mInstance == null) {
            synchronized (DBHelper.class) {
                if (mInstance == null) {
                    mInstance = new DBHelper(context);
                }
            }
        }
        return mInstance;
    }
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            this.source = connectionSource;
            TableUtils.createTableIfNotExists(connectionSource, DownloadInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Old and new version numbers are not consulted; every upgrade runs the same rebuild of
        // the DownloadInfo table.
        updateTable(database, connectionSource, DownloadInfo.class);
    }

    private void updateTable(SQLiteDatabase database, ConnectionSource connectionSource, Class<?> clazz) {
        // Set only after beginTransaction has run, so the finally block ends a transaction only
        // when one was started.
        boolean transactionStarted = false;
        try {
            // Runs before the transaction so that a table exists to be renamed.
            TableUtils.createTableIfNotExists(connectionSource, clazz);
            this.source = connectionSource;
            database.beginTransaction();
            transactionStarted = true;
            // For DownloadInfo this gives the names "DownloadInfo" and "DownloadInfo_temp".
            String tableName = clazz.getSimpleName();
            String tempTablesName =  tableName + "_temp";
            String sql = "ALTER TABLE " + tableName + " RENAME TO " + tempTablesName;
            execSQL(database, sql, null);
            Logs.d(TAG, "sql " + sql);
            // Creates an empty table under the original name from the current field mapping.
            onCreateTable(database, clazz);
            // Old columns a, b and c join to "a,b,c", which is listed on both sides of the INSERT
            // so each value lands in the same-named new column.
            String[] columnsOld = getColumnNames(database, tempTablesName);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < columnsOld.length; i++) {
                builder.append(columnsOld[i]);
                if (i != columnsOld.length - 1) {
                    builder.append(",");
                }
            }
            String columns = builder.toString();
            sql = "INSERT INTO " + tableName + " (" + columns + ")  SELECT " + columns + " FROM " + tempTablesName;
            Logs.d(TAG, "sql " + sql);
            execSQL(database, sql, null);
            execSQL(database, "DROP TABLE IF EXISTS " + tempTablesName, null);
            Logs.d(TAG, "sql " + sql);
            // Without this call, endTransaction rolls back the rename, copy and drop whenever an
            // exception has jumped to the catch.
            database.setTransactionSuccessful();
        } catch(Exception e) {
            Logs.d(TAG, "database upgrade error");
            e.printStackTrace();
            // Rethrown so the failure reaches whoever is opening the database; the finally block
            // still ends the transaction, which rolls it back.
            throw new RuntimeException(e);
        } finally {
            if (transactionStarted) {
                database.endTransaction();
            }
        }
    }
    
    String[] getColumnNames(SQLiteDatabase database, String tabName) {
        String[] columnNames = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("PRAGMA table_info(" + tabName + ")",null);
            if (null != cursor) {
                int columnIndex = cursor.getColumnIndex("name");
                if (-1 == columnIndex) {
                    return null;
                }
                int index = 0;
                columnNames = new String[cursor.getCount()];
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    columnNames[index] = cursor.getString(columnIndex);
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return columnNames;
    }
    
    /**
     * Uses the helper's inherited connectionSource field, not the database argument.
     */
    private void onCreateTable(SQLiteDatabase database, Class<?> clazz) {
        try {
            TableUtils.createTable(connectionSource,clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A null bindArgs selects the execSQL overload without bind arguments.
     */
    private void execSQL(SQLiteDatabase database, String sql, Object[] bindArgs) {
        if (bindArgs != null) {
            database.execSQL(sql, bindArgs);
        } else {
            database.execSQL(sql);
        }
    }
    
}
