/*
 * Opens the app's SQLite database through one shared helper. It creates a verbs table, which
 * stores each named list with its comma-separated indexes, and a state table, and it rebuilds both
 * empty on any version change.
 */
package com.example.android.HungedGame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class VerbsDatabaseHelper extends SQLiteOpenHelper {
    private static VerbsDatabaseHelper instance;

    VerbsDatabaseHelper(Context context) {
        // Parameters: db name, cursor factory = null, db version
        super(context, "Datas.db", null, 1);
    }

    /**
     * Built from the application context, so the cached instance does not hold on to the calling
     * activity or fragment.
     */
    static VerbsDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VerbsDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase SqLiteData) {
        // SQL statements to create the verbs table and the one to keep state
        final String CREATE_COMMAND_1 = "CREATE TABLE verbs(_ID INTEGER PRIMARY KEY,entryid TEXT,name_list VARCHAR(100),indexs TEXT);";
        final String CREATE_COMMAND_2 = "CREATE TABLE state(_ID INTEGER PRIMARY KEY,all_selected VARCHAR(100),current_list VARCHAR(100))";
        SqLiteData.execSQL(CREATE_COMMAND_1);
        SqLiteData.execSQL(CREATE_COMMAND_2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase SqLiteData, int x, int y) {
        // SQL statements to delete the tables
        final String DELETE_COMMAND_1 = "DROP TABLE IF EXISTS verbs;";
        final String DELETE_COMMAND_2 = "DROP TABLE IF EXISTS state;";

        SqLiteData.execSQL(DELETE_COMMAND_1);
        SqLiteData.execSQL(DELETE_COMMAND_2);
        onCreate(SqLiteData);
    }

    @Override
    public void onDowngrade(SQLiteDatabase SqLiteData, int x, int y) {
        onUpgrade(SqLiteData, x, y);
    }
}
