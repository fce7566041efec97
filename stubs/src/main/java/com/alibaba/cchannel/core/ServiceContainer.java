/*
 * Stand-in for the push SDK's channel service (com.alibaba.cchannel.core.ServiceContainer): there is no
 * push server here. It gives the device id and reports the channel connected, with what the app's push
 * code calls.
 */
package com.alibaba.cchannel.core;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.cchannel.core.support.ChannelConstants;
import com.alibaba.cchannel.core.support.SystemSettings;
import com.alibaba.cchannel.push.CloudPush;

import java.util.UUID;

/**
 * The push channel service (action SERVICE_CONTAINER), run in this process. There is no push server
 * behind it: the device id is derived here from the device's ANDROID_ID and the package name, and the
 * channel reports itself connected to the app's receivers once a client has bound. Messages reach the app
 * as the broadcasts CPushMessageReceiver decodes.
 */
public class ServiceContainer extends Service {

    public enum ProductionModel {
        DEV, RELEASE
    }

    private String deviceId;

    private final IChannelService.Stub channel = new IChannelService.Stub() {

        public boolean isReadyForCommunicate() {
            return true;
        }

        public String getMainPackageName() {
            return getPackageName();
        }

        public byte getSDKVersion() {
            return CloudPush.SDK_VERSION;
        }

        // Accounts, reports, accept times and wakeups would go to the push server; there is none.
        public void _mappingMaster(int appId, String account) {
        }

        public void restart() {
        }

        public void bindAccount(int appId, String appKey, String account) {
        }

        public void unbindAccount() {
        }

        public String getDeviceID() {
            return deviceId;
        }

        public void reportMessage(long messageId, byte type, boolean persistence) {
            Log.d(ChannelConstants.TAG, "report message " + messageId + " type " + type);
        }

        public void setAcceptTime(int startHour, int startMinute, int endHour, int endMinute) {
        }

        public void unregister() {
        }

        public void wakeup() {
        }
    };

    /**
     * Read from the service's meta-data "production" (DEV or RELEASE); RELEASE when it is not set.
     */
    public static ProductionModel getProductionModel(Context context, Class<?> serviceClass) {
        try {
            Bundle metaData = context.getPackageManager().getServiceInfo(new ComponentName(context, serviceClass),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.getString(SystemSettings.CONFIG_PRODUCTION) != null) {
                return ProductionModel.valueOf(metaData.getString(SystemSettings.CONFIG_PRODUCTION));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ProductionModel.RELEASE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = UUID.nameUUIDFromBytes((androidId + getPackageName()).getBytes()).toString().replace("-", "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        final Intent status = new Intent(ChannelConstants.CHANNEL_STATUS_ACTION);
        status.setPackage(getPackageName());
        status.putExtra(ChannelConstants.CHANNEL_STATUS, ChannelConstants.CONNECTED);
        // A channel connects after its client holds the binder, so the status follows the bind.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                sendBroadcast(status);
            }
        });
        return channel;
    }
}
