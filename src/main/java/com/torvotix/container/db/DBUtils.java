/*
 * Reads and updates the warned table of alert messages. Each method locks on the shared DBHelper,
 * reopens the database if an earlier call closed it, runs one query or statement and closes the
 * database before returning, so calls can come in any order. A row starts with isShow and isNormal
 * at 0; markShown sets isShow to 1, markNormal sets both to 1, and only rows still at 0 and 0 come
 * back from getUnshownWarned.
 */
package com.torvotix.container.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvotix.container.bean.Warned;
import com.torvotix.container.utils.LogUtils;

import java.util.ArrayList;

public class DBUtils {
    /**
     * Obtained through getInstance, so every DBUtils object locks on this same helper and their
     * operations run one at a time.
     */
    private DBHelper dbHelper;
    /**
     * Replaced by a fresh handle whenever a method finds it closed.
     */
    private SQLiteDatabase database;

    public DBUtils(Context context) {
        dbHelper = DBHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Returns null, not an empty list, when no row has both flags at 0. Columns are looked up by
     * name, and the mstType column fills msgType.
     */
    public ArrayList<Warned> getUnshownWarned() {
        ArrayList<Warned> list = null;
        synchronized (dbHelper) {
            if (!database.isOpen())
                database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select * from warned where isShow = ? and isNormal = ?", new String[]{"0", "0"});
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    Warned warned = new Warned();
                    warned.msgId = cursor.getLong(cursor.getColumnIndex("msgId"));
                    warned.deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
                    warned.limitValue = cursor.getDouble(cursor.getColumnIndex("limitValue"));
                    warned.isShow = cursor.getInt(cursor.getColumnIndex("isShow"));
                    warned.isNormal = cursor.getInt(cursor.getColumnIndex("isNormal"));
                    warned.title = cursor.getString(cursor.getColumnIndex("title"));
                    warned.msgType = cursor.getInt(cursor.getColumnIndex("mstType"));
                    list.add(warned);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        }
        return list;
    }

    /**
     * New rows always start with isShow and isNormal at 0, so they are listed by getUnshownWarned
     * until one of the mark methods runs.
     */
    public void insertWarned(Warned warned) {
        synchronized (dbHelper) {
            if (!database.isOpen())
                database = dbHelper.getWritableDatabase();
            database.execSQL("insert into warned(msgId,deviceType,limitValue,isShow,isNormal,title,mstType) values(?,?,?,?,?,?,?)"
                    , new String[]{"" + warned.msgId, "" + warned.deviceType, "" + warned.limitValue, "0", "0",warned.title, ""+warned.msgType});
            database.close();
        }
    }

    /**
     * Returns false both when the row has isShow 0 and when no row has this msgId. Example: after
     * insertWarned and then markShown for id 5, isShown(5) is true.
     */
    public boolean isShown(long msgId) {
        synchronized (dbHelper) {
            if (!database.isOpen())
                database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select isShow from warned where msgId = ?", new String[]{"" + msgId});
            if (cursor.moveToFirst()) {
                boolean shown = cursor.getInt(cursor.getColumnIndex("isShow")) == 1;
                cursor.close();
                database.close();
                return shown;
            }
            cursor.close();
            database.close();
            return false;
        }
    }

    /**
     * True when at least one row has this msgId; repeated inserts of one id still give true.
     */
    public boolean exists(String msgId) {
        synchronized (dbHelper) {
            if (!database.isOpen())
                database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select count(*) as c from warned where msgId = ?", new String[]{msgId});
            boolean result = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("c")) > 0;
            cursor.close();
            database.close();
            return result;
        }
    }

    /**
     * Sets isShow to 1 as well as isNormal, so the row counts as shown and drops out of
     * getUnshownWarned.
     */
    public void markNormal(long msgId) {
        synchronized (dbHelper) {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            database.execSQL("update warned set isNormal = ?,isShow = ? where msgId = ?",new Object[]{1,1 ,msgId});
            database.close();
        }
    }

    /**
     * Sets only isShow; isNormal keeps its value.
     */
    public void markShown(long msgId) {
        synchronized (dbHelper) {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            database.execSQL("update warned set isShow = ? where msgId = ?", new Object[]{1,msgId});
            database.close();
            LogUtils.log("-----------更新为已经显示过的状态-------------");
        }
    }

}
