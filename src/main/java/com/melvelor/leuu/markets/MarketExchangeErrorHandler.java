/*
 * Turns a response error's code into user-facing text. The code is scanned for the known error
 * tokens in a fixed order, and the first token found as a substring decides the sub-message. The
 * main message is always the generic exchange-failure string. Codes that match no token get a
 * vague fallback sub-message. The error's RspErrorDo is changed in place and nothing is returned,
 * so callers read the rewritten messages from the same object afterwards.
 */
package com.melvelor.leuu.markets;

import android.content.Context;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.model.BaseRspDo;
import com.melvelor.leuu.top.model.TopRspError;

public class MarketExchangeErrorHandler {

	/**
	 * Does nothing when the error or its code is null; a non-null code requires getRspErrDo() to
	 * be non-null, since it is dereferenced unconditionally.
	 */
	public static void handleError(TopRspError e) {
		if (e != null) {
			String errorCode = e.getErrCode();
			if (errorCode != null) {
				BaseRspDo.RspErrorDo errorDo = e.getRspErrDo();
				// Strings are resolved through the application context, so no Activity is needed.
				Context context = AligameApplication.getApplication();
				// Order matters because matching is by substring; a code such as "x-out-of-stock"
				// takes this branch before any later token is checked.
				if (errorCode.indexOf(MarketExchangeErrorHandler$MarketExhangeError.OutOfStock
						.getError()) >= 0) {
					errorDo.setMsg(context
							.getString(R.string.mis_exchange_fail));
					errorDo.setSubMsg(context
							.getString(R.string.mis_exchange_fail_out_of_stock));
				} else if (errorCode
						.indexOf(MarketExchangeErrorHandler$MarketExhangeError.CannotHoldMoreItemsFromGivenSeller
								.getError()) >= 0) {
					errorDo.setMsg(context
							.getString(R.string.mis_exchange_fail));
					errorDo.setSubMsg(context
							.getString(R.string.mis_error_cannot_hold_more_items_from_seller));
				} else if (errorCode.indexOf(MarketExchangeErrorHandler$MarketExhangeError.CreditNotEnough
						.getError()) >= 0) {
					errorDo.setMsg(context
							.getString(R.string.mis_exchange_fail));
					errorDo.setSubMsg(context
							.getString(R.string.mis_exchange_error_credit_not_enough));
				} else if (errorCode
						.indexOf(MarketExchangeErrorHandler$MarketExhangeError.InvalidOrderInfo.getError()) >= 0) {
					errorDo.setMsg(context
							.getString(R.string.mis_exchange_fail));
					errorDo.setSubMsg(context
							.getString(R.string.mis_error_invalid_order_info));
				} else if (errorCode.indexOf(MarketExchangeErrorHandler$MarketExhangeError.InvalidTaskId
						.getError()) >= 0) {
					// Task-id errors reuse the invalid-order-info sub-message.
					errorDo.setMsg(context
							.getString(R.string.mis_exchange_fail));
					errorDo.setSubMsg(context
							.getString(R.string.mis_error_invalid_order_info));
				} else if (errorCode.indexOf(MarketExchangeErrorHandler$MarketExhangeError.InvalidUserId
						.getError()) >= 0) {
					errorDo.setMsg(context
							.getString(R.string.mis_exchange_fail));
					errorDo.setSubMsg(context
							.getString(R.string.mis_error_invalid_user_id));
				} else if (errorCode
						.indexOf(MarketExchangeErrorHandler$MarketExhangeError.InvalidOrderInfo.getError()) >= 0) {
					// already matched by the earlier invalid-order-info branch
				} else if (errorCode
						.indexOf(MarketExchangeErrorHandler$MarketExhangeError.MissingDeliveryInfo
								.getError()) >= 0) {
					errorDo.setMsg(context
							.getString(R.string.mis_exchange_fail));
					errorDo.setSubMsg(context
							.getString(R.string.mis_error_missing_delivery_info));
				} else if (errorCode
						.indexOf(MarketExchangeErrorHandler$MarketExhangeError.UserExceedTaskLimit
								.getError()) >= 0) {
					errorDo.setMsg(context
							.getString(R.string.mis_exchange_fail));
					errorDo.setSubMsg(context
							.getString(R.string.mis_error_user_exceed_task_limit));
				} else {
					// Also reached by ServiceError, RemoteServiceError, InvalidAppKey and
					// InvalidOrderStatus codes, which have no branch of their own.
					errorDo.setMsg(context
							.getString(R.string.mis_exchange_fail));
					errorDo.setSubMsg(context
							.getString(R.string.mis_error_vague));
				}

			}
		}
	}
}
