package com.melvelor.leuu.widgets.dockappcenter;

import java.io.Serializable;

/**
 * A download's package and percent, as carried in a "DOWNLOAD_ITEM" extra.
 */
public class SpringbackDownloadItem implements Serializable {
	private String packageName;
	private int percent;

	public String getpackageName() {
		return packageName;
	}

	public int getpercent() {
		return percent;
	}
}
