/*
 * Reports one app's install state as JSON; the reflective serializer turns each public String
 * field into a key of the same name.
 */
package com.melvelor.leuu.gamecenter.model;

public class AppInstallFeedBack extends FeedbackModel {
	/**
	 * Being int, not String, these constants stay out of the JSON.
	 */
	public static final int FEEDBACK_APK_EXISTED = 3;
	public static final int FEEDBACK_INSTALLED = 2;
	public static final int FEEDBACK_NOT_INSTALLED = 1;
	public static final int FEEDBACK_DOWNLOADING = 4;
	public String package_name;
	public String version_name;
	public String id;
	public String install;// true or false
	public String install_process;

	public AppInstallFeedBack(String package_name, String version_name,
			String id, boolean install, long install_process) {
		super();
		this.package_name = package_name;
		this.version_name = version_name;
		this.id = id;
		// Both values are stored as text, e.g. true becomes "true".
		this.install = String.valueOf(install);
		this.install_process = String.valueOf(install_process);
	}
}
