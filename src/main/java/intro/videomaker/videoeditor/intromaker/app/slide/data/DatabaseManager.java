/*
 * Opens the app's SQLite database through an ORMLite helper and runs DatabaseTransaction callbacks
 * inside one SQLite transaction, either called directly or delivered as event-bus events. init
 * registers this object on the bus and then opens "VideoEditor.db", so helper and videoDao stay
 * null until init has run. getInstance hands out the singleton subclass, which calls init on first
 * use. A transaction gets this manager as its argument and reaches the video table through
 * getVideoDao.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.data;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import intro.videomaker.videoeditor.intromaker.app.events.Bus;
import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.db.DatabaseHelper;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.SLogger;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.callback.ErrorReporter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DatabaseManager {

    private DatabaseHelper helper;
    private RuntimeExceptionDao<MyVideo.VideoRecord, String> videoDao;
    private String dbName;

    /**
     * Always binds the singleton to the application context, so callers need no Context of their
     * own.
     */
    public static SingletonDatabaseManager getInstance() {
        return SingletonDatabaseManager.getInstance(VideoEditorApplication.getAppContext());
    }

    private static int refCount = 0;

    protected DatabaseManager() {
    }

    protected void init() {
        Bus.registerSubscriber(this);
        openDatabase("VideoEditor.db");
    }

    /**
     * Helper is created before the DAO because the DAO is obtained from that helper's connection
     * source.
     */
    private void openDatabase(String name) {
        dbName = name;
        SLogger.logVerboseFormat("db name is %d, %s", 1, name);
        helper = DatabaseHelper.create(name);
        videoDao = helper.getRuntimeExceptionDao(MyVideo.VideoRecord.class);
        SLogger.logVerboseFormat("databaseHelper name is %s", helper.getDatabaseName());

    }

    /**
     * Returns null if called before init has opened the database.
     */
    public RuntimeExceptionDao<MyVideo.VideoRecord, String> getVideoDao() {
        return videoDao;
    }




    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the transaction blocks it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DatabaseTransaction trans) {
        execute(trans);
    }

    /**
     * Commit depends only on whether trans.execute throws, not on the boolean it returns.
     */
    public void execute(DatabaseTransaction trans) {
        SQLiteDatabase db = null;
        try {
            // The transaction is opened on the writable database because the callback may insert,
            // update or delete rows.
            db = helper.getWritableDatabase();
            db.beginTransaction();
            trans.execute(this);
            // Without this mark, endTransaction rolls back every change the callback made.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            ErrorReporter.reportError(e);
            // inTransaction guards against ending a transaction that never began, for example when
            // getWritableDatabase itself threw.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        } catch (Throwable e) {
            // Errors that are not Exceptions are not reported, but the transaction still ends and,
            // being unmarked, rolls back.
            db.endTransaction();
        }

    }

}
