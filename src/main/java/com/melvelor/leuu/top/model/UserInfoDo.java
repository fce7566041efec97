/*
 * Models the user-info response: fastjson fills userInfo from the top-level key, UserInfo wraps a
 * User holding alipay_id, head_url, point, user_id, nick and get_recommend, and UserInfo's getters
 * forward to that User. When the user is missing, those getters fall back to null, 0 or false
 * instead of throwing. isAvailable joins the base check with a non-empty user id, and
 * UserInfo.toString serialises itself back to JSON with fastjson.
 */
package com.melvelor.leuu.top.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class UserInfoDo extends BaseRspDo {

    @JSONField(name = "deg_applogic_user_info_get_response")
    private UserInfo userInfo;

    @Override
    public boolean isAvailable() {
        // The value tested is user_id read through UserInfo.getUserId, not alipay_id; a missing
        // userInfo or user leaves it null, which makes the result false.
        String alipayId = null;
        if (userInfo != null) {
            alipayId = userInfo.getUserId();
        }
        // Both conditions must hold: a base response that passes super.isAvailable but carries an
        // empty user_id is still treated as unusable.
        return super.isAvailable() && !TextUtils.isEmpty(alipayId);
    }

    @JSONField(name = "deg_applogic_user_info_get_response")
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @JSONField(name = "deg_applogic_user_info_get_response")
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Forwarding wrapper over User: each getter returns null, 0 or false when user is absent, so
     * callers can read fields without checking user first.
     */
    public static class UserInfo {

        @JSONField(name = "user")
        User user;

        public String getAlipayId() {
            String alipayId = null;

            if (user != null) {
                alipayId = user.getAlipayId();
            }

            return alipayId;
        }

        public String getHeadUrl() {
            String headUrl = null;

            if (user != null) {
                headUrl = user.getHeadUrl();
            }

            return headUrl;
        }

        /**
         * 用户的积分情况
         */
        public int getPoint() {
            // Yields 0 both when user is missing and when the JSON had no point key, so the two
            // cases cannot be distinguished here.
            int point = 0;

            if (user != null) {
                point = user.getPoint();
            }

            return point;
        }

        @JSONField(name = "user")
        public User getUser() {
            return user;
        }

        public String getUserId() {
            String userId = null;

            if (user != null) {
                userId = user.getUserId();
            }

            return userId;
        }

        public String getUserNick() {
            String userNick = null;

            if (user != null) {
                userNick = user.getUserNick();
            }

            return userNick;
        }

        public boolean isHasGottenRecommondTask() {
            // Returns false when user is absent, the same answer as a parsed get_recommend of
            // false.
            return user != null ? user.isGet_recommend() : false;
        }

        public void setPoint(int point) {
            // Has no effect when user is null, so a point update made before a user is attached is
            // not kept anywhere.
            if (user != null) {
                user.setPoint(point);
            }
        }

        @JSONField(name = "user")
        public void setUser(User user) {
            this.user = user;
        }

        @Override
        public String toString() {
            // Output goes through fastjson's JSON.toJSONString, so keys follow the JSONField names
            // where they are declared, such as user and nick.
            return JSON.toJSONString(this);
        }

        /**
         * Data holder matching the nested user JSON object; point and get_recommend are primitives
         * and default to 0 and false when their keys are missing.
         */
        public static class User {

            @JSONField(name = "alipay_id")
            private String alipayId;
            @JSONField(name = "head_url")
            private String headUrl;
            @JSONField(name = "point")
            private int point;
            @JSONField(name = "user_id")
            private String userId;
            @JSONField(name = "nick")
            private String userNick;
            @JSONField(name = "get_recommend")
            private boolean get_recommend;

            @JSONField(name = "alipay_id")
            public String getAlipayId() {
                return alipayId;
            }

            @JSONField(name = "head_url")
            public String getHeadUrl() {
                return headUrl;
            }

            @JSONField(name = "point")
            public int getPoint() {
                return point;
            }

            @JSONField(name = "user_id")
            public String getUserId() {
                return userId;
            }

            @JSONField(name = "nick")
            public String getUserNick() {
                return userNick;
            }

            public boolean isAvailable() {
                // Requires both user_id and nick to be non-empty; for example user_id "42" with
                // nick "" gives false, and this check is separate from the outer isAvailable,
                // which looks only at user_id.
                return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userNick);
            }

            @JSONField(name = "get_recommend")
            public boolean isGet_recommend() {
                return get_recommend;
            }

            @JSONField(name = "alipay_id")
            public void setAlipayId(String alipayId) {
                this.alipayId = alipayId;
            }

            @JSONField(name = "get_recommend")
            public void setGet_recommend(boolean get_recommend) {
                this.get_recommend = get_recommend;
            }

            @JSONField(name = "head_url")
            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            @JSONField(name = "point")
            public void setPoint(int point) {
                this.point = point;
            }

            @JSONField(name = "user_id")
            public void setUserId(String userId) {
                this.userId = userId;
            }

            @JSONField(name = "nick")
            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }
        }
    }
}
