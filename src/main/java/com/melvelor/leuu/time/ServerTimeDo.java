/*
 * Response model for the server time query. fastjson binds the "time_get_response" object to
 * timeRes, and TimeManager reads the Date inside it.
 */
package com.melvelor.leuu.time;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.Date;

public class ServerTimeDo extends BaseRspDo {

	/**
	 * The same JSON name is set on the field and on both accessors, so the key maps to timeRes
	 * whichever one fastjson uses.
	 */
	@JSONField(name="time_get_response")
	public ServerTimeData timeRes;

	@JSONField(name="time_get_response")
	public ServerTimeData getTimeRes() {
		return timeRes;
	}

	@JSONField(name="time_get_response")
	public void setTimeRes(ServerTimeData timeRes) {
		this.timeRes = timeRes;
	}

	public static class ServerTimeData {
	    Date time;

		public Date getTime() {
			return time;
		}

		public void setTime(Date time) {
			this.time = time;
		}
	}

}
