/*
 * Mutable holder pairing a headline error message with a more specific sub-message, the same
 * msg/subMsg pair the handler writes onto a response error.
 */
package com.melvelor.leuu.markets;

public class MarketExchangeErrorHandler$PreDefineErrorMsg {

	public MarketExchangeErrorHandler$PreDefineErrorMsg(String errorMsg, String subErrMsg) {
		this.erroMsg = errorMsg;
		this.subErrMsg = subErrMsg;
	}

	private String erroMsg;

	private String subErrMsg;

	public String getErroMsg() {
		return erroMsg;
	}

	public String getSubErrMsg() {
		return subErrMsg;
	}

	public void setErroMsg(String erroMsg) {
		this.erroMsg = erroMsg;
	}

	public void setSubErrMsg(String subErrMsg) {
		this.subErrMsg = subErrMsg;
	}
}
