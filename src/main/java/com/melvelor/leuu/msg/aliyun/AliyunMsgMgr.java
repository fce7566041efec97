/*
 * A singleton that ties the device and the logged-in user to CloudPush push delivery and to the
 * backend reached through TopManager. register adds a login listener and registers with CloudPush.
 * After that, login success binds the user id and logout unbinds it, until unregister removes the
 * listener. Every backend call first reads the CloudPush device ID and sends nothing while it is
 * null. reportMsgReceived, reportMsgOpened and reportMsgDeleted send the status codes below for a
 * push message id.
 */
package com.melvelor.leuu.msg.aliyun;

import android.content.Context;

import com.alibaba.cchannel.core.task.RunnableCallback;
import com.alibaba.cchannel.push.CloudPush;
import com.ut.device.UTDevice;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.top.model.UserInfoDo;
import com.melvelor.leuu.utils.Logger;

import org.json.JSONObject;

public class AliyunMsgMgr {
    static final String TAG = AliyunMsgMgr.class.getSimpleName();
    private final static boolean ALIYUN_MSG_ENABLE = true;

    //用于阿里推送注册
    private static final int APP_ID = 0;
    private static final String SECRECT_KEY = "YOUR_SECRET_KEY";

    //上报后台接口的消息状态，区别于推送消息状态
    public final static String MSG_STATUS_RECEIVED = "3";
    public final static String MSG_STATUS_OPENED = "4";
    public final static String MSG_STATUS_DELETED = "8";

    /**
     * On 1001 it binds the stored user's id, and skips binding if no user info is stored yet. On
     * 1005 it unbinds. Other codes are only logged.
     */
    private Login.IloginResultListener mIloginResultListener = new Login.IloginResultListener() {
        @Override
        public void onLoginResult(int resultCode, Object data) {
            switch (resultCode) {
                case 1001: // login success
                    UserInfoDo.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        String userId = userInfo.getUserId();
                        String userNick = userInfo.getUserNick();
                        Logger.logInfo(TAG, "login Success!  nickName:" + userNick + "  userId:" + userId);
                        bindAccount(userId);
                    }
                    break;
                case 1005: // logout
                    Logger.logInfo(TAG, "login out!");
                    unbindAccount();
                    break;
                default:
                    Logger.logInfo(TAG, "login resultCode:" + resultCode);
                    break;
            }
        }
    };

    public static AliyunMsgMgr getInstance() {
        return instance;
    }

    /**
     * Created when the class is initialized. getInstance can only run after that, so it never sees
     * null even though this field is declared below it.
     */
    private static AliyunMsgMgr instance = new AliyunMsgMgr();

    /**
     * Falls back to the string "0" when no user is stored, so status reports still carry an
     * account value before login.
     */
    private String getCurrentAccount() {
        UserInfoDo.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            return userInfo.getUserId();
        }
        return "0";
    }

    /**
     * The listener is added before the CloudPush registration starts. The registration result is
     * only logged and does not change any state here.
     */
    public void register(Context context) {
        Login.addListener(mIloginResultListener);
        CloudPush.getInstance().register(context, APP_ID, SECRECT_KEY, null, new RunnableCallback<Void>() {
            @Override
            public void onFailed(Exception exception) {
                Logger.logInfo(TAG, "register failed");
            }

            @Override
            public void onSuccess(Void value) {
                Logger.logInfo(TAG, "register success");
            }
        });
    }

    /**
     * Both bindings are asynchronous and independent. A CloudPush failure does not stop the
     * backend binding, which still needs a device ID.
     */
    public void bindAccount(String account) {
        yunBindAccount(account);
        topBindAccount(account);
    }

    public void unbindAccount() {
        yunUnbindAccount();
        topUnBindAccount();
    }

    /**
     * Detaches the login listener, so later logins and logouts no longer bind or unbind accounts.
     */
    public void unregister() {
        Login.removeListener(mIloginResultListener);
    }

    private void yunBindAccount(String account) {
        CloudPush.getInstance().bindAccount(account, new RunnableCallback<Void>() {
            @Override
            public void onFailed(Exception exception) {
                Logger.logInfo(TAG, "bindAccount failed");
            }

            @Override
            public void onSuccess(Void value) {
                Logger.logInfo(TAG, "bindAccount success");
            }
        });
    }

    private void yunUnbindAccount() {
        CloudPush.getInstance().unbindAccount(new RunnableCallback<Void>() {
            @Override
            public void onFailed(Exception exception) {
                Logger.logInfo(TAG, "unbindAccount failed");
            }

            @Override
            public void onSuccess(Void value) {
                Logger.logInfo(TAG, "unbindAccount success");
            }
        });
    }

    private void yunReportMsgStatus(long msgId, byte status, boolean reportFlag) {
        CloudPush.getInstance().report(msgId, status, reportFlag, new RunnableCallback<Void>() {
            @Override
            public void onFailed(Exception exception) {
                Logger.logInfo(TAG, "report failed!");
            }

            @Override
            public void onSuccess(Void value) {
                Logger.logInfo(TAG, "report onSuccess!");
            }
        });
    }

    private void topUnBindAccount() {
    }

    /**
     * Returns without a request while CloudPush has no device ID. Otherwise it sends the account
     * together with the UTDevice id, taken from the application context, and the CloudPush device
     * ID. Results are only logged.
     */
    public void topBindAccount(String account) {
        String iDevId = CloudPush.getInstance().getDeviceID();
        if (iDevId == null) {
            return;
        }
        String utdId = UTDevice.getUtdid(AligameApplication.getApplication());

        TopManager.getInstance().bindUserDevice(account, utdId, iDevId, new TopCallback() {
            @Override
            public void onAuthError(TopRspError topRspError) {
                Logger.logError(TAG, "topBindAccount onAuthError rsp:" + topRspError);
            }

            @Override
            public void onError(TopRspError topRspError) {
                Logger.logError(TAG, "topBindAccount onError rsp:" + topRspError);
            }

            @Override
            public void onSuccess(JSONObject jsonObject, Object o) {
                Logger.logDebug(TAG, "topBindAccount onSuccess rsp:" + jsonObject);
            }
        });
    }

    /**
     * The numeric id goes to the backend as a decimal string, for example 12345 becomes "12345",
     * paired with status "8".
     */
    public void reportMsgDeleted(long iYunMsgId) {
        topReportMsgStatus(String.valueOf(iYunMsgId), MSG_STATUS_DELETED);
    }

    public void reportMsgReceived(long iYunMsgId) {
        topReportMsgStatus(String.valueOf(iYunMsgId), MSG_STATUS_RECEIVED);
    }

    public void reportMsgOpened(long iYunMsgId) {
        topReportMsgStatus(String.valueOf(iYunMsgId), MSG_STATUS_OPENED);
    }

    /**
     * The account comes from getCurrentAccount, so a report sent while logged out carries "0". The
     * report is dropped when the device ID is still null.
     */
    public void topReportMsgStatus(String iYunMsgId, String iStatus) {
        String iDevId = CloudPush.getInstance().getDeviceID();
        String cAccount = getCurrentAccount();
        if (iDevId != null) {
            TopManager.getInstance().reportCloudStatus(iDevId, cAccount, iYunMsgId, iStatus, new TopCallback() {
                @Override
                public void onAuthError(TopRspError topRspError) {
                    Logger.logError(TAG, "topReportMsgStatus onAuthError rsp:" + topRspError);
                }

                @Override
                public void onError(TopRspError topRspError) {
                    Logger.logError(TAG, "topReportMsgStatus onError rsp:" + topRspError);
                }

                @Override
                public void onSuccess(JSONObject jsonObject, Object o) {
                    Logger.logDebug(TAG, "topReportMsgStatus onSuccess rsp:" + jsonObject);
                }
            });
        }
    }

    /**
     * Binds the device without any account; the receiver calls this when the push channel
     * connects. The UTDevice id is read from the context passed in.
     */
    public void topBindDeviceId(Context context) {
        String iDevId = CloudPush.getInstance().getDeviceID();
        String utdId = UTDevice.getUtdid(context);
        Logger.logDebug(TAG, "cloudDeviceId:" + iDevId);
        Logger.logDebug(TAG, "utdId:" + utdId);
        if (iDevId != null) {
            TopManager.getInstance().bindDevice(utdId, iDevId, new TopCallback() {
                @Override
                public void onAuthError(TopRspError topRspError) {
                    Logger.logError(TAG, "topBindDeviceId onAuthError rsp:" + topRspError);
                }

                @Override
                public void onError(TopRspError topRspError) {
                    Logger.logError(TAG, "topBindDeviceId onError rsp:" + topRspError);
                }

                @Override
                public void onSuccess(JSONObject jsonObject, Object o) {
                    Logger.logDebug(TAG, "topBindDeviceId onSuccess rsp:" + jsonObject);
                }
            });
        }
    }
}
