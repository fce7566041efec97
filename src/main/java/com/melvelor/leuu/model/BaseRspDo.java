package com.melvelor.leuu.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Base of every reply model. A failed call carries
 * {"error_response":{"code","msg","sub_code","sub_msg"}}; a reply without it is available.
 */
public class BaseRspDo {

    @JSONField(name = "error_response")
    protected RspErrorDo rspErrDo;

    public RspErrorDo getRspErrDo() {
        return rspErrDo;
    }

    public void setRspErrDo(RspErrorDo rspErrDo) {
        this.rspErrDo = rspErrDo;
    }

    /**
     * The most specific code: sub_code when the server gave one (business errors such as
     * "isv.repeat-get-award" or the market's "...out-of-stock"), else code (platform errors such
     * as "27" and "53", which come without a sub_code). Null when there is no error.
     */
    public String getErrCode() {
        if (rspErrDo == null) {
            return null;
        }
        return TextUtils.isEmpty(rspErrDo.subCode) ? rspErrDo.code : rspErrDo.subCode;
    }

    /**
     * sub_msg when given, else msg.
     */
    public String getErrMsg() {
        if (rspErrDo == null) {
            return null;
        }
        return TextUtils.isEmpty(rspErrDo.subMsg) ? rspErrDo.msg : rspErrDo.subMsg;
    }

    public String getSubErrCode() {
        return rspErrDo == null ? null : rspErrDo.subCode;
    }

    public boolean isAvailable() {
        return rspErrDo == null;
    }

    public static class RspErrorDo {

        @JSONField(name = "code")
        private String code;
        @JSONField(name = "msg")
        private String msg;
        @JSONField(name = "sub_code")
        private String subCode;
        @JSONField(name = "sub_msg")
        private String subMsg;

        public RspErrorDo() {
        }

        public RspErrorDo(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSubMsg() {
            return subMsg;
        }

        public void setSubMsg(String subMsg) {
            this.subMsg = subMsg;
        }
    }
}
