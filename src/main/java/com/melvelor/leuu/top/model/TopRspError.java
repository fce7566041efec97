/*
 * Stores an error code and description in the base response and classifies codes 27 and 53 as
 * authentication errors. The no-argument constructor leaves no error until a subclass or caller
 * sets one.
 */
package com.melvelor.leuu.top.model;

import com.melvelor.leuu.model.BaseRspDo;
import com.melvelor.leuu.model.BaseRspDo.RspErrorDo;

public class TopRspError extends BaseRspDo {

    public TopRspError() {

    }

    public TopRspError(String errCode, String errCodeDesc) {
        rspErrDo = new RspErrorDo(errCode, errCodeDesc);
    }

    public boolean isHasError() {
        return rspErrDo != null;
    }

    /**
     * 判断是不是鉴权错误
     */
    public boolean isAuthError() {
        boolean isTokenError = false;

        if (isHasError()) {
            String errCode = getErrCode();

            // Only an existing error whose code equals "27" or "53" exactly counts; a null code or
            // any other value returns false.
            if ("27".equals(errCode) || "53".equals(errCode)) {
                isTokenError = true;
            }
        }

        return isTokenError;
    }
}
