/*
 * Contract for a service that mirrors the callbacks of android.app.Service with the same
 * signatures. Setters take the host Service, app ID, key and account, the system settings and a
 * version listener. It also declares reportMessage, wakeup and an SDK version byte.
 */
package com.alibaba.cchannel.core;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.alibaba.cchannel.core.support.SystemSettings;

public abstract interface DynamicService
{
  public abstract byte getSDKVersion();
  
  public abstract IBinder onBind(Intent intent);
  
  public abstract void onConfigurationChanged(Configuration configuration);
  
  public abstract void onCreate();
  
  public abstract void onDestroy();
  
  public abstract void onLowMemory();
  
  public abstract void onRebind(Intent intent);
  
  public abstract void onStart(Intent intent, int startId);
  
  public abstract int onStartCommand(Intent intent, int flags, int startId);
  
  public abstract boolean onUnbind(Intent intent);
  
  public abstract void reportMessage(int msgSrcCode, long messageID, byte messageType, boolean startServiceFirst);
  
  public abstract void setAppAccount(String appAccount);
  
  public abstract void setAppID(int appID);
  
  public abstract void setAppKey(String appKey);
  
  public abstract void setHostService(Service hostService);
  
  public abstract void setSystemSettings(SystemSettings systemSettings);
  
  public abstract void setVersionListener(VersionListener versionListener);
  
  public abstract void wakeup();
}
