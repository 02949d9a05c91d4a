package com.litesuits.orm.db;

import android.content.Context;

import com.litesuits.orm.db.assit.SQLiteHelper;

/**
 * Stand-in for the LiteOrm database settings, which can't be had here.
 */
public class DataBaseConfig {
    public Context context;
    /** Database file name; an absolute path is used as it is. */
    public String dbName;
    public int dbVersion = 1;
    public SQLiteHelper.OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context) {
        this.context = context;
    }
}
