/*
 * Middle layer of the response; fastjson fills result through its default property name.
 */
package com.melvelor.leuu.markets;

public class MarketHomeRsp$MarketHomeRspWrapper {
	private MarketHomeRsp$MarketHomeResult result;

	public MarketHomeRsp$MarketHomeResult getResult() {
		return result;
	}

	public void setResult(MarketHomeRsp$MarketHomeResult result) {
		this.result = result;
	}
}
