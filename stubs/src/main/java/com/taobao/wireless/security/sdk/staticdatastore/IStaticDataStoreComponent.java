// Plain stand-in for the security SDK's IStaticDataStoreComponent (com.taobao.wireless.security.sdk).
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getExtraData(String key);
}
