package com.alibaba.cchannel.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * The push channel as its clients (CloudPush, RunnableTaskManager) see it. ServiceContainer hosts it in
 * this process, so the binder a client gets is the channel object itself.
 */
public interface IChannelService {

    boolean isReadyForCommunicate() throws RemoteException;

    String getMainPackageName() throws RemoteException;

    byte getSDKVersion() throws RemoteException;

    void _mappingMaster(int appId, String account) throws RemoteException;

    void restart() throws RemoteException;

    void bindAccount(int appId, String appKey, String account) throws RemoteException;

    void unbindAccount() throws RemoteException;

    String getDeviceID() throws RemoteException;

    void reportMessage(long messageId, byte type, boolean persistence) throws RemoteException;

    void setAcceptTime(int startHour, int startMinute, int endHour, int endMinute) throws RemoteException;

    void unregister() throws RemoteException;

    void wakeup() throws RemoteException;

    abstract class Stub extends Binder implements IChannelService {

        /**
         * Null for a null binder or one that is not a channel.
         */
        public static IChannelService asInterface(IBinder service) {
            return service instanceof IChannelService ? (IChannelService) service : null;
        }
    }
}
