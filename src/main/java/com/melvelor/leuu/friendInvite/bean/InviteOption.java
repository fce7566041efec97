/*
 * A named URL option with an integer mode that the constructor sets to 2 or 0 from the selected
 * flag and that setMode can later replace with any value.
 */
package com.melvelor.leuu.friendInvite.bean;

public class InviteOption {
	private String name;
	private String url;
	private int mode;

	/**
	 * selected is a boxed Boolean unboxed by the if, so null throws NullPointerException; true
	 * gives mode 2, false gives mode 0.
	 */
	public InviteOption(String name, String url, Boolean selected) {
		this.name = name;
		this.url = url;
		if (selected) {
			mode = 2;
		} else {
			mode = 0;
		}
	}

	public String getName() {
		return name;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getUrl() {
		return url;
	}

	public int getMode() {
		return mode;
	}
}
