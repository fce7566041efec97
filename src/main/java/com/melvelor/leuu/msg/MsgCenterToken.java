package com.melvelor.leuu.msg;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

/**
 * Reply to the user encrypt call: the token handed to the message-center page, at
 * deg_applogic_user_encrypt_response.msg_ctr_token.
 */
public class MsgCenterToken extends BaseRspDo {

    @JSONField(name = "deg_applogic_user_encrypt_response")
    private EncryptResponse encryptRsp;

    /**
     * Null when the reply holds no token.
     */
    public String getMsgCtrToken() {
        return encryptRsp != null ? encryptRsp.msgCtrToken : null;
    }

    public static class EncryptResponse {
        @JSONField(name = "msg_ctr_token")
        private String msgCtrToken;
    }
}
