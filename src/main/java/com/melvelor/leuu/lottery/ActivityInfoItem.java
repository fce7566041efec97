/*
 * Holds one activity entry from the activity info response as plain string fields plus a nested
 * award list, filled through its setters during JSON parsing; the award screens read its event key
 * from the first entry, and ActivityInfoModel matches entries by their activity id.
 */
package com.melvelor.leuu.lottery;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

import java.util.ArrayList;

@DonotObfuscateClass
public class ActivityInfoItem {
	private String activity_id;
	private String description;
	/**
	 * Start and end times stay as the raw response strings; nothing here parses or compares them.
	 */
	private String end_time;
	private String name;
	private String start_time;
	private AwardsList awards;
	/**
	 * Key passed to the security token request; when it is null or empty, the award screens show
	 * the load error instead.
	 */
	private String event_key;

	public String getActivity_id() {
		return activity_id;
	}

	public AwardsList getAwards() {
		return awards;
	}

	public String getDescription() {
		return description;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getEvent_key() {
		return event_key;
	}

	public String getName() {
		return name;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public void setAwards(AwardsList awards) {
		this.awards = awards;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setEvent_key(String event_key) {
		this.event_key = event_key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	/**
	 * Wraps the award list under the JSON key award_v_o, mirroring the nested wrapper shape the
	 * response uses.
	 */
	public static class AwardsList {
		@JSONField(name = "award_v_o")
		private ArrayList<ActivityInfoAwardItem> award_v_o;

	}

}
