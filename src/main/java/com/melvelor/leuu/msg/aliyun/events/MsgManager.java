/*
 * Keeps one process-wide record of whether an unread message is pending, and passes new-message
 * and read events to registered listeners. Incoming messages enter through receiveNewMsg, which
 * drops them when the in-app message setting is off. Otherwise it stores the type and count, saves
 * the pending flag through PrefsManager and calls every listener. notifyMsgReaded clears that
 * state and tells listeners only when something was pending. A listener added while a message is
 * pending gets an immediate callback with the stored type and count.
 */
package com.melvelor.leuu.msg.aliyun.events;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.UserInfo.UserSettings;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.PrefsManager;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class MsgManager implements MsgObservable, MsgReceiver {

    private static final String tag = MsgManager.class.getSimpleName();

    private static MsgManager instance = null;

    private CopyOnWriteArraySet<MsgListener> listeners;

    private AtomicBoolean msgPending;
    /**
     * -1 here and 0 in msgCount mean no stored message; clearPending restores both.
     */
    private int msgType;
    private int msgCount;

    private MsgManager() {
        listeners = new CopyOnWriteArraySet<MsgListener>();
        msgPending = new AtomicBoolean(false);
        msgType = -1;
        msgCount = 0;
        // Only the flag is restored from preferences. After a restart, a pending message is
        // therefore replayed to new listeners as type -1 with count 0.
        msgPending.set(PrefsManager.getInstance().hasNewMsg());
    }

    /**
     * Creates the instance lazily; the method is synchronized so that concurrent first calls build
     * only one instance.
     */
    public static synchronized MsgManager getInstance() {
        if (instance == null) {
            instance = new MsgManager();
        }
        return instance;
    }

    private void fireNewMsg(int msgType, int msgCount) {
        Logger.logDebug(tag, "fire receive new mesage, msgType:" + msgType + " msgCount:" + msgCount);
        // State is recorded before listeners run, so a listener added later still receives this
        // message through addListener.
        markPending(msgType, msgCount);
        for (MsgListener listener : listeners) {
            notifyListener(listener, msgType, msgCount);
        }
    }

    private void markPending(int msgType, int msgCount) {
        msgPending.set(true);
        this.msgType = msgType;
        this.msgCount = msgCount;
        PrefsManager.getInstance().setNewMsgFlag(true);
    }

    private void fireMsgRead() {
        Logger.logDebug(tag, "fire msg readed");
        for (MsgListener listener : listeners) {
            listener.onMsgReaded();
        }
    }

    private void clearPending() {
        msgPending.set(false);
        msgType = -1;
        msgCount = 0;
        PrefsManager.getInstance().setNewMsgFlag(false);
    }

    @Override
    public void notifyMsgReaded() {
        Logger.logDebug(tag, "notify msg readed!");
        // With nothing pending this does nothing, so repeated read notifications fire the
        // listeners once.
        if (msgPending.get()) {
            clearPending();
            fireMsgRead();
        }
    }

    @Override
    public void receiveNewMsg(int msgType, int msgCount) {
        boolean isEnabled = UserSettings.isMsgInAppEnabled(AligameApplication.getApplication());
        Logger.logDebug(tag, "fire receive new msg!");
        if (isEnabled) {
            fireNewMsg(msgType, msgCount);
        } else {
            Logger.logDebug(tag, "msg notifycation disabled!");
        }
    }

    @Override
    public void addListener(MsgListener listener) {
        listeners.add(listener);
        // Replays the pending message to the new listener only. The replay happens even when the
        // set already held this listener and add changed nothing.
        if (msgPending.get()) {
            notifyListener(listener, msgType, msgCount);
        }
    }

    @Override
    public void removeListener(MsgListener listener) {
        listeners.remove(listener);
    }

    private void notifyListener(MsgListener listener, int msgType, int msgCount) {
        if (listener != null) {
            listener.onReceiveNewMsg(msgType, msgCount);
        }
    }

    /**
     * Both views return this same instance, narrowed to one interface.
     */
    public MsgReceiver asReceiver() {
        return this;
    }

    public MsgObservable asObservable() {
        return this;
    }
}
