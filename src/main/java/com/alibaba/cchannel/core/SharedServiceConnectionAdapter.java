/*
 * Partial SharedServiceConnection that returns null for the action and the service class. The
 * connection callbacks and the app ID, key and account getters are left to subclasses.
 */
package com.alibaba.cchannel.core;

import android.content.ComponentName;
import android.os.IBinder;

public abstract class SharedServiceConnectionAdapter implements
		SharedServiceConnection {
	public abstract void onServiceConnected(ComponentName name,
			IBinder service);

	public abstract void onServiceDisconnected(ComponentName name);

	public String getAction() {
		return null;
	}

	public Class<?> getSharedServiceClass() {
		return null;
	}
}
