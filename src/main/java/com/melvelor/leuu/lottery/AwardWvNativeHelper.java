/*
 * Lazily created singleton that adds score storage to the shared native helper behaviour.
 */
package com.melvelor.leuu.lottery;

import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.web.WvNativeHelper;

public class AwardWvNativeHelper extends WvNativeHelper {

	private static AwardWvNativeHelper instance = null;

	/**
	 * Synchronized so concurrent first calls create just one instance.
	 */
	public synchronized static AwardWvNativeHelper getInstance() {
		if (instance == null) {
			instance = new AwardWvNativeHelper();
		}
		return instance;
	}

	private AwardWvNativeHelper() {
	}

	/**
	 * Overwrites the cached point that later gameSdk calls fall back on.
	 */
	public void awardUpdateScore(int s) {
		UserInfoManager.getInstance().setPoint(s);
	}

}
