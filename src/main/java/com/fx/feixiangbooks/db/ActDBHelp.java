/*
 * Creates and opens the local SQLite database act.db at schema version 1, with one actlike table
 * holding a programId string and an integer isLike value per row.
 */
package com.fx.feixiangbooks.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 说明：活动点赞数据库
 */
public class ActDBHelp extends SQLiteOpenHelper {

    public ActDBHelp(Context context) {
        super(context, "act.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, so the table is created once;
        // autoincrement gives each insert a new id.
        db.execSQL("create table actlike(" +
                "id integer primary key autoincrement," +
                "programId vachar(200)," +
                " isLike integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
