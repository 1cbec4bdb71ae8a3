package com.sytevio.survival.database.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.sytevio.survival.Constants.DBConstants;
import com.sytevio.survival.utils.DebugUtil;
import com.sytevio.survival.utils.SharedPrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Serves a database shipped as an asset and copied over the app's database file. The schema
 * version is fixed at 1, so onCreate and onUpgrade do nothing.
 */
public class SqlOpenHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private String DB_PATH;

    public SQLiteDatabase db;

    private Context context;

    private String dbName;
    /**
     * Copies the asset unless the "database_version" preference already equals 1. Any IOException
     * is rethrown as an Error.
     */
    public SqlOpenHelper(Context context, String dbName) {
        super(context, dbName, null, DBConstants.DATABASE_VERSION);
        this.context = context;
        this.dbName = dbName;
        DB_PATH = context.getDatabasePath(dbName).getPath();
        try {
            createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
    }
    /**
     * With isCopy true, the asset always overwrites the database file, whatever version is stored.
     * With false, context and dbName stay null.
     */
    public SqlOpenHelper(Context context, String dbName,boolean isCopy) {
        super(context, dbName, null, DBConstants.DATABASE_VERSION);

        if(isCopy) {
            this.context = context;
            this.dbName = dbName;
            DB_PATH = context.getDatabasePath(dbName).getPath();
            try {
                // Opening first makes SQLite create the file and its directory, so the copy has a
                // destination.
                getReadableDatabase();
                copyDataBase(context, DB_PATH, dbName);
            } catch (IOException e) {
                throw new Error("Unable to create database");
            }
        }
    }

    /**
     * Copies the app's database to backupname.db at the root of external storage. This happens
     * only when that storage is writable and the database file exists. Failures are only logged.
     */
    public static void exportDatabse(Context ctx, String databaseName) {
        try {
            File sd = Environment.getExternalStorageDirectory();

            DebugUtil.logInfo(new Exception(), "test sd="+ sd.getAbsolutePath());
            if (sd.canWrite()) {
                // The app's own database file, /data/data/<package>/databases/<name> on a device
                // for its first user.
                File dbFile = ctx.getDatabasePath(databaseName);
                DebugUtil.logInfo(new Exception(), "test currentDBPath="+ dbFile);

                File exportDir = new File(sd, "backupname.db");
                if (dbFile.exists()) {
                    try (FileChannel src = new FileInputStream(dbFile).getChannel();
                         FileChannel dst = new FileOutputStream(exportDir).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                }
            }
        } catch (Exception e) {
            DebugUtil.logInfo(new Exception(), "test Exception e="+ e.getMessage());
        }
    }

    /**
     * True when the version saved in preferences differs from the given one.
     */
    private boolean isDifferenceVersionDatabase(int version)
    {
        return SharedPrefUtils.getInt(context, DBConstants.DATABASE_VERSION_KEY) != version;
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Overwrites the file at the helper's own database path with the asset of the same name;
     * destDir and DB_NAME are not used. The database is closed before writing, so no open handle
     * sees the file change mid-copy.
     */
    private void copyDataBase(Context context, String destDir, String DB_NAME) throws IOException {
        String databasePath;
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(getDatabaseName());

        SQLiteDatabase db = getReadableDatabase();
        databasePath = db.getPath();
        db.close();


        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(databasePath);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        try {
            // Copies in 1 KB chunks until read returns no bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            //Close the streams
            myOutput.close();
            myInput.close();
        }
    }

    /**
     * Copies srcPath byte for byte onto desPath, replacing its contents.
     */
    private void copyDataBaseFromSDCard(String srcPath, String desPath) throws IOException {
        FileInputStream inputStream = new FileInputStream(srcPath);

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(desPath);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = inputStream.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            //Close the streams
            myOutput.close();
            inputStream.close();
        }
    }

    private void createDataBase() throws IOException {
        if (isDifferenceVersionDatabase(DBConstants.DATABASE_VERSION)) {
            //By this way we will be able to call this method and check for the database is there or not.
            //If it is not there. The method THIS.getReadableDatabase() will create an empty database in the system at the desired location.
            getReadableDatabase();

            copyDataBase(context, DB_PATH, dbName);
            SharedPrefUtils.putInt(context, DBConstants.DATABASE_VERSION_KEY, DBConstants.DATABASE_VERSION);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
