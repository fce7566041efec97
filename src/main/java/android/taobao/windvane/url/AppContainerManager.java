package android.taobao.windvane.url;

/**
 * 当前打开的离线应用。
 */
public class AppContainerManager {

	private static AppContainerManager instance;

	private HybridUrl appUrl;

	public static synchronized AppContainerManager getInstance() {
		if (instance == null) {
			instance = new AppContainerManager();
		}
		return instance;
	}

	/**
	 * @return 当前离线应用的地址，没有打开离线应用时为null
	 */
	public HybridUrl getAppUrl() {
		return appUrl;
	}
}
