package android.taobao.windvane.config;

import android.content.Context;

import com.alibaba.cchannel.core.utils.SystemUtils;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.utils.Constants;

/**
 * 容器所在应用的信息，以及容器配置文件的基础地址（baseUrl，默认为线上环境的配置地址）。
 */
public class AppEnvironment {

	public static String baseUrl = Environment.ONLINE.getConfigUrl();

	private static AppEnvironment instance;

	public static synchronized AppEnvironment getInstance() {
		if (instance == null) {
			instance = new AppEnvironment();
		}
		return instance;
	}

	public String getAppName() {
		Context context = AligameApplication.getApplication();
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * @return versionName，取不到时为""
	 */
	public String getAppVersion() {
		return SystemUtils.getVerName(AligameApplication.getApplication());
	}

	/**
	 * 渠道号：应用名@android_版本
	 */
	public String getTtid() {
		return getAppName() + "@android_" + getAppVersion();
	}

	public String getAppKey() {
		return Constants.appKey;
	}
}
