/*
 * Maps a recommended-games JSON response for fastjson in three levels: the response key holds
 * "gameinfo_list", which holds a "game_info" array of game entries. Each level is a public field
 * with matching annotated getter and setter, so the same keys apply whether fastjson binds through
 * fields or accessors. getGameInfoList walks this nesting.
 */
package com.melvelor.leuu.mainpage;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.List;

/**
 * 推荐的游戏信息。
 */
public class RecommendedGamesDo extends BaseRspDo {

	@JSONField(name = "deg_applogic_game_recommend_get_response")
	public RecommendedGames rcGames;

	@JSONField(name = "deg_applogic_game_recommend_get_response")
	public RecommendedGames getRcGames() {
		return rcGames;
	}

	@JSONField(name = "deg_applogic_game_recommend_get_response")
	public void setRcGames(RecommendedGames rcGames) {
		this.rcGames = rcGames;
	}

	/**
	 * Returns null, not an empty list, when either wrapper is missing; the inner list may itself
	 * be null or empty, so callers must check both.
	 */
	public List<GameInfo> getGameInfoList() {
		if ((this.rcGames == null) || (this.rcGames.getGameInfoListObj() == null)) {
			return null;
		}

		return this.rcGames.getGameInfoListObj().getGameInfoList();
	}

	/**
	 * Wrapper for the response body; only the gameinfo_list key is mapped.
	 */
	public static class RecommendedGames {
		@JSONField(name = "gameinfo_list")
		public GameInfoList gameInfoListObj;

		@JSONField(name = "gameinfo_list")
		public GameInfoList getGameInfoListObj() {
			return gameInfoListObj;
		}

		@JSONField(name = "gameinfo_list")
		public void setGameInfoListObj(GameInfoList gameInfoListObj) {
			this.gameInfoListObj = gameInfoListObj;
		}
	}

	/**
	 * Middle level holding the game_info array.
	 */
	public static class GameInfoList {
		@JSONField(name = "game_info")
		public List<GameInfo> gameInfoList;

		@JSONField(name = "game_info")
		public List<GameInfo> getGameInfoList() {
			return gameInfoList;
		}

		@JSONField(name = "game_info")
		public void setGameInfoList(List<GameInfo> gameInfoList) {
			this.gameInfoList = gameInfoList;
		}
	}

	/**
	 * One game entry. Some Java names differ from the JSON keys (icon to iconUrl, package_name to
	 * packageName); the annotations fix the keys, so renaming a Java member does not change
	 * parsing.
	 */
	public static class GameInfo {
		@JSONField(name = "description")
		public String description;
		@JSONField(name = "download_url")
		public String download_url;
		@JSONField(name = "game_center_id")
		public String game_center_id;
		@JSONField(name = "icon")
		public String iconUrl;
		/**
		 * id is a primitive int, so a missing key reads as 0, while recommend is a Long and stays
		 * null.
		 */
		@JSONField(name = "id")
		public int id;
		@JSONField(name = "menu")
		public String menu;
		@JSONField(name = "name")
		public String name;
		@JSONField(name = "package_name")
		public String packageName;
		@JSONField(name = "recommend")
		public Long recommend;

		@JSONField(name = "description")
		public String getDescription() {
			return description;
		}

		@JSONField(name = "download_url")
		public String getDownload_url() {
			return download_url;
		}

		@JSONField(name = "game_center_id")
		public String getGameCenterId() {
			return game_center_id;
		}

		@JSONField(name = "icon")
		public String getIconUrl() {
			return iconUrl;
		}

		@JSONField(name = "id")
		public int getId() {
			return id;
		}

		@JSONField(name = "menu")
		public String getMenu() {
			return menu;
		}

		@JSONField(name = "name")
		public String getName() {
			return name;
		}

		@JSONField(name = "package_name")
		public String getPackageName() {
			return packageName;
		}

		@JSONField(name = "recommend")
		public Long getRecommend() {
			return recommend;
		}

		@JSONField(name = "description")
		public void setDescription(String description) {
			this.description = description;
		}

		@JSONField(name = "download_url")
		public void setDownload_url(String download_url) {
			this.download_url = download_url;
		}

		@JSONField(name = "game_center_id")
		public void setGameCenterId(String game_center_id) {
			this.game_center_id = game_center_id;
		}

		@JSONField(name = "icon")
		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		@JSONField(name = "id")
		public void setId(int id) {
			this.id = id;
		}

		@JSONField(name = "menu")
		public void setMenu(String menu) {
			this.menu = menu;
		}

		@JSONField(name = "name")
		public void setName(String name) {
			this.name = name;
		}

		@JSONField(name = "package_name")
		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		@JSONField(name = "recommend")
		public void setRecommend(Long recommend) {
			this.recommend = recommend;
		}

	}

}
