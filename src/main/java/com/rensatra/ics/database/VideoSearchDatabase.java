/*
 * Saves keyword strings in the SQLite file videosearch.db and returns them oldest first. Its table
 * is also named myorder, but it lives in its own file, so its rows are kept apart from those of
 * MyOrderDatabase. Each method opens the database, runs one statement and closes it. The table is
 * built when the file is first opened, and the version stays at 1 with an empty upgrade step.
 */
package com.rensatra.ics.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频搜索关键字记录
 */
public class VideoSearchDatabase extends SQLiteOpenHelper {

    public VideoSearchDatabase(Context context) {
        // CursorFactory设置为null,使用默认值
        super(context, "videosearch.db", null, 1);
    }

    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row of this file's myorder table only. Autoincrement ids keep counting up
        // from the previous highest.
        db.execSQL("delete from myorder");
        db.close();
    }

    // 数据库没有表时自动调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table myorder(_id integer primary key autoincrement,keyword)");
    }

    // 数据库版本升高时调用
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // 往表中添加记录
    public void addKeyword(String keyword) {
        SQLiteDatabase db = getWritableDatabase();
        // Bound as an argument, so quotes in the keyword are safe in the SQL. Duplicates are kept
        // as separate rows.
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
        List<String> list = new ArrayList<String>();
        // 3，遍历结果
        while (cur.moveToNext()) {
            // Reading by column name keeps this working regardless of the order "select *"
            // returns.
            String keyword = cur.getString(cur.getColumnIndex("keyword"));
            list.add(keyword);
        }

        // 4，其它处理
        cur.close();
        db.close();

        // An empty table gives an empty list, never null.
        return list;
    }
}
