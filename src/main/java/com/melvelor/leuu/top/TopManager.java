/*
 * Builds requests to the remote API gateway and routes each asynchronous reply to a TopCallback.
 * Requests reach sendTopRequest in one of two forms. With isCloud false, the parameters are signed
 * and posted to gatewayUrl; queryTopApi, queryTopApiUnchecked, checkAuthAndSend and
 * sendUnauthenticated all lead here, and queryTopApi first refuses with onAuthError when no token
 * is available. With isCloud true, reached through queryTopApiChecked, the parameters carry
 * access_token unsigned to secureGatewayUrl. getUserInfo, getMachineId and fetchAccessToken
 * instead block on the sync helper and return JSON. The singleton's URLs, app key and client
 * version stay null until init runs.
 */
package com.melvelor.leuu.top;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.asynchttp.impl.AbstractNetReponse;
import com.melvelor.leuu.asynchttp.impl.BaseNetRequest;
import com.melvelor.leuu.asynchttp.impl.HttpHelperFactory;
import com.melvelor.leuu.asynchttp.impl.IHttpHelper;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.login.TbAuthManager;
import com.melvelor.leuu.time.TimeManager;
import com.melvelor.leuu.top.model.AuthError;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Constants;
import com.melvelor.leuu.utils.DeviceInfo;
import com.melvelor.leuu.utils.JsonUtils;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部API请求管理器
 */
public class TopManager {

    /**
     * Created on the first getInstance call; the synchronized accessor keeps concurrent first
     * calls from building two managers.
     */
    private static TopManager instance;
    private IHttpHelper asyncHttpHelper;
    private IHttpHelper syncHttpHelper;
    private String appKey;
    private String clientVersion;
    private String gatewayUrl;
    private String secureGatewayUrl;

    /**
     * Set by init or setTokenInvalidListener. It is read only in requestWithFallback, and there
     * only when needCheck is true and no token is available.
     */
    TopManager$OnTokenInvalidListener onTokenInvalidListener;

    private TopManager() {
        // Both helpers are taken once here; getAsyncHelper and getSyncHelper fetch them again from
        // the factory if either is null.
        this.asyncHttpHelper = HttpHelperFactory.getAsyncHttpHelper();
        this.syncHttpHelper = HttpHelperFactory.getSyncHttpHelper();
    }

    public static synchronized TopManager getInstance() {
        if (instance == null) {
            instance = new TopManager();
        }
        return instance;
    }

    /**
     * 读取流,转换为字符串
     *
     * @param inStream 输入流
     * @return 读取的字符串，失败时为null
     */
    private String readStream(InputStream inStream) {
        // Copies the stream into memory in 256-byte chunks. A null stream yields an empty string,
        // and a read error yields null.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        String result = null;
        try {
            byte[] buffer = new byte[256];
            int len = 0;
            if (null != inStream) {
                while ((len = inStream.read(buffer)) != -1) {
                    outSteam.write(buffer, 0, len);
                }
            }
            // The bytes are decoded with the platform default charset.
            result = new String(outSteam.toByteArray());
        } catch (IOException e) {
            Logger.verbose(e.toString());
            result = null;
        } finally {
            // The input stream is closed here, so the caller cannot read from it after this method
            // returns.
            try {
                if (null != inStream) {
                    inStream.close();
                    inStream = null;
                }
                if (null != outSteam) {
                    outSteam.close();
                    outSteam = null;
                }
            } catch (IOException e) {
                Logger.verbose(e.toString());
            }
        }
        return result;
    }

    /**
     * 发起同步请求
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return 请求结果
     */
    private JSONObject requestSync(String url, Map<String, String> params) {
        // Starts as a JSON object with result false, so the caller always gets a non-null object.
        // That object is kept when the body is empty, is not valid JSON, or the request throws.
        JSONObject resultData = createEmptyResult();
        InputStream is = null;
        try {
            is = getSyncHelper().sendPostSyncRequest(url, params);
            String result = readStream(is);
            if (!TextUtils.isEmpty(result)) {
                resultData = new JSONObject(result);
            }
        } catch (JSONException e) {
            Logger.verbose(e.toString());
        } catch (Exception e) {
            Logger.info("http e = " + e.toString());
        } finally {
            try {
                if (null != is)
                    is.close();
            } catch (IOException e) {
                Logger.verbose(e.toString());
            }
        }
        return resultData;
    }

    /**
     * 同步请求TOP接口，accesstoken不可用时返回Invalid session结果
     *
     * @param params    请求参数
     * @param needCheck token不可用时是否通知监听器
     * @return 请求结果
     */
    private JSONObject requestWithFallback(Map<String, String> params, boolean needCheck) {
        JSONObject resultData = null;
        // Without a usable token no network request is made. The caller gets the same
        // invalid-session JSON that an expired reply is mapped to below.
        if (isSessionInvalid()) {
            if (needCheck && onTokenInvalidListener != null) {
                onTokenInvalidListener.OnTokenInvalid();
            }
            resultData = createInvalidSessionResponse();
        } else {
            resultData = requestSync(gatewayUrl, params);
            // A reply whose error code is 27 or 53 is replaced by the synthesized invalid-session
            // object, so callers only have to recognise one shape.
            if (isSessionExpired(resultData.toString())) {//检查是否需要重新授权
                resultData = createInvalidSessionResponse();
            }
        }
        return resultData;
    }

    /**
     * 检查授权后发起签名请求
     *
     * @param params   参数
     * @param apiName  接口名
     * @param callback 回调
     */
    private void queryTopApi(Map<String, String> params, String apiName, TopCallback callback) {
        Logger.verbose("queryTopApiAsync params = " + params);
        // checkAuth is true, so a missing token ends in onAuthError without a network call.
        // Otherwise the request is signed and posted to gatewayUrl.
        checkAuthAndSend(params, apiName, true, callback);
    }


    /**
     * 检发起请求
     *
     * @param params   参数
     * @param apiName  接口名
     * @param callback 回调
     */
    private void sendTopRequest(Map<String, String> params, String apiName, TopCallback callback, boolean isCloud) {


        // isCloud picks both the target and the parameter set. True posts unsigned parameters with
        // access_token to secureGatewayUrl. False posts signed parameters with session to
        // gatewayUrl.
        BaseNetRequest tr = createRequest(isCloud);
        Map<String, String> reqParams;
        if (isCloud) {
            reqParams = buildPlainParams(apiName, params);
        } else {
            reqParams = buildSignedParams(apiName, params);
        }
        // Only the keys are logged, not the values, which may include the token.
        Logger.logVerbose("param", "param= " + reqParams.keySet());
        tr.setParams(reqParams);

        if (callback != null) {
            // The name is stored on the callback so that the response handler can log which API
            // answered.
            callback.setApiName(apiName);
        }
        getAsyncHelper().sendPostAsyncRequest(tr.getUrl(), tr.getParams(), new AbstractNetReponse() {
            @Override
            public void onReponse(final JSONObject obj, boolean success) {
                if (callback != null) {
                    Logger.verbose("top rsp api name = " + callback.getApiName());
                }
                if (obj != null) {
                    Logger.verbose("top rsp = " + obj.toString());
                } else {
                    Logger.verbose("top rsp = " + null);
                }

                if (callback != null) {
                    // A transport failure or a missing body becomes the unknown error built by
                    // createUnknownError.
                    if (!success || obj == null) {
                        Logger.logDebug("sam", "obj is null");
                        callback.onError(createUnknownError());
                    } else {//处理返回结果
                        String rspData = obj.toString();
                        TopRspError topRspError = null;
                        try {
                            // Every reply is probed for error fields. A parse exception is
                            // ignored, which leaves topRspError null, so the reply is treated as a
                            // success.
                            topRspError = JSON.parseObject(rspData, TopRspError.class);
                        } catch (Exception e) {

                        }
                        if (topRspError != null) {
                            // For an auth error, the session-timeout toast is shown, then the user
                            // is logged out and login result 1002 is reported, all before the
                            // callback runs. onAuthError therefore observes the logged-out state.
                            if (topRspError.isAuthError()) {//重新登录
                                Tools.showToastAsync(AligameApplication.getApplication()
                                        .getString(R.string.uu_session_timeout));
                                Login.logout();
                                Login.notifyLoginResult(1002);
                                callback.onAuthError(topRspError);
                            } else if (topRspError.isHasError()) {
                                callback.onError(topRspError);
                            } else {
                                callback.onSuccess(obj);
                            }
                        } else {//返回结果中没有失败信息
                            callback.onSuccess(obj);
                        }
                    }
                }
            }
        });
    }

    /**
     * 检发起请求
     *
     * @param params   参数
     * @param apiName  接口名
     * @param callback 回调
     */
    private void checkAuthAndSend(Map<String, String> params, String apiName, boolean checkAuth,
                                  TopCallback callback) {
        // Only the combination of no token and checkAuth true stops the request. In that branch
        // callback is used without a null check, so such callers must pass one.
        if (isSessionInvalid() && checkAuth) {
            callback.onAuthError(createAuthError());
        } else {
            sendUnauthenticated(params, apiName, callback);
        }
    }

    private Map<String, String> buildPlainParams(String api, Map<String, String> map) {
        // Caller entries are added after the base entries and method, so a caller key of the same
        // name, such as access_token, replaces the base value.
        TreeMap<String, String> baseParams = buildBaseParams();
        baseParams.put("method", api);
        if (map != null) {
            for (Object aData : map.entrySet()) {
                Map.Entry e = (Map.Entry) aData;
                baseParams.put((String) e.getKey(), (String) e.getValue());
            }
        }
        return baseParams;
    }

    /**
     * 检查授权后发起带access_token的请求
     *
     * @param params   参数
     * @param apiName  接口名
     * @param callback 回调
     */
    private void queryTopApiChecked(Map<String, String> params, String apiName, TopCallback callback) {
        Logger.verbose("queryTopApiAsync params = " + params);
        // The token check mirrors checkAuthAndSend. With a usable token, the isCloud form is sent:
        // unsigned, with access_token, to secureGatewayUrl.
        if (isSessionInvalid()) {
            callback.onAuthError(createAuthError());
        } else {
            sendTopRequest(params, apiName, callback, true);
        }
    }

    /**
     * 检查返回信息中是否有 Access Token IsExpired 错误
     *
     * @param rsp 返回信息
     * @return true：access token 过期, false：access token 没有过期。
     */
    public static boolean isSessionExpired(String rsp) {
        boolean isSessionExpired = false;
        // The reply text is parsed with fastjson into TopRspError, and only its error code is
        // examined.
        TopRspError topRspError = JSON.parseObject(rsp, TopRspError.class);
        // Codes 27 and 53 both count as expired. An empty code or any other value returns false;
        // for example errCode 53 gives true and errCode 15 gives false.
        if (!TextUtils.isEmpty(topRspError.getErrCode()) && (topRspError.getErrCode().equals("27") ||
                topRspError.getErrCode().equals("53"))) {
            Logger.verbose("TOP接口访问失败 errcode = " + topRspError.getErrCode());
            isSessionExpired = true;
        }
        return isSessionExpired;
    }

    private Map<String, String> buildSignedParams(String api, Map<String, String> map) {
        // Starts from buildSignParams. The map holds format, sign_method, app_key, v,
        // client_version and timestamp, plus session when a token exists.
        TreeMap<String, String> baseParams = buildSignParams();
        baseParams.put("method", api);


        if (map != null) {
            for (Object aData : map.entrySet()) {

                Map.Entry e = (Map.Entry) aData;
                // Caller entries can overwrite any base key, and the overwriting value is the one
                // that gets signed.
                baseParams.put((String) e.getKey(), (String) e.getValue());
            }
        }

        // The signature input joins each key and its value in ascending key order, with no
        // separators. With only format=json and method=a, the input would be formatjsonmethoda.
        // Entries with a null value are left out of the input but stay in the map.
        SpannableStringBuilder strInput = new SpannableStringBuilder();
        Set<String> key = baseParams.keySet();
        for (Object aKey : key) {
            String k = (String) aKey;
            if (k != null && baseParams.get(k) != null) {
                strInput.append(k).append(baseParams.get(k));
            } else {
                Logger.debug("getBzParams error, param = null!");
            }
        }
        // The joined string is handed to the security component under INPUT. The context takes
        // Constants.appKey, not the appKey field that is sent as app_key.
        SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
        paramContext.paramMap.put("INPUT", strInput.toString());
        paramContext.appKey = Constants.appKey;
        paramContext.requestType = 2;
        ISecureSignatureComponent mSecureSignatureComponent;
        mSecureSignatureComponent = SecurityGuardManager.getInstance(AligameApplication
                .getApplication()).getSecureSignatureComp();
        String sign = null;
        // If the component is unavailable, sign stays null and the map carries a null sign entry.
        if (mSecureSignatureComponent != null) {
            sign = mSecureSignatureComponent.signRequest(paramContext);
        }
        String signStr = sign;
        // sign is added only after the input was built, so it is not part of what is signed.
        baseParams.put("sign", signStr);
        return baseParams;
    }

    /**
     * 不检查授权发起签名请求
     *
     * @param params   参数
     * @param apiName  接口名
     * @param callback 回调
     */
    private void queryTopApiUnchecked(Map<String, String> params, String apiName, TopCallback callback) {
        // checkAuth is false, so the signed request goes out even without a token; it just has no
        // session parameter.
        checkAuthAndSend(params, apiName, false, callback);
    }

    /**
     * 发送请求
     *
     * @param params   参数
     * @param apiName  接口名
     * @param callback 回调
     */
    private void sendUnauthenticated(Map<String, String> params, String apiName, TopCallback callback) {
        // Always produces the signed gatewayUrl form; no token check is made here.
        sendTopRequest(params, apiName, callback, false);
    }

    /**
     * accesstoken是否不可用
     *
     * @return true：不可用
     */
    private boolean isSessionInvalid() {
        // Delegates to TbAuthManager. Every token check in this class goes through this method.
        return !TbAuthManager.getInstance().isTokenAvailable();
    }

    /**
     * 生成失败结果对象
     *
     * @return Invalid session结果
     */
    private JSONObject createInvalidSessionResponse() {
        // Produces an object whose error_response holds code 27 and msg Invalid session. On a
        // JSONException, the partly built object is still returned.
        JSONObject rspObj = new JSONObject();
        JSONObject errorObj = new JSONObject();
        try {
            errorObj.putOpt("code", "27");// Invalid Session错误码
            errorObj.putOpt("msg", "Invalid session");
            rspObj.putOpt("error_response", errorObj);
        } catch (JSONException e) {
            Logger.verbose(e.toString());
        }
        return rspObj;
    }

    private IHttpHelper getAsyncHelper() {
        // Falls back to the factory when the field is null.
        if (asyncHttpHelper == null) {
            asyncHttpHelper = HttpHelperFactory.getAsyncHttpHelper();
        }
        return asyncHttpHelper;
    }

    private IHttpHelper getSyncHelper() {
        if (syncHttpHelper == null) {
            syncHttpHelper = HttpHelperFactory.getSyncHttpHelper();
        }
        return syncHttpHelper;
    }

    /**
     * 创建空结果对象
     *
     * @return result为false的结果对象
     */
    private JSONObject createEmptyResult() {
        // result false marks a failed or empty synchronous reply.
        JSONObject result = new JSONObject();
        JsonUtils.putBooleanSafely(result, "result", false);
        return result;
    }

    /**
     * 检查用户是否登录，未登录且有回调时通知授权错误
     *
     * @param callback 回调
     * @return 是否继续请求
     */
    private boolean checkLoggedIn(TopCallback callback) {
        boolean hasLogin = true;
        // Not logged in means an empty nickname. With a null callback the method returns true even
        // then, so the request goes ahead.
        if (TextUtils.isEmpty(Login.getNickName()) && callback != null) {
            AuthError authError = new AuthError();
            callback.onAuthError(authError);
            hasLogin = false;
        }
        return hasLogin;
    }

    /**
     * 签名参数
     *
     * @return 参数列表
     */
    private TreeMap<String, String> buildSignParams() {
        // Parameters for the signed gatewayUrl form. The timestamp comes from
        // TimeManager.getCurrentTime and is formatted in the default time zone, so its wall-clock
        // text follows device settings.
        TreeMap<String, String> baseParamsMap = new TreeMap<String, String>();
        baseParamsMap.put("format", "json"); // 格式
        baseParamsMap.put("sign_method", "md5"); // 加密方式
        baseParamsMap.put("app_key", appKey);
        baseParamsMap.put("v", "2.0");// 协议版本
        baseParamsMap.put("client_version", clientVersion);
        baseParamsMap.put("timestamp",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(TimeManager.getCurrentTime())));
        String accessToken = TbAuthManager.getInstance().getAccessToken();
        // Here the token goes under session, while buildBaseParams uses access_token. With no
        // token, the key is absent.
        if (!TextUtils.isEmpty(accessToken)) {
            baseParamsMap.put("session", accessToken);
        }
        return baseParamsMap;
    }

    /**
     * 基本参数
     *
     * @return 参数列表
     */
    private TreeMap<String, String> buildBaseParams() {
        // Parameters for the unsigned secureGatewayUrl form, without app_key, sign_method or
        // timestamp.
        TreeMap<String, String> baseParamsMap = new TreeMap<String, String>();
        baseParamsMap.put("format", "json"); // 格式
        baseParamsMap.put("v", "2.0");// 协议版本
        baseParamsMap.put("client_version", clientVersion);
        String accessToken = TbAuthManager.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            Logger.debug("getBaseParams, token set");
            baseParamsMap.put("access_token", accessToken);
        }
        return baseParamsMap;
    }


    /**
     * 生成未知错误对象
     *
     * @return 未知错误
     */
    final TopRspError createUnknownError() {
        // Used when the async request fails or returns no body.
        TopRspError topRspError = new TopRspError(Constants.CommonExceptionInfo.BE_COMMON_ERROR_UNKNOWN_ERR.getErrCode(),
                Constants.CommonExceptionInfo.BE_COMMON_ERROR_UNKNOWN_ERR.getErrMsg());
        return topRspError;
    }

    /**
     * 创建用户信息异常
     *
     * @return Invalid session错误
     */
    private TopRspError createAuthError() {
        // Same code and message as createInvalidSessionResponse; used for requests refused before
        // sending.
        TopRspError topRspError = new TopRspError("27",
                "Invalid session");
        return topRspError;
    }

    /**
     * 创建top请求
     *
     * @return 请求对象
     */
    public BaseNetRequest createRequest(boolean isCloud) {
        // Both URLs are null until init has run.
        String gateUrl = isCloud ? secureGatewayUrl : gatewayUrl;
        return new BaseNetRequest(gateUrl);
    }

    /**
     * 根据authcode,获取accessToken
     *
     * @param authCode 授权码
     * @return 请求结果
     */
    public JSONObject fetchAccessToken(String authCode) {
        // A blocking OAuth authorization-code exchange posted to Constants.tokenUrl, bypassing the
        // gateway parameters and signing. On failure the result is requestSync's object with
        // result false.
        Map<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "authorization_code");

        params.put("code", authCode);
        params.put("client_id", DeviceInfo.getAppKey());
        params.put("client_secret", DeviceInfo.getChannel());

        params.put("redirect_uri", "urn:ietf:wg:oauth:2.0:oob");
        JSONObject resultObj = requestSync(Constants.tokenUrl,
                params);
        return resultObj;
    }

    /**
     * 获取任务列表
     *
     * @param amount   本次拉取的数目
     * @param offset   偏移量
     * @param callback 回调
     */
    public void queryDailyTasks(int amount, int offset, TopCallback callback) {
        // When the user is not logged in, the callback has already received onAuthError, so the
        // method just returns.
        if (!checkLoggedIn(callback)) {
            return;
        }
        Map<String, String> params = new TreeMap<String, String>();
        params.put("user_id", Login.getNickName());
        // Non-positive amounts and negative offsets are left out; amount 0 with offset 0 sends
        // offset but no amount.
        if (amount > 0) {
            params.put("amount", amount + "");
        }
        params.put("task_type", "ONE_TIME_DAILY_TASK");
        if (offset >= 0) {
            params.put("offset", offset + "");
            Logger.debug("sam offset value:" + offset);
        }
        // Auth-checked: with no token, onAuthError is called before anything is sent.
        queryTopApi(params, "taobao.deg.task.bytype.get", callback);
    }

    /**
     * 完成任务
     *
     * @param taskId   任务ID
     * @param callback 回调
     */
    public void completeTask(int taskId, TopCallback callback) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        Map<String, String> params = new TreeMap<String, String>();
        params.put("task_id", taskId + "");
        params.put("user_id", Login.getNickName());
        queryTopApi(params, "taobao.deg.task.complete", callback);
    }

    /**
     * 获取推荐游戏
     *
     * @param amount   推荐的数量
     * @param gameId   游戏ID
     * @param callback 回调
     */
    public void queryRecommendedGames(int amount, String gameId, TopCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", String.valueOf(amount));
        // A null gameId is sent as 0.
        params.put("game_ids", gameId == null ? "0" : gameId);
        // Sent without a token check.
        queryTopApiUnchecked(params, "taobao.deg.applogic.game.recommend.get", callback);
    }

    /**
     * 初始化TOP连接
     *
     * @param onTokenInvalidListener 接口
     */
    public void init(TopManager$OnTokenInvalidListener onTokenInvalidListener) {
        // Must run before any request, because every request reads these fields. clientVersion is
        // taken from the app name.
        appKey = DeviceInfo.getAppKey();
        clientVersion = DeviceInfo.getAppName();
        gatewayUrl = Constants.topUrl;
        secureGatewayUrl = Constants.ecoTopUrl;
        setTokenInvalidListener(onTokenInvalidListener);
    }

    /**
     * 查询用户信息
     *
     * @param callback 回调
     */
    public void queryUserInfo(TopCallback callback) {
        // Null params are allowed; the builders skip them and send only the base parameters and
        // method.
        queryTopApi((Map) null, "taobao.deg.applogic.user.info.get", callback);
    }

    public void queryItemList(TopCallback callback, int offset, int length) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", DeviceInfo.deviceId);
        params.put("client_name", "uu-app");
        params.put("channel_key", "deg-eshop-main-channel");
        params.put("task_type", "mall");
        params.put("display_tab", "all");
        params.put("item_type", "all");
        params.put("order", "default");
        params.put("offset", "" + offset);
        params.put("length", "" + length);
        // No token check is made.
        queryTopApiUnchecked(params, "taobao.degad.itemlist.get", callback);
    }


    public void queryItemDetails(TopCallback callback, long taskId) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("task_id", "" + taskId);
        params.put("device_id", DeviceInfo.deviceId);
        params.put("client_name", "uu-app");
        params.put("channel_key", "deg-eshop-main-channel");
        queryTopApiUnchecked(params, "taobao.degad.itemdetails.get", callback);
    }

    public void cancelOrder(TopCallback callback, long taskId, long order_id) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("task_id", "" + taskId);
        params.put("device_id", DeviceInfo.deviceId);
        params.put("client_name", "uu-app");
        params.put("channel_key", "deg-eshop-main-channel");
        params.put("order_id", "" + order_id);
        // Goes straight to sendUnauthenticated: signed, with no token check.
        sendUnauthenticated(params, "taobao.degad.order.cancel", callback);
    }

    public void exchangeItem(TopCallback callback, long taskId, String detailedAddr, String name, String phoneNumber, String orderId, String postCode) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("device_id", DeviceInfo.deviceId);
        params.put("client_name", "uu-app");
        params.put("channel_key", "deg-eshop-main-channel");
        params.put("task_id", "" + taskId);
        // Null or empty optional fields are omitted rather than sent empty.
        if (!TextUtils.isEmpty(detailedAddr)) {
            params.put("detailed_addr", detailedAddr);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            params.put("phone_number", phoneNumber);
        }
        if (!TextUtils.isEmpty(postCode)) {
            params.put("post_code", postCode);
        }
        // Auth-checked, unlike queryItemList, queryItemDetails and cancelOrder.
        queryTopApi(params, "taobao.degad.item.exchange", callback);
    }

    public void queryUserPack(TopCallback callback, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", DeviceInfo.deviceId);
        params.put("channel_key", "deg-eshop-main-channel");
        params.put("client_name", "uu-app");
        // Always asks for the first 200 entries; there is no paging argument.
        params.put("offset", "0");
        params.put("length", "200");
        params.put("item_type", type);
        sendUnauthenticated(params, "taobao.degad.userpack.get", callback);
    }

    /**
     * 上报任务时产生的所有用户行为
     *
     * @param actions  用户行为
     * @param callback 上报结果
     */
    public void reportEvents(String actions, TopCallback callback) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Key=用户行为
        if (!TextUtils.isEmpty(actions)) {
            // An empty actions string omits events, but the report is still sent.
            params.put("events", actions);
        }
        params.put("user_id", Login.getNickName());
        Logger.verbose("report actions = " + actions);
        Logger.verbose("report params = " + params.toString());
        queryTopApiUnchecked(params, "taobao.deg.applogic.event.report", callback);
    }

    /**
     * 向服务器注册设备信息
     */
    public void bindDevice(String utdid, String cloudId, TopCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Null ids stay in the map but are skipped when the signature input is built.
        params.put("utd_id", utdid);
        params.put("cloud_device_id", cloudId);
        queryTopApiUnchecked(params, "taobao.deg.applogic.msg.device.bind", callback);
    }

    /**
     * 向服务器注册用户和设备信息
     */
    public void bindUserDevice(String userid, String utdid, String cloudId, TopCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("user_id", userid);
        params.put("utd_id", utdid);
        params.put("cloud_device_id", cloudId);
        queryTopApiUnchecked(params, "taobao.deg.applogic.msg.device.bind", callback);
    }

    /**
     * 向服务器上报消息状态
     */

    public void reportCloudStatus(String deviceid, String userid, String msgid, String type,
                                  TopCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("device_id", deviceid);
        // account is sent only for a non-null userid; an empty string is still sent.
        if (userid != null)
            params.put("account", userid);
        params.put("message_id", msgid);
        params.put("type", type);
        queryTopApiUnchecked(params, "taobao.deg.applogic.msg.cloudstatus.report", callback);
    }

    /**
     * 获取游戏攻略
     *
     * @param params   游戏参数
     * @param callback 回调
     */
    public void queryGameGuideline(Map<String, String> params, TopCallback callback) {
        // params must be non-null, since it is read here before sending.
        Logger.debug("getGameGuildlineAsync:" + params.get("game_name"));
        queryTopApiUnchecked(params, "taobao.deg.applogic.guideline.get", callback);
    }

    /**
     * 获取用户信息
     *
     * @return 请求结果
     */
    public JSONObject getUserInfo() {
        // Blocking call that returns the reply, the invalid-session object, or the object with
        // result false. needCheck is false, so the token listener is not notified.
        return requestWithFallback(buildSignedParams("taobao.deg.applogic.user.info.get", null), false);
    }

    /**
     * 获取推荐任务
     *
     * @param amount   个数
     * @param offset   偏移
     * @param callback 回调
     */
    public void queryRecommendTasks(int amount, int offset, TopCallback callback) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        Map<String, String> params = new TreeMap<String, String>();
        params.put("user_id", Login.getNickName());
        if (amount > 0) {
            params.put("amount", amount + "");
        }
        // Unlike in queryDailyTasks, offset is sent even when it is negative.
        params.put("offset", offset + "");
        queryTopApi(params, "taobao.deg.task.recommend.get", callback);

    }

    public void setTokenInvalidListener(TopManager$OnTokenInvalidListener onTokenInvalidListener) {
        this.onTokenInvalidListener = onTokenInvalidListener;
    }

    /**
     * @param callback 回调
     */
    public void queryEncryptKey(TopCallback callback) {
        queryTopApi((Map) null, "taobao.deg.applogic.user.encrypt", callback);
    }

    /**
     * 抢购商品
     *
     * @param callback 回调
     */
    public void reserveItem(TopCallback callback, long taskId) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("device_id", DeviceInfo.deviceId);
        params.put("client_name", "uu-app");
        params.put("channel_key", "deg-eshop-main-channel");
        params.put("task_id", "" + taskId);
        queryTopApi(params, "taobao.degad.item.reserve", callback);
    }

    /**
     * 请求token
     *
     * @param taskId   活动key
     * @param callback 回调
     */
    public void requestSecurityToken(String taskId, TopCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(taskId)) {
            params.put("event_key", taskId);
        }
        // Auth-checked; an empty taskId sends no event_key.
        queryTopApi(params, "taobao.de.activity.securitytoken.apply", callback);
    }

    /**
     * 查询游戏信息
     *
     * @param map      请求参数
     * @param callback 回调
     */
    public void queryGameInfo(Map<String, String> map, TopCallback callback) {
        queryTopApiUnchecked(map, "taobao.deg.applogic.game.info.get", callback);
    }

    /**
     * 获取机器码
     *
     * @return 请求结果
     */
    public JSONObject getMachineId() {
        // Blocking, with the same fallback handling as getUserInfo.
        return requestWithFallback(buildSignedParams("taobao.de.activity.machineid.get", null), false);
    }

    /**
     * 请求时间
     *
     * @param callback 回调
     */
    public void queryServerTime(TopCallback callback) {
        // Unchecked, with no extra parameters.
        queryTopApiUnchecked(null, "taobao.time.get", callback);

    }

    /**
     * 查询活动信息
     * @param eventKey 活动ID
     * @param callback 回调
     */
    public void queryActivityInfo(String eventKey, TopCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(eventKey)) {
            params.put("event_key", eventKey);
        }
        queryTopApi(params, "taobao.de.activity.info.get", callback);

    }

    public void submitFeedback(Map<String, String> params, TopCallback callback) {
        queryTopApiUnchecked(params, "taobao.deg.applogic.user.feedback.add", callback);
    }

    public void queryHomepage(TopCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", DeviceInfo.deviceId);
        queryTopApiUnchecked(params, "taobao.degad.uuhomepage.get", callback);
    }

    /**
     * 查询任务状态
     *
     * @param taskId   任务ID
     * @param callback 回调
     */
    public void queryTaskStatus(String taskId, TopCallback callback) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        Map<String, String> params = new TreeMap<String, String>();
        params.put("user_id", Login.getNickName());
        // The single taskId is sent under the key task_ids.
        params.put("task_ids", taskId);
        queryTopApi(params, "taobao.deg.task.status.get", callback);

    }

    public void queryGameAku(Map<String, String> params, TopCallback callback) {
        queryTopApiUnchecked(params, "taobao.deg.applogic.game.aku.get", callback);
    }

    public void queryUserAddress(TopCallback topCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", DeviceInfo.deviceId);
        params.put("client_name", "uu-app");
        params.put("channel_key", "deg-eshop-main-channel");
        // Calls checkAuthAndSend directly with checkAuth true, which matches queryTopApi apart
        // from its log line.
        checkAuthAndSend(params, "taobao.degad.useraddr.get", true, topCallback);
    }

    public void reportUserInfo(Map<String, String> map, TopCallback topCallBack) {
        // After a token check, sends the secureGatewayUrl form with access_token.
        queryTopApiChecked(map, "taobao.deg.applogic.sns.userinfo.report", topCallBack);

    }

    public void queryUserCredit(TopCallback topCallback) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("device_id", DeviceInfo.deviceId);
        params.put("client_name", "uu-app");
        params.put("channel_key", "deg-eshop-main-channel");
        // Signed, with no token check.
        sendUnauthenticated(params, "taobao.degad.usercredit.get", topCallback);
    }

    public void queryInviteList(Map<String, String> map, TopCallback topCallback) {
        // Same secureGatewayUrl form as reportUserInfo.
        queryTopApiChecked(map, "taobao.deg.sns.invitelist.get", topCallback);

    }

    public void queryUserPackInfo(TopCallback topCallback) {
        queryTopApi((Map) null, "taobao.degad.userpackinfo.get", topCallback);
    }


    /**
     * 模板请求统一方法
     *
     * @param params   请求参数
     * @param callback 回调
     */
    public void queryTemplate(Map<String, String> params, TopCallback callback) {
        // Same token-checked secureGatewayUrl form as reportUserInfo.
        queryTopApiChecked(params, "taobao.deg.sns.template.get", callback);
    }
}
