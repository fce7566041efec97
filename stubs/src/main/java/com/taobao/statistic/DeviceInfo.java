/*
 * Stand-in for the analytics SDK's device-info reader, which com.ut.device.UTDevice asks for the IMEI
 * and IMSI. It reads no phone identifiers, so get gives null and UTDevice falls back to its zeros.
 */
package com.taobao.statistic;

import android.content.Context;

public class DeviceInfo {
    public static DeviceInfo get(Context context) {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getImsi() {
        return null;
    }
}
