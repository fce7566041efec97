package com.melvelor.leuu.database;

import com.melvelor.leuu.AligameApplication;

final class DatabaseSession$1 implements Runnable {
    DatabaseSession$1() {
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
