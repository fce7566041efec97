/*
 * A SyncHttpClient whose onRequestFailed returns null for any failure. It keeps a reference to the
 * helper that created it.
 */
package com.melvelor.leuu.asynchttp.impl;

import com.melvelor.leuu.asynchttp.SyncHttpClient;

class MySyncHttpClient extends SyncHttpClient {
	final SyncHttpHelperImpl outer;
	
	
	MySyncHttpClient(SyncHttpHelperImpl helper) {
		super();
		this.outer = helper;
	}

	@Override
	public String onRequestFailed(Throwable e, String responseBody) {
		return null;
	}
}
