package com.melvelor.leuu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvelor.leuu.AligameApplication;

public class DatabaseSession {
    private static Context context = null;
    private static DaoSession instance = null;
    private static DaoMaster daoMaster = null;
    private static boolean isIniting = false;
    public static final String DB_NAME = "aligame_db";

    private static SQLiteDatabase database = null;

    private DatabaseSession() {
    }

    /**
     * Only the first call opens the database and creates the session. Later calls return the same
     * session but still replace the stored context. Synchronized: the init thread and TaskManager's
     * executor reach it at start, and only one of them may open the session.
     */
    public static synchronized DaoSession getInstance(Context context) {
        DatabaseSession.context = context;
        if (null == instance) {
            DaoMaster$OpenHelper helper = new DaoMaster$DevOpenHelper(DatabaseSession.context,
                    DB_NAME, null);// 创建数据库；
            // Opening may run onCreate or onUpgrade, which does disk I/O, so init() performs this
            // first call off the main thread.
            database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(database);
            instance = daoMaster.newSession();
        }
        return instance;
    }

    public static DaoSession getSession(Context context) {
        return getInstance(context);
    }

    /**
     * 在子线程中创建数据库会话及所需的table
     */
    public static void init() {
        new Thread(new CreateSessionTask()).start();
    }

    static final class CreateSessionTask implements Runnable {
        CreateSessionTask() {
        }

        @Override
        public void run() {
            // Holding the class lock makes any other code that synchronizes on DatabaseSession.class
            // wait until creation finishes.
            synchronized (DatabaseSession.class) {
                DatabaseSession.getInstance(AligameApplication.getApplication());
            }
        }
    }
}
