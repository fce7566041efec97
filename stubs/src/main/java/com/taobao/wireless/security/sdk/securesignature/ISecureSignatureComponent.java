// Plain stand-in for the security SDK's ISecureSignatureComponent (com.taobao.wireless.security.sdk).
package com.taobao.wireless.security.sdk.securesignature;

import com.taobao.wireless.security.sdk.SecurityGuardParamContext;

public interface ISecureSignatureComponent {
    String signRequest(SecurityGuardParamContext paramContext);
}
