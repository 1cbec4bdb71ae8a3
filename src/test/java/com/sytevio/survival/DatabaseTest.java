package com.sytevio.survival;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.sytevio.survival.Constants.DBConstants;
import com.sytevio.survival.database.VideoDAO;
import com.sytevio.survival.database.utils.DatabaseManager;
import com.sytevio.survival.database.utils.DatabaseUtils;
import com.sytevio.survival.database.utils.SqlOpenHelper;
import com.sytevio.survival.model.VideoVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final VideoDAO dao = new VideoDAO();

    private static VideoVO video(String id, String pubDate, int isFavorite, String description) {
        VideoVO video = new VideoVO();
        video.setId(id);
        video.setPub_date(pubDate);
        video.setIs_favorite(isFavorite);
        video.setDescription(description);
        video.setUrl("url " + id);
        video.setVideos("{\"id\":\"" + id + "\"}");
        return video;
    }

    private List<String> storedIds() {
        List<String> ids = new ArrayList<String>();
        DatabaseManager.getInstance().executeQuery(db -> {
            for (VideoVO video : dao.selectVideo(db, true)) {
                ids.add(video.getId());
            }
        });
        return ids;
    }

    @Test
    public void storedVideosComeBackLatestFirstOncePerIdWithEveryColumn() {
        List<VideoVO> read = new ArrayList<VideoVO>();
        DatabaseManager.getInstance().executeQuery(db -> {
            dao.insertVideo(db, video("a", "2020-01-01 10:00:00", 1, "old"));
            dao.insertVideo(db, video("b", "2020-01-02 10:00:00", 1, "b"));
            dao.insertVideo(db, video("c", "2020-01-02 10:00:00", 1, "c"));
            dao.insertVideo(db, video("d", "2020-01-05 10:00:00", 0, "d"));
            dao.insertVideo(db, video("a", "2020-01-04 10:00:00", 1, null));
            read.addAll(dao.selectVideo(db, true));
        });
        assertEquals(Arrays.asList("a", "c", "b"), storedIds());
        VideoVO a = read.get(0);
        assertNull(a.getDescription());
        assertEquals(Arrays.asList("2020-01-04 10:00:00", 1, "url a", "{\"id\":\"a\"}"),
                Arrays.asList(a.getPub_date(), a.getIs_favorite(), a.getUrl(), a.getVideos()));

        DatabaseManager.getInstance().executeQuery(db -> dao.deletedVideo(db, video("c", null, 1, null)));
        assertEquals(Arrays.asList("a", "b"), storedIds());
    }

    @Test
    public void copyingHelperRestoresTheAssetAndExportCopiesTheFile() {
        DatabaseManager.getInstance().executeQuery(db -> dao.insertVideo(db, video("a", "2020", 1, null)));
        File backup = new File(Environment.getExternalStorageDirectory(), "backupname.db");
        SqlOpenHelper.exportDatabse(app, DBConstants.DB_NAME);
        assertEquals(app.getDatabasePath(DBConstants.DB_NAME).length(), backup.length());

        new SqlOpenHelper(app, DBConstants.DB_NAME, true);
        assertEquals(0, storedIds().size());
    }

    @Test
    public void queriesTaskRunsEveryStatementInOrderPastAFailingOne() throws Exception {
        AsyncTask<String, Integer, Boolean> task = new DatabaseUtils.ExecQueriesTask().execute(
                "INSERT INTO tb_videos (id, pub_date, is_favorite) VALUES ('x', '2020', 1)",
                "INSERT INTO no_such_table VALUES (1)",
                "UPDATE tb_videos SET id = 'y' WHERE id = 'x'");
        AppRun.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(Arrays.asList("y"), storedIds());
        assertEquals("?,?,?", DatabaseUtils.makePlaceholders(3));
        assertEquals("?", DatabaseUtils.makePlaceholders(1));
        assertThrows(RuntimeException.class, () -> DatabaseUtils.makePlaceholders(0));
    }
}
