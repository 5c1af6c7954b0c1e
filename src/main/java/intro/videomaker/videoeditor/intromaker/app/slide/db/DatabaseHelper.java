/*
 * ORMLite open helper for the video database at schema version 1, with table config read from the
 * raw ormlite_config resource. onCreate builds the VideoRecord table on a fresh database;
 * onUpgrade passes the old and new versions to DatabaseMigration, which steps through them one
 * migration at a time.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    protected DatabaseHelper(String dbName) {
        super(VideoEditorApplication.getAppContext(), dbName, null, 1, R.raw.ormlite_config);
    }

    /**
     * Each call builds a new helper; synchronized only serializes construction and does not share
     * instances.
     */
    public static synchronized DatabaseHelper create(String dbName) {
        return new DatabaseHelper(dbName);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        /*
		 * Creates the video record table
		 */
        try {
            TableUtils.createTable(connectionSource, MyVideo.VideoRecord.class);
        } catch (SQLException e) {
            // A failed table creation is only printed, so the database opens without the
            // VideoRecord table.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // SQLite calls this only when the stored version is lower than the version passed to the
        // constructor.
        DatabaseMigration.migrate(sqLiteDatabase, connectionSource, oldVersion, newVersion);
    }

}
