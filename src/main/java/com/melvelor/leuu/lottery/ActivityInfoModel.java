/*
 * Maps the activity info response, whose list sits at de_activity_info_get_response, then
 * activities, then activity_v_o, and offers null-checked lookups over it. Every lookup goes
 * through getActivities, which returns null when either wrapper level is missing, so callers need
 * only one null check.
 */
package com.melvelor.leuu.lottery;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.ArrayList;

public class ActivityInfoModel extends BaseRspDo {
	/**
	 * The same JSON key sits on the field and on both accessors, so fastjson uses one name whether
	 * it binds the field or goes through the getter and setter.
	 */
	@JSONField(name = "de_activity_info_get_response")
	private ActivityInfoRspBody respBody;

	/**
	 * Walks the two wrapper levels and returns the parsed list as stored, which may itself be null
	 * or empty.
	 */
	public ArrayList<ActivityInfoItem> getActivities() {
		if (respBody != null && respBody.getActivities() != null) {
			return respBody.getActivities().getActivity_v_o();
		}

		return null;
	}

	/**
	 * Linear scan comparing activityId with each item's id. A null or empty id, a missing list or
	 * no match all give null. With ids "a" and "b" and input "b", the loop returns the second
	 * item.
	 */
	public ActivityInfoItem getActivityItemById(String activityId) {
		ActivityInfoItem item = null;
		if (!TextUtils.isEmpty(activityId)) {
			ArrayList<ActivityInfoItem> items = getActivities();
			if (items != null) {
				int itemCount = items.size();
				for (int i = 0; i < itemCount; i++) {
					item = items.get(i);
					if (activityId.equals(item.getActivity_id()))
						return item;
				}

			}

		}
		return null;
	}

	/**
	 * Index 0 or null for a missing or empty list; both award screens use this to pick the single
	 * activity they show.
	 */
	public ActivityInfoItem getFirstActivityItem() {
		ArrayList<ActivityInfoItem> items = getActivities();
		if (items != null && items.size() > 0) {
			return items.get(0);
		}
		return null;
	}

	@JSONField(name = "de_activity_info_get_response")
	public ActivityInfoRspBody getRespBody() {
		return respBody;
	}

	public boolean isActivitisAvailable() {
		return isDataValid();
	}

	/**
	 * True only when a list exists and holds at least one item; isActivitisAvailable simply
	 * delegates here.
	 */
	public boolean isDataValid() {
		ArrayList<ActivityInfoItem> items = getActivities();

		return items != null && items.size() > 0;
	}

	@JSONField(name = "de_activity_info_get_response")
	public void setRespBody(ActivityInfoRspBody respBody) {
		this.respBody = respBody;
	}

	public static class Activities {
		@JSONField(name = "activity_v_o")
		ArrayList<ActivityInfoItem> activity_v_o = null;

		@JSONField(name = "activity_v_o")
		public ArrayList<ActivityInfoItem> getActivity_v_o() {
			return activity_v_o;
		}

		@JSONField(name = "activity_v_o")
		public void setActivity_v_o(ArrayList<ActivityInfoItem> activity_v_o) {
			this.activity_v_o = activity_v_o;
		}
	}

	public static class ActivityInfoRspBody {

		@JSONField(name = "activities")
		Activities activities;

		@JSONField(name = "activities")
		public Activities getActivities() {
			return activities;
		}

		@JSONField(name = "activities")
		public void setActivities(Activities activities) {
			this.activities = activities;
		}

	}

}
