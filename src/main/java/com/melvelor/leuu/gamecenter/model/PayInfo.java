/*
 * Parses a payment record from JSON text; it is usable only when its sign field is non-empty.
 */
package com.melvelor.leuu.gamecenter.model;

import android.text.TextUtils;

public class PayInfo extends JsonModel {
	public String tb_id;
	public String sign;

	public PayInfo(String jsonStr) {
		super(jsonStr);
	}

	@Override
	public boolean isAvailable() {
		return !TextUtils.isEmpty(sign);
	}
}
