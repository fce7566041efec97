package com.melvelor.leuu;

import com.melvelor.leuu.gamecenter.dockappcenter.AppDownloadManager;

/**
 * Start-up step for the parts the Application releases in onTerminate but starts nowhere else: the
 * download manager is created here on the application context, so the singleton never holds the
 * first screen that asks for it.
 */
public class AppInitializer {

    public static void init() {
        AppDownloadManager.getInstance(AligameApplication.getApplication());
    }
}
