package com.ut.device;

import android.content.Context;

import com.taobao.statistic.a.a.a;
import com.taobao.statistic.a.a.b;

public class UTDevice {
  public static String getUtdid(Context context) {
    return com.ta.utdid2.device.UTDevice.getUtdid(context);
  }

  public static String getUtImei(Context context) {
    b deviceInfo = a.g(context);
    // When no device info is available, a string of fifteen zeros is returned instead of null.
    return deviceInfo == null ? "000000000000000" : deviceInfo.getImei();
  }

  public static String getUtImsi(Context context) {
    b deviceInfo = a.g(context);
    return deviceInfo == null ? "000000000000000" : deviceInfo.getImsi();
  }
}
