/*
 * Holds the ctx block of a market response as read by fastjson: a CDN path, an offset, the user's
 * nickname and the user's credit. Each key is declared on the field and on both of its accessors,
 * so all three share one JSON name.
 */
package com.melvelor.leuu.mybackpack;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

@DonotObfuscateClass
public class MarketContextModel {

    @JSONField(name = "cdn_path")
    private String cdnPath;
    @JSONField(name = "offset")
    private int offset;
    @JSONField(name = "user_nick")
    private String userNick;

    /**
     * The m prefix carries into the accessor names getmUserCredit and setmUserCredit while the
     * JSON key stays user_credit; the value is 0 when the key is absent.
     */
    @JSONField(name = "user_credit")
    private int mUserCredit;

    @JSONField(name = "cdn_path")
    public String getCdnPath() {
        return cdnPath;
    }
    @JSONField(name = "offset")
    public int getOffset() {
        return offset;
    }
    @JSONField(name = "user_nick")
    public String getUserNick() {
        return userNick;
    }
    @JSONField(name = "user_credit")
    public int getmUserCredit() {
        return mUserCredit;
    }
    @JSONField(name = "cdn_path")
    public void setCdnPath(String cdnPath) {
        this.cdnPath = cdnPath;
    }
    @JSONField(name = "offset")
    public void setOffset(int offset) {
        this.offset = offset;
    }
    @JSONField(name = "user_nick")
    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
    @JSONField(name = "user_credit")
    public void setmUserCredit(int mUserCredit) {
        this.mUserCredit = mUserCredit;
    }

}
