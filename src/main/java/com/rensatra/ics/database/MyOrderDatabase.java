/*
 * Records keyword strings in the single myorder table of the SQLite file myorder.db and lists them
 * in the order they were added. Every method opens the database through the helper, runs one
 * statement and closes the connection before returning. The table is created on first open. The
 * version is 1 and there is no upgrade step.
 */
package com.rensatra.ics.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单关键字记录
 */
public class MyOrderDatabase extends SQLiteOpenHelper {

    public MyOrderDatabase(Context context) {
        // CursorFactory设置为null,使用默认值
        super(context, "myorder.db", null, 1);
    }

    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears every row. Because of autoincrement, later inserts get ids above the old maximum
        // rather than starting again at 1.
        db.execSQL("delete from myorder");
        db.close();
    }

    // 数据库没有表时自动调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The keyword column has no declared type, so SQLite keeps the bound value as given.
        db.execSQL("create table myorder(_id integer primary key autoincrement,keyword)");
    }

    // 数据库版本升高时调用
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // 往表中添加记录
    public void addKeyword(String keyword) {
        SQLiteDatabase db = getWritableDatabase();
        // The bound argument keeps quotes in the keyword from breaking the statement. Repeated
        // keywords are stored again as new rows.
        db.execSQL("insert into myorder(keyword) values(?)",new String[]{keyword});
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
        Cursor cur = db.rawQuery("select * from myorder order by _id asc", null);
        // If no rows exist, the loop never runs and an empty list is returned.
        List<String> list = new ArrayList<String>();
        // 3，遍历结果
        while (cur.moveToNext()) {
            // The index is looked up by name, so it does not depend on the column order "select *"
            // returns.
            String keyword = cur.getString(cur.getColumnIndex("keyword"));
            list.add(keyword);
        }

        // 4，其它处理
        cur.close();
        db.close();

        return list;
    }
}
