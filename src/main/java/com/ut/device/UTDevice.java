/*
 * Static device-identifier helpers. getUtdid delegates to the like-named class in another package.
 * The IMEI and IMSI getters read DeviceInfo and return a fixed string of zeros when DeviceInfo.get
 * gives null.
 */
package com.ut.device;

import android.content.Context;

import com.taobao.statistic.DeviceInfo;

public class UTDevice {
  public static String getUtdid(Context context) {
    return com.ta.utdid2.device.UTDevice.getUtdid(context);
  }

  public static String getUtImei(Context context) {
    DeviceInfo deviceInfo = DeviceInfo.get(context);
    return deviceInfo == null ? "000000000000000" : deviceInfo.getImei();
  }

  public static String getUtImsi(Context context) {
    DeviceInfo deviceInfo = DeviceInfo.get(context);
    return deviceInfo == null ? "000000000000000" : deviceInfo.getImsi();
  }
}
