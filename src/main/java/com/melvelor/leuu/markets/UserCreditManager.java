/*
 * Fetches the user's credit points and broadcasts them. getUserCredit sends the query through
 * TopManager with this manager as its callback. On success, the parsed UserCreditRsp stores the
 * points in UserInfoManager and then passes them to every registered listener; errors are only
 * logged, and listeners hear nothing. One lazily built instance holds the listener list, and the
 * nested classes map the JSON reply degad_usercredit_get_response, then result, then user_credit.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.model.BaseRspDo;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:积分管理
 */
@DonotObfuscateClass
public class UserCreditManager extends TopCallback {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile UserCreditManager instance;

    private List<IUserCreditListener> listeners = new ArrayList<>();

    private UserCreditManager() {
        // Tells the TopCallback base which response class to parse into; the cast of obj in
        // onSuccess relies on this.
        setTargetDoClass(UserCreditRsp.class);
    }

    public static UserCreditManager getInstance() {
        if (instance == null) {
            synchronized (UserCreditManager.class) {
                // The second check stops two threads that both saw null from each building an
                // instance.
                if (instance == null) {
                    instance = new UserCreditManager();
                }
            }
        }
        return instance;
    }

    /**
     * 队列中通知积分更新
     */
    private void notifyUserCreditUpdate(int credit) {
        // Listeners are called in registration order, on the thread that runs onSuccess.
        for (IUserCreditListener listener : listeners) {
            if (listener != null) {
                listener.onUserCreditUpdate(credit);
            }
        }
    }

    /**
     * 更新积分信息
     */
    public void getUserCredit() {
        TopManager.getInstance().queryUserCredit(this);
    }

    /**
     * Auth errors are ignored entirely: nothing is logged and no listener is called.
     */
    @Override
    public void onAuthError(TopRspError error) {

    }

    @Override
    public void onError(TopRspError error) {
        Logger.logVerbose("Nilo", "获取积分失败：" + error.toString());
    }

    @Override
    public void onSuccess(JSONObject json, Object obj) {
        Logger.logVerbose("Nilo", "获取积分成功：" + json.toString());
        UserCreditRsp rsp = (UserCreditRsp) obj;
        // A missing response or result means no update at all. A result without user_credit still
        // passes and reports 0 points.
        if (rsp != null && rsp.isDataValid()) {
            //解析数据
            int point = rsp.getRsp().getResult().getUserCredit();
            //回调
            UserInfoManager.getInstance().setPoint(point);
            // UserInfoManager is updated before listeners run, so a listener that reads it sees
            // the new value.
            notifyUserCreditUpdate(point);
        }
    }

    /**
     * 注册
     */
    public void registerUserCreditListener(IUserCreditListener listener) {
        // contains uses equals, so a listener that is already present is not added again and is
        // not notified twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 注销
     */
    public void unRegisterUserCreditListener(IUserCreditListener listener) {
        if (listener != null) {
            // Removing a listener that was never registered does nothing.
            listeners.remove(listener);
        }
    }

    public interface IUserCreditListener {
        void onUserCreditUpdate(int userCredit);
    }

    public static class UserCreditRsp extends BaseRspDo {
        @JSONField(name = "degad_usercredit_get_response")
        private UserCreditWrapper rsp;

        @JSONField(name = "degad_usercredit_get_response")
        public UserCreditWrapper getRsp() {
            return rsp;
        }

        @JSONField(name = "degad_usercredit_get_response")
        public void setRsp(UserCreditWrapper rsp) {
            this.rsp = rsp;
        }

        /**
         * Only the wrapper and its result are checked; the credit value itself is not validated.
         */
        public boolean isDataValid() {
            return rsp != null && rsp.getResult() != null;
        }

        public static class UserCreditWrapper {

            @JSONField(name = "result")
            private UserCreditResult result;

            @JSONField(name = "result")
            public UserCreditResult getResult() {
                return result;
            }

            @JSONField(name = "result")
            public void setResult(UserCreditResult result) {
                this.result = result;
            }
        }

        public static class UserCreditResult {
            @JSONField(name = "user_credit")
            private int userCredit;

            @JSONField(name = "user_credit")
            public int getUserCredit() {
                return userCredit;
            }

            @JSONField(name = "user_credit")
            public void setUserCredit(int userCredit) {
                this.userCredit = userCredit;
            }
        }
    }
}
