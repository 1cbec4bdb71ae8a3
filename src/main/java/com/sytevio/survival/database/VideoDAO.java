package com.sytevio.survival.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytevio.survival.Constants.VideoConstant;
import com.sytevio.survival.database.utils.DatabaseParams;
import com.sytevio.survival.database.utils.DatabaseUtils;
import com.sytevio.survival.model.VideoVO;

import java.util.ArrayList;

/**
 * Reads and writes the played videos of tb_videos, one row per video id.
 */
public class VideoDAO {

    /**
     * Rows with the given is_favorite, newest pub_date first; of rows written in the same second,
     * the last written comes first.
     */
    public ArrayList<VideoVO> selectVideo(SQLiteDatabase database, boolean isFavorite) {
        DatabaseParams.Select select = new DatabaseParams.Select();
        select.table = VideoConstant.TABLE_VIDEO;
        select.selection = VideoConstant.COLUMN_IS_FAVORITE + " = ?";
        select.selectionArgs = new String[]{isFavorite ? "1" : "0"};
        select.orderBy = VideoConstant.COLUMN_PUB_DATE + " DESC, rowid DESC";
        ArrayList<VideoVO> videos = new ArrayList<VideoVO>();
        Cursor cursor = DatabaseUtils.select(database, select);
        try {
            while (cursor.moveToNext()) {
                videos.add(new VideoVO(cursor));
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    /**
     * Replaces any row of the same id, so a replayed video moves to the top.
     */
    public long insertVideo(SQLiteDatabase database, VideoVO video) {
        deletedVideo(database, video);
        DatabaseParams.Insert insert = new DatabaseParams.Insert();
        insert.table = VideoConstant.TABLE_VIDEO;
        insert.values = video.getContentValues(video);
        return DatabaseUtils.insert(database, insert);
    }

    public int deletedVideo(SQLiteDatabase database, VideoVO video) {
        DatabaseParams.Delete delete = new DatabaseParams.Delete();
        delete.table = VideoConstant.TABLE_VIDEO;
        delete.whereClause = VideoConstant.COLUMN_ID + " = ?";
        delete.whereArgs = new String[]{video.getId()};
        return DatabaseUtils.delete(database, delete);
    }

    public int deleteAll(SQLiteDatabase database) {
        DatabaseParams.Delete delete = new DatabaseParams.Delete();
        delete.table = VideoConstant.TABLE_VIDEO;
        return DatabaseUtils.delete(database, delete);
    }
}
