/*
 * A timer task that, when it fires, logs and calls the scanner's unlock, waking every thread
 * waiting on the scanner's shared lock.
 */
package com.melvelor.leuu.toolbar.service;

import com.melvelor.leuu.utils.Logger;

import java.util.TimerTask;

class UnlockTimerTask extends TimerTask {
    final AppScannerService scanner;

    UnlockTimerTask(AppScannerService scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        Logger.logInfo(AppScannerService.LOG_TAG, "unlock by timer");
        scanner.unlock();
    }
}
