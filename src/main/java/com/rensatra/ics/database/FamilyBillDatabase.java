/*
 * Keeps a history of keyword strings in the single table of the SQLite file familybill.db and
 * returns them oldest first. Each public method opens the database through the helper, runs one
 * statement and closes it again, so no connection stays open between calls. onCreate builds the
 * table the first time the file is opened. The version stays at 1 and onUpgrade is empty.
 */
package com.rensatra.ics.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭账单关键字记录
 */
public class FamilyBillDatabase extends SQLiteOpenHelper {

    public FamilyBillDatabase(Context context) {
        // CursorFactory设置为null,使用默认值
        super(context, "familybill.db", null, 1);
    }

    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        // Empty rows are removed but the table stays. With autoincrement, new ids continue after
        // the old highest instead of restarting at 1.
        db.execSQL("delete from familybill");
        db.close();
    }

    // 数据库没有表时自动调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table familybill(_id integer primary key autoincrement,keyword)");
    }

    // 数据库版本升高时调用
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // 往表中添加记录
    public void addKeyword(String keyword) {
        SQLiteDatabase db = getWritableDatabase();
        // The keyword is bound as an argument, so quotes in it are not read as SQL. A keyword
        // added twice becomes two rows.
        db.execSQL("insert into familybill(keyword) values(?)",new String[]{keyword});
        db.close();
    }
    
    //获取该表记录步骤
    // 1，获取数据库操作的实例
    // 2，创建游标对象
    // 3，遍历结果
    // 4，其它处理
    public List<String> getKeywords() {

        // 1，获取数据库操作的实例
        SQLiteDatabase db = getReadableDatabase();
        // 2，创建游标对象
        Cursor cur = db.rawQuery("select * from familybill order by _id asc", null);
        List<String> list = new ArrayList<String>();
        // 3，遍历结果
        while (cur.moveToNext()) {
            // The column is looked up by name, so the column order of "select *" does not matter.
            String keyword = cur.getString(cur.getColumnIndex("keyword"));
            list.add(keyword);
        }

        // 4，其它处理
        cur.close();
        db.close();

        // If the table is empty, this is an empty list, not null.
        return list;
    }
}
