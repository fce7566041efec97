package com.melvelor.leuu.lottery;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

/**
 * Reply to the security token request: de_activity_securitytoken_apply_response.result tells
 * whether the token was granted.
 */
public class ActivityStateRsp extends BaseRspDo {

	@JSONField(name = "de_activity_securitytoken_apply_response")
	private ActivityState model;

	public ActivityState getModel() {
		return model;
	}

	public static class ActivityState {
		@JSONField(name = "result")
		private boolean result;

		public boolean getResult() {
			return result;
		}
	}
}
