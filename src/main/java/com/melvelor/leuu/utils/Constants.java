/*
 * Holds the endpoint URLs and app key as mutable statics. The field initializers equal the online
 * set, and setEnvironment replaces them with the pre, daily or dev set. Error codes the service
 * layer reports are also defined here.
 */
package com.melvelor.leuu.utils;

public class Constants {
	public static String appKey = "YOUR_APP_KEY";
	/**
	 * Templates with %s placeholders: appLinkUrl takes a client id and a package name, and
	 * authorizeUrl takes a client id and a redirect URI, to be filled with String.format.
	 */
	public static String appLinkUrl = "taobao://oauth.m.taobao.com/gamecenter?client_id=%s&package_name=%s";
	public static String tokenUrl = "https://oauth.taobao.com/token";
	public static String topUrl = "http://gw.api.taobao.com/router/rest";
	public static String ecoTopUrl = "https://eco.taobao.com/router/rest";
	public static String authorizeUrl = "http://oauth.m.taobao.com/authorize?from=gc&response_type=code&client_id=%s&view=wap&redirect_uri=%s";
	public static String monsterUrl = "http://h5.m.taobao.com/mgame/monster.html";
	public static String messageUrl = "http://h5.gamecenter.example/game_center/uumessage.html?ALIPLAY_APP";
	public static String gameListUrl = "http://h5.gamecenter.example/game_center/uugamelist.html?spm=0.0.0.0";
	
    /**
     * Holds the last value passed to setEnvironment; before any call it is 101, matching
     * ENV_CONFIG_TAG_ONLINE.
     */
    public static int envTag = 101;
	
	/**
	 * The index values match the case labels in setEnvironment, so getIndex() of a tag can be
	 * passed straight to it.
	 */
	public enum EnvConfigTag {
        ENV_CONFIG_TAG_ONLINE(101),
        ENV_CONFIG_TAG_PRE(102),                //pre
        ENV_CONFIG_TAG_DAILY(103),              //daily
        ENV_CONFIG_TAG_DEV(104);            //dev
        
        private int index;
        private EnvConfigTag(int index) {
            this.index = index;
        }
        
        public int getIndex() {
            return index;
        }
    }
	
	public static void setEnvironment(int envTag) {
        // The tag is stored before the switch, so an unknown value is still recorded even though
        // it selects the online URLs.
        Constants.envTag = envTag;
        switch (envTag) {
        case 102:
            appKey = "YOUR_APP_KEY";
            appLinkUrl = "taobao://oauth.wapa.taobao.com/gamecenter?client_id=%s&package_name=%s";
            tokenUrl = "https://oauth.taobao.com/token";
            topUrl = "http://203.0.113.63/top/router/rest";
            ecoTopUrl = "https://203.0.113.63/top/router/rest";
            monsterUrl = "http://h5.m.taobao.com/mgame/monster.html";
            authorizeUrl = "https://oauth.taobao.com/authorize?from=gc&response_type=code&client_id=%s&view=wap&redirect_uri=%s";
            messageUrl = "http://h5.gamecenter.example/game_center/uumessage.html?ALIPLAY_APP";
            gameListUrl = "http://h5.gamecenter.example/game_center/uugamelist.html?spm=0.0.0.0";
            break;
        case 103:
            appKey = "YOUR_DAILY_APP_KEY";
            appLinkUrl = "taobao://oauth.waptest.taobao.com/gamecenter?client_id=%s&package_name=%s";
            tokenUrl = "https://oauth.daily.taobao.net/token";
            topUrl = "http://api.daily.taobao.net/router/rest";
            ecoTopUrl = "https://10.232.127.144/router/rest";
            monsterUrl = "http://h5.waptest.taobao.com/src/monster.html";
            authorizeUrl = "http://oauth.waptest.taobao.com/authorize?from=gc&response_type=code&client_id=%s&redirect_uri=%s";
            messageUrl = "http://h5.waptest.taobao.com/game_center/uumessage.html?ALIPLAY_APP";
            gameListUrl = "http://h5.waptest.taobao.com/game_center/uugamelist.html";
            break;
        case 104:
            appKey = "YOUR_DAILY_APP_KEY";
            appLinkUrl = "taobao://oauth.waptest.taobao.com/gamecenter?client_id=%s&package_name=%s";
            tokenUrl = "https://oauth.daily.taobao.net/token";
            topUrl = "http://10.232.37.47/router/rest";
            ecoTopUrl = "https://10.232.127.144/router/rest";
            authorizeUrl = "http://oauth.waptest.taobao.com/authorize?from=gc&response_type=code&client_id=%s&redirect_uri=%s";
            monsterUrl = "http://h5.waptest.taobao.com/src/monster.html";
            messageUrl = "http://h5.waptest.taobao.com/game_center/uumessage.html?ALIPLAY_APP";
            gameListUrl = "http://h5.waptest.taobao.com/game_center/uugamelist.html";
            break;
        // Any tag other than 102, 103 or 104, including 101, lands here and restores the same
        // values as the field initializers.
        default:
            // 默认为online环境
            appKey = "YOUR_APP_KEY";
            appLinkUrl = "taobao://oauth.m.taobao.com/gamecenter?client_id=%s&package_name=%s";
            tokenUrl = "https://oauth.taobao.com/token";
            topUrl = "http://gw.api.taobao.com/router/rest";
            ecoTopUrl = "https://eco.taobao.com/router/rest";
            monsterUrl = "http://h5.m.taobao.com/mgame/monster.html";
            authorizeUrl = "http://oauth.m.taobao.com/authorize?from=gc&response_type=code&client_id=%s&view=wap&redirect_uri=%s";
            messageUrl = "http://h5.gamecenter.example/game_center/uumessage.html?ALIPLAY_APP";
            gameListUrl = "http://h5.gamecenter.example/game_center/uugamelist.html?spm=0.0.0.0";
            break;
        }
        // The system property leuu.server (a base URL such as http://127.0.0.1:43567) points the
        // gateways, the token exchange and the sign-in page at that server, whatever the env.
        String server = System.getProperty("leuu.server");
        // The override runs after the switch, so it wins over every environment. It touches only
        // the four URLs assigned here; appLinkUrl, monsterUrl, messageUrl and gameListUrl keep
        // their environment values.
        if (server != null && server.length() > 0) {
            topUrl = server + "/router/rest";
            ecoTopUrl = server + "/router/rest";
            tokenUrl = server + "/token";
            authorizeUrl = server + "/authorize?from=gc&response_type=code&client_id=%s&view=wap&redirect_uri=%s";
        }
    }
	
	/**
     * 服务共同异常处理信息
     */
    public enum CommonExceptionInfo {
        
        /**
         * Codes are grouped by range: 1xxx for unique-id and lottery errors, 2xxx for response
         * errors, 3010 for network failure, and 1000x for generic parameter and unknown errors.
         */
        BE_UNIQUE_ID_ERR("1001"),
        BE_GET_LOTTERY_RESULT_ERR("1002"),
        BE_GET_LOTTERY_NO_EVENT_KEY("1003"),
        BE_GET_LOTTERY_NO_ACCOUNT_ID("1004"),
        BE_GET_LOTTERY_INVALID_CONTEXT("1005"),
        
        BE_RSP_ERR_IS_NULL("2001"),
        BE_RSP_ERR_AUTH_EXPAIRED("2002"),
        BE_RSP_ERR_RSP_IS_INVALID("2003"),
        
        BE_NETWORK_ERROR("3010"),
        
        BE_COMMON_ERROR_PARAM_INVLID("10001"),
        
        BE_COMMON_ERROR_UNKNOWN_ERR("10002");

        String mErrCode;
        
        private CommonExceptionInfo(String errCode) {
            mErrCode = errCode;
        }
        
        public String getErrCode() {
            return mErrCode;
        }
        
        /**
         * The message is the constant's own name, so BE_NETWORK_ERROR gives the message
         * "BE_NETWORK_ERROR" with the code "3010".
         */
        public String getErrMsg() {
            return this.name();
        }
    }
    
}
