package com.sytevio.survival.database.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open database between the UI thread and background tasks. Each executeQuery opens it
 * (or reuses the open one) and the last one to finish closes it.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCounter;

    private DatabaseManager(SQLiteOpenHelper helper) {
        mDatabaseHelper = helper;
    }

    public static synchronized void initialize(SQLiteOpenHelper helper) {
        instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initialize(..) method first.");
        }
        return instance;
    }

    private synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter++ == 0) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    private synchronized void closeDatabase() {
        if (--mOpenCounter == 0) {
            mDatabase.close();
        }
    }

    public void executeQuery(QueryExecutor executor) {
        SQLiteDatabase database = openDatabase();
        try {
            executor.run(database);
        } finally {
            closeDatabase();
        }
    }
}
