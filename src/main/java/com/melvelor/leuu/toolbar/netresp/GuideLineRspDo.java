/*
 * Fastjson data objects for the guideline response, nested as deg_applogic_guideline_get_response,
 * then guideline_list, then a guideline array of GuideLineItem entries. Keys are bound by the
 * @JSONField names on each field and accessor, so the Data and GuideLines wrappers only mirror the
 * JSON levels. getGuideLineList is the read path: it dereferences the whole chain and turns any
 * failure into a logged error and a null result.
 */
package com.melvelor.leuu.toolbar.netresp;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;
import com.melvelor.leuu.utils.Logger;

import java.util.List;

public class GuideLineRspDo extends BaseRspDo {
	/**
	 * One guideline entry; gameId and id are primitive longs, so a missing key leaves them at 0,
	 * while gmt_create is kept as the unparsed string timeString.
	 */
	public static class GuideLineItem{
		@JSONField(name="detail_url")
		private 		String 		detailUrl;
		@JSONField(name="detail_url")
		public String getDetailUrl() {
			return detailUrl;
		}
		@JSONField(name="detail_url")
		public void setDetailUrl(String detailUrl) {
			this.detailUrl = detailUrl;
		}
		@JSONField(name="game_id")
		public long getGameId() {
			return gameId;
		}
		@JSONField(name="game_id")
		public void setGameId(long gameId) {
			this.gameId = gameId;
		}
		@JSONField(name="icon")
		public String getIcon() {
			return icon;
		}
		@JSONField(name="icon")
		public void setIcon(String icon) {
			this.icon = icon;
		}
		@JSONField(name="id")
		public long getId() {
			return id;
		}
		@JSONField(name="id")
		public void setId(long id) {
			this.id = id;
		}
		@JSONField(name="sources")
		public String getSources() {
			return sources;
		}
		@JSONField(name="sources")
		public void setSources(String sources) {
			this.sources = sources;
		}
		@JSONField(name="summary")
		public String getSummary() {
			return summary;
		}
		@JSONField(name="summary")
		public void setSummary(String summary) {
			this.summary = summary;
		}
		@JSONField(name="gmt_create")
		public String getTimeString() {
			return timeString;
		}
		@JSONField(name="gmt_create")
		public void setTimeString(String timeString) {
			this.timeString = timeString;
		}
		@JSONField(name="game_id")
		private 		long 		gameId;
		@JSONField(name="icon")
		private 		String 		icon;
		@JSONField(name="id")
		private  	long 		id;
		@JSONField(name="sources")
		private String 		sources;
		@JSONField(name="summary")
		private 		String 		summary;
		@JSONField(name="title")
		public String getTitle() {
			return title;
		}
		@JSONField(name="title")
		public void setTitle(String title) {
			this.title = title;
		}

		@JSONField(name="gmt_create")
		private 		String 		timeString;
		@JSONField(name="title")
		private String 	title;
		
	}
	public static class GuideLines{
		@JSONField(name="guideline")
		private List<GuideLineItem> 	guideLineList;

		@JSONField(name="guideline")
		public List<GuideLineItem> getGuideLineList() {
			return guideLineList;
		}
		@JSONField(name="guideline")
		public void setGuideLineList(List<GuideLineItem> guideLineList) {
			this.guideLineList = guideLineList;
		}

	}
	public static class Data{
		@JSONField(name="guideline_list")
		private GuideLines 		guildLines;
		@JSONField(name="guideline_list")
		public GuideLines getGuildLines() {
			return guildLines;
		}
		@JSONField(name="guideline_list")
		public void setGuildLines(GuideLines guildLines) {
			this.guildLines = guildLines;
		}
	}
	
	@JSONField(name = "deg_applogic_guideline_get_response")
	private Data 	data;
	@JSONField(name = "deg_applogic_guideline_get_response")
	public Data getData() {
		return data;
	}
	
	/**
	 * No null checks are made: if data or guideline_list is missing, the resulting exception is
	 * caught and logged and null is returned, the same result as when the guideline array itself
	 * is absent.
	 */
	public List<GuideLineItem> getGuideLineList(){
		List<GuideLineItem> itemList = null;
		try{
			itemList = data.getGuildLines().getGuideLineList();
		}catch(Exception e){
			Logger.logError(GuideLineRspDo.class.getSimpleName(), "exception e:"+e);
		}
		return itemList;
	}
	@JSONField(name = "deg_applogic_guideline_get_response")
	public void setData(Data data) {
		this.data = data;
	}

}
