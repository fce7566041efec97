/*
 * Holds the token exchange result, binding each snake_case JSON key to a field through matching
 * JSONField names on the field, getter and setter. fastjson populates it through the setters, and
 * callers then use isAvailable to decide whether the access token can be used. All expiry values
 * are kept as raw longs exactly as received; nothing in this class converts units or computes an
 * expiry moment.
 */
package com.melvelor.leuu.top.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class TbAuthTokenResponseModel extends BaseRspDo {

    @JSONField(name = "access_token")
    private String accessToken;
    /**
     * Every *_expires_in field is a primitive long, so a key missing from the JSON leaves it at 0
     * rather than null; a 0 here cannot be told apart from an explicit zero.
     */
    @JSONField(name = "expires_in")
    private long expiresIn;
    /**
     * The JSON key is fixed by the annotation, so this field's Java name and its accessor names
     * can differ from it without changing parsing.
     */
    @JSONField(name = "r1_expires_in")
    private long r1EexpiresIn;
    @JSONField(name = "r2_expires_in")
    private long r2ExpiresIn;
    @JSONField(name = "re_expires_in")
    private long reExpiresIn;
    @JSONField(name = "refresh_token")
    private String refreshToken;
    /**
     * User id and nick are stored as the strings delivered in the response; nothing here checks
     * their format or emptiness.
     */
    @JSONField(name = "taobao_user_id")
    private String tbUserId;
    @JSONField(name = "taobao_user_nick")
    private String tbUserNick;
    @JSONField(name = "token_type")
    private String tokenType;
    @JSONField(name = "w1_expires_in")
    private long w1ExpiresIn;
    @JSONField(name = "w2_expires_in")
    private long w2ExpiresIn;

    /**
     * The key is repeated on getter and setter so that serialising and parsing both use
     * access_token whichever member fastjson inspects.
     */
    @JSONField(name = "access_token")
    public String getAccessToken() {
        return accessToken;
    }

    @JSONField(name = "expires_in")
    public long getExpiresIn() {
        return expiresIn;
    }

    @JSONField(name = "r1_expires_in")
    public long getR1EexpiresIn() {
        return r1EexpiresIn;
    }

    @JSONField(name = "r2_expires_in")
    public long getR2ExpiresIn() {
        return r2ExpiresIn;
    }

    @JSONField(name = "re_expires_in")
    public long getReExpiresIn() {
        return reExpiresIn;
    }

    @JSONField(name = "refresh_token")
    public String getRefreshToken() {
        return refreshToken;
    }

    @JSONField(name = "taobao_user_id")
    public String getTbUserId() {
        return tbUserId;
    }

    @JSONField(name = "taobao_user_nick")
    public String getTbUserNick() {
        return tbUserNick;
    }

    @JSONField(name = "token_type")
    public String getTokenType() {
        return tokenType;
    }

    @JSONField(name = "w1_expires_in")
    public long getW1ExpiresIn() {
        return w1ExpiresIn;
    }

    @JSONField(name = "w2_expires_in")
    public long getW2ExpiresIn() {
        return w2ExpiresIn;
    }

    @JSONField(name = "access_token")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @JSONField(name = "expires_in")
    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    @JSONField(name = "r1_expires_in")
    public void setR1EexpiresIn(long r1EexpiresIn) {
        this.r1EexpiresIn = r1EexpiresIn;
    }

    @JSONField(name = "r2_expires_in")
    public void setR2ExpiresIn(long r2ExpiresIn) {
        this.r2ExpiresIn = r2ExpiresIn;
    }

    @JSONField(name = "re_expires_in")
    public void setReExpiresIn(long reExpiresIn) {
        this.reExpiresIn = reExpiresIn;
    }

    @JSONField(name = "refresh_token")
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @JSONField(name = "taobao_user_id")
    public void setTbUserId(String tbUserId) {
        this.tbUserId = tbUserId;
    }

    @JSONField(name = "taobao_user_nick")
    public void setTbUserNick(String tbUserNick) {
        this.tbUserNick = tbUserNick;
    }

    @JSONField(name = "token_type")
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    @JSONField(name = "w1_expires_in")
    public void setW1ExpiresIn(long w1ExpiresIn) {
        this.w1ExpiresIn = w1ExpiresIn;
    }

    @JSONField(name = "w2_expires_in")
    public void setW2ExpiresIn(long w2ExpiresIn) {
        this.w2ExpiresIn = w2ExpiresIn;
    }

    /**
     * Replaces the base check without calling super: the model counts as usable only when
     * access_token is non-null and non-empty, regardless of refresh token, expiry values or any
     * error set on the base class. For example, access_token "" gives false, while "abc" gives
     * true even if expires_in is 0.
     */
    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(accessToken);
    }
}
