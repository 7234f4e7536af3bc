/*
 * Keeps per-video playback records in a local SQLite table keyed by resource id and video id. One
 * helper bound to the application instance is shared. save inserts or overwrites a row. findVideo
 * reads the study and progress times into a new VideoBean, or returns null when no row matches.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.main.home.model.VideoBean;

public class VideoRecordDb extends SQLiteOpenHelper {
    private static VideoRecordDb instance;
    private final Context context;

    private VideoRecordDb(Context context) {
        super(context, "video_record.db", null, 1);
        this.context = context;
    }

    public static synchronized VideoRecordDb getInstance() {
        // The helper is rebuilt if the application instance differs from the context it was
        // created with.
        if (instance == null || instance.context != App.getInstance()) {
            instance = new VideoRecordDb(App.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of the two-column primary key, REPLACE in save overwrites the row for the same
        // pair instead of adding a second one.
        db.execSQL("CREATE TABLE video_record (adminBaseResourceId TEXT, videoId TEXT, studyTime INTEGER, progressTime INTEGER, PRIMARY KEY (adminBaseResourceId, videoId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(VideoBean video) {
        getWritableDatabase().execSQL("REPLACE INTO video_record VALUES (?, ?, ?, ?)",
                new Object[]{video.getAdminBaseResourceId(), video.getVideoId(), video.getStudyTime(), video.getProgressTime()});
    }

    public VideoBean findVideo(String adminBaseResourceId, String videoId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT studyTime, progressTime FROM video_record WHERE adminBaseResourceId = ? AND videoId = ?",
                new String[]{adminBaseResourceId, videoId})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            VideoBean video = new VideoBean();
            // Only the two times are set; the returned bean's ids are left unset.
            video.setStudyTime(cursor.getLong(0));
            video.setProgressTime(cursor.getLong(1));
            return video;
        }
    }
}
