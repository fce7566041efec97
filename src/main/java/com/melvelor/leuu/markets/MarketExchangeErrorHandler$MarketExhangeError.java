/*
 * Lists the market exchange error kinds, each paired with a lowercase hyphenated token;
 * MarketExchangeErrorHandler looks for these tokens inside a response error code to pick a
 * localized sub-message.
 */
package com.melvelor.leuu.markets;

public enum MarketExchangeErrorHandler$MarketExhangeError {

	OutOfStock("out-of-stock"),
	CreditNotEnough("credit-not-enough"),
	InvalidTaskId("invalid-task-id"),
	InvalidUserId("invalid-user-id"),
	CannotHoldMoreItemsFromGivenSeller(
			"cannot-hold-more-items-from-given-seller"),
	InvalidOrderInfo("invalid-order-info"),
	InvalidOrderStatus("invalid-order-status"),
	MissingDeliveryInfo("missing-delivery-info"),
	RemoteServiceError("remote-service-error"),
	InvalidAppKey("invalid-app-key"),
	UserExceedTaskLimit("user-exceed-task-limit"),
	ServiceError("service-error");

	/**
	 * Token is matched as a substring, so a longer code that contains it still counts as this
	 * error.
	 */
	private String error;

	MarketExchangeErrorHandler$MarketExhangeError(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
