/*
 * Top-level homepage response, whose payload arrives under degad_uuhomepage_get_response.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class MarketHomeRsp extends BaseRspDo {

	@JSONField(name = "degad_uuhomepage_get_response")
	private MarketHomeRsp$MarketHomeRspWrapper rsp;

	@JSONField(name = "degad_uuhomepage_get_response")
	public MarketHomeRsp$MarketHomeRspWrapper getRsp() {
		return rsp;
	}

	/**
	 * True only when both the wrapper and its result are present; the list wrappers inside may
	 * still be null, which bindHomeData allows for.
	 */
	public boolean isDataValid() {
		return rsp != null && rsp.getResult() != null;
	}

	@JSONField(name = "degad_uuhomepage_get_response")
	public void setRsp(MarketHomeRsp$MarketHomeRspWrapper rsp) {
		this.rsp = rsp;
	}

}
