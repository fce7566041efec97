/*
 * Builds a response error preset to code 27, which TopRspError.isAuthError classifies as an
 * authentication error.
 */
package com.melvelor.leuu.top.model;

import com.melvelor.leuu.model.BaseRspDo.RspErrorDo;

public class AuthError extends TopRspError {
    
    private static final String AUTH_EXPIRED = "LOCAL_AUTH_EXPIRED";

    public AuthError() {
        // 授权过期
        this.setRspErrDo(new RspErrorDo("27", AUTH_EXPIRED));
    }
}
