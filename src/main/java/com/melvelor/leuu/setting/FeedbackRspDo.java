package com.melvelor.leuu.setting;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

/**
 * Reply to the feedback submission: deg_applogic_user_feedback_add_response.result.
 */
public class FeedbackRspDo extends BaseRspDo {

	@JSONField(name = "deg_applogic_user_feedback_add_response")
	private AddFeedbackRsp addFeedbackRsp;

	public AddFeedbackRsp getAddFeedbackRsp() {
		return addFeedbackRsp;
	}

	public static class AddFeedbackRsp {
		@JSONField(name = "result")
		private boolean result;

		public boolean getResult() {
			return result;
		}
	}
}
