package android.taobao.windvane.config;

/**
 * 
 * Windvane容器的环境信息
 *
 */
public enum Environment {

	/**
	 * 线上
	 */
	ONLINE(0, "m"),

	/**
	 * 预发
	 */
	PRE(1, "wapa"),
	
	/**
	 * 日常
	 */
	DAILY(2, "waptest");
	
	private int code;
	private String host;

	Environment(int code, String host) {

		this.code = code;
		this.host = host;
	}

	/**
	 * 拟合接口地址
	 */
	public String getApiUrl() {
		return "http://api." + host + ".shop.example/rest/api3.do";
	}
	
	/**
	 * 拟合配置文件地址
	 */
	public String getConfigUrl() {
		return "http://h5." + host + ".shop.example/bizcache/2/windvane/config/";
	}


}
