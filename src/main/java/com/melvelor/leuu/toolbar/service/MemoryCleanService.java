/*
 * A background IntentService that, for each intent, reads available memory, kills background apps
 * and reads it again. It then shows a delayed toast through ToolbarMgr reporting the difference.
 */
package com.melvelor.leuu.toolbar.service;

import android.app.IntentService;
import android.content.Intent;

import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.utils.RunningAppUtils;
import com.melvelor.leuu.utils.Logger;

public class MemoryCleanService extends IntentService {

    private static final String LOG_TAG = MemoryCleanService.class.getSimpleName();

    public MemoryCleanService() {
        this(LOG_TAG);
    }

    public MemoryCleanService(String name) {
        super(name);
    }

    private void cleanMemory() {
        final long memBefore = RunningAppUtils.getAvailableMemoryMb(this);
        Logger.logInfo(LOG_TAG, "clean memory before:" + memBefore);

        RunningAppUtils.killBackgroundApps(this, null);

        // A positive value means memory was freed; zero or a negative value means nothing was
        // gained.
        final long cleanedMemSize = RunningAppUtils.getAvailableMemoryMb(this) - memBefore;
        Logger.logDebug(LOG_TAG, "have cleaned memory size:" + cleanedMemSize);

        // send notify
        StringBuilder stringBuilder = new StringBuilder();
        // The freed amount as a fraction of the memory available before cleaning. For example, 300
        // before and 150 freed gives 0.5, which becomes 50 percent.
        double memHasCleaned = (double) cleanedMemSize / memBefore;
        Logger.logDebug(LOG_TAG, "membefore:" + memBefore + "   memHasCleaned:" + cleanedMemSize + "  percenter:" + memHasCleaned);
        int percenter = (int) (memHasCleaned * 100);
        // The cast truncates, so small gains would show 0. For example, 2 freed out of 400 gives
        // 0.5 percent, which truncates to 0 and is raised to 1.
        if (percenter == 0) percenter = 1;

        // The message with the freed megabytes and the percentage is used only when memory was
        // freed; otherwise a fixed message is used.
        if (cleanedMemSize > 0) {
            stringBuilder.append("为您清理").append(cleanedMemSize).append("m,");
            stringBuilder.append("速度提升").append(percenter).append("%哦");
        } else {
            stringBuilder.append("内存使用状态良好,不需要清理!");
        }

        ToolbarMgr.instance.showToastDelayed(stringBuilder.toString(), 1500);

        Logger.logInfo(LOG_TAG, "clean memory :" + stringBuilder.toString());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        cleanMemory();
    }
}
