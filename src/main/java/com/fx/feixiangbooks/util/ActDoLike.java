/*
 * Persists like and unlike choices in a local SQLite table through ActDBHelp, one row per
 * programId: addLike writes, getCount and allLike read back, and deleteAll empties the table.
 * Every method opens its own database handle and closes it before returning, so no connection is
 * shared between calls.
 */
package com.fx.feixiangbooks.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fx.feixiangbooks.db.ActDBHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动作品的离线点赞：没有网络时记在本地（act.db 的 actlike 表），有网络时由活动中心一起上传。
 * 同一作品只记最后一次的状态。
 */
public class ActDoLike {

    private ActDBHelp dbHelp;

    public ActDoLike(Context context) {
        dbHelp = new ActDBHelp(context);
    }

    /** 记下一次点赞或取消点赞：map 中 programId、isLike（"1" 点赞，"0" 取消） */
    public void addLike(Map<String, Object> like) {
        // String.valueOf turns a missing programId into the text "null", which is then stored as a
        // key like any other.
        String programId = String.valueOf(like.get("programId"));
        ContentValues values = new ContentValues();
        values.put("programId", programId);
        // isLike must be an integer, as text or number; anything else makes parseInt throw
        // NumberFormatException before the database is opened.
        values.put("isLike", Integer.parseInt(String.valueOf(like.get("isLike"))));
        SQLiteDatabase db = dbHelp.getWritableDatabase();
        // Updating first and inserting only when no row matched keeps one row per programId, so
        // liking and then unliking the same program leaves a single row with isLike 0.
        int updated = db.update("actlike", values, "programId = ?", new String[]{programId});
        if (updated == 0) {
            db.insert("actlike", null, values);
        }
        db.close();
    }

    /** 记下的点赞条数 */
    public int getCount() {
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        Cursor cursor = db.query("actlike", new String[]{"id"}, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /** 全部记下的点赞，每条 programId、isLike（"1"/"0"），按记录先后 */
    public List<Map<String, Object>> allLike() {
        List<Map<String, Object>> likes = new ArrayList<>();
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // An updated row keeps its id, so a program changed later still appears at the place of
        // its first record.
        Cursor cursor = db.query("actlike", new String[]{"programId", "isLike"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<>();
            map.put("programId", cursor.getString(0));
            map.put("isLike", String.valueOf(cursor.getInt(1)));
            likes.add(map);
        }
        cursor.close();
        db.close();
        return likes;
    }

    /** 上传成功后清空 */
    public void deleteAll() {
        SQLiteDatabase db = dbHelp.getWritableDatabase();
        db.delete("actlike", null, null);
        db.close();
    }
}
