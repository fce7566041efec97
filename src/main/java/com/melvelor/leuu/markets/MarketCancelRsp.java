/*
 * Maps the JSON reply to an order cancel, "degad_order_cancel_response", whose result carries only
 * an "error" flag.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class MarketCancelRsp extends BaseRspDo{
	
	public static class MarketCancelResult {

		@JSONField(name="error")
		private boolean error;
		
		@JSONField(name="error")
		public boolean isError() {
			return error;
		}
		
		@JSONField(name="error")
		public void setError(boolean error) {
			this.error = error;
		}
	};

	@JSONField(name="degad_order_cancel_response")
	private MarketCancelResult rsp;

	@JSONField(name="degad_order_cancel_response")
	public MarketCancelResult getRsp() {
		return rsp;
	}
	
	/**
	 * Only checks that the response object is present. Callers read isError separately.
	 */
	public boolean isDataValid() {
		return rsp != null;
	}

	@JSONField(name="degad_order_cancel_response")
	public void setRsp(MarketCancelResult rsp) {
		this.rsp = rsp;
	}
}
