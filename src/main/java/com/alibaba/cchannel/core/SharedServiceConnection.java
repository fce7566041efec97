/*
 * A ServiceConnection that also supplies the action, app ID, key and account, which
 * SharedServiceManager uses to build its start and bind intent, plus a service class.
 */
package com.alibaba.cchannel.core;

import android.content.ServiceConnection;

public abstract interface SharedServiceConnection extends ServiceConnection
{
  public abstract String getAction();
  
  public abstract int getAppID();
  
  public abstract String getAppKey();
  
  public abstract String getAppAccount();
  
  public abstract Class<?> getSharedServiceClass();
}
