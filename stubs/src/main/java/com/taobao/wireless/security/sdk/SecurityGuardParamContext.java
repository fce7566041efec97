// Plain stand-in for the security SDK's SecurityGuardParamContext (com.taobao.wireless.security.sdk).
package com.taobao.wireless.security.sdk;

import java.util.HashMap;
import java.util.Map;

public class SecurityGuardParamContext {
    public Map<String, String> paramMap = new HashMap<String, String>();
    public String appKey;
    public int requestType;
}
