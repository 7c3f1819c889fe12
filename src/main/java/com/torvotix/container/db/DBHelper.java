/*
 * Owns the local SQLite database named Container at schema version 2, which holds one table,
 * warned, recording alert messages with shown and normal flags. getInstance hands out one shared
 * helper, and an upgrade drops the table and recreates it empty, so stored rows are lost.
 */
package com.torvotix.container.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvotix.container.utils.LogUtils;

public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;

    /**
     * Synchronized so concurrent first calls still create only one helper.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            // 保证全局只存在一个实例
            instance = new DBHelper(context);
        }
        return instance;
    }

    public DBHelper(Context context) {
        super(context, "Container", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists warned(" +
                "msgId varchar(30)," +
                "deviceType int," +
                "limitValue varchar(30)," +
                "isShow int," +  // 0  false, 1  true
                "isNormal int," + // 0 false,  1  true
                "title varchar(20)," +
                "mstType int)");//msgType
        LogUtils.log("创建数据库表");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists warned");
        LogUtils.log("删除数据库表");
        onCreate(db);
    }
}
