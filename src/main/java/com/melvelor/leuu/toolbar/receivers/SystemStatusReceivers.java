/*
 * Handles every broadcast it receives in the same way: it logs, then asks the ToolbarMgr singleton
 * to start its scan service, and does nothing when that instance does not exist yet.
 */
package com.melvelor.leuu.toolbar.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.utils.Logger;

public class SystemStatusReceivers extends BroadcastReceiver {
	private static final String TAG = SystemStatusReceivers.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logInfo(TAG,
				"onReceive");

		if (ToolbarMgr.instance != null) {
			ToolbarMgr.instance.startScanService();
		}
	}

}
