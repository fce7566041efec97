/*
 * Fastjson data objects for the game-info response, whose JSON nests
 * deg_applogic_game_info_get_response, then gameinfo_list, then a game_info array of GameInfo
 * entries. Each field's @JSONField name, repeated on its getter and setter, ties it to a JSON key,
 * so Java names such as gameInfoData or mGameInfoList need not match the keys. After parsing,
 * callers read the entries through getGameInfoList, which walks the two outer levels and yields
 * null when either one is absent.
 */
package com.melvelor.leuu.toolbar.netresp;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.List;

public class AppGameInfoRspDo extends BaseRspDo {
	/**
	 * One game entry, with every value kept as a string as received, id included, so no number
	 * parsing happens at this level.
	 */
	static public class GameInfo{
		@JSONField(name = "game_center_id")
		public String	game_center_id;
		@JSONField(name = "menu")
		public String 		menu;
		@JSONField(name = "id")
		private String id;
		@JSONField(name = "name")
		private String name;
		@JSONField(name = "package_name")
		private String packageName;
		@JSONField(name = "description")
		private String description;
		@JSONField(name = "download_url")
		private String downloadUrl;
		@JSONField(name = "icon")
		private String icon;
		
		@JSONField(name = "description")
		public String getDescription() {
			return description;
		}
		@JSONField(name = "download_url")
		public String getDownloadUrl() {
			return downloadUrl;
		}
		@JSONField(name = "game_center_id")
		public String getGameCenterId() {
			return game_center_id;
		}
		@JSONField(name = "icon")
		public String getIcon() {
			return icon;
		}
		@JSONField(name = "id")
		public String getId() {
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
		@JSONField(name = "description")
		public void setDescription(String description) {
			this.description = description;
		}
		@JSONField(name = "download_url")
		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}
		@JSONField(name = "game_center_id")
		public void setGameCenterId(String game_center_id) {
			this.game_center_id = game_center_id;
		}
		@JSONField(name = "icon")
		public void setIcon(String icon) {
			this.icon = icon;
		}
		@JSONField(name = "id")
		public void setId(String id) {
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

		
	}
	static public class GameInfoData{
		@JSONField(name = "game_info")
		private List<GameInfo> mGameInfoList;
		@JSONField(name = "game_info")
		public List<GameInfo> getmGameInfoList() {
			return mGameInfoList;
		}
		@JSONField(name = "game_info")
		public void setmGameInfoList(List<GameInfo> mGameInfoList) {
			this.mGameInfoList = mGameInfoList;
		}
		
	}
	public static class GameInfoRsp{
		@JSONField(name = "gameinfo_list")
		private GameInfoData gameInfoData;
		@JSONField(name = "gameinfo_list")
		public GameInfoData getGameInfoData() {
			return gameInfoData;
		}
		/**
		 * Although it is named setGameInfoList, the gameinfo_list annotation is what lets fastjson
		 * feed the parsed GameInfoData object through this setter.
		 */
		@JSONField(name = "gameinfo_list")
		public void setGameInfoList(GameInfoData gameInfoData) {
			this.gameInfoData = gameInfoData;
		}
	}
	
	
	@JSONField(name="deg_applogic_game_info_get_response")
	private GameInfoRsp gameInfoRsp;
	
	/**
	 * Returns null rather than an empty list when the response or its gameinfo_list level is
	 * missing, and also passes null through when the game_info array itself was absent, so callers
	 * must check before iterating.
	 */
	public List<GameInfo> getGameInfoList(){
		if(gameInfoRsp!=null && gameInfoRsp.getGameInfoData()!=null)
			return gameInfoRsp.getGameInfoData().getmGameInfoList();
		else
			return null;
	}
	@JSONField(name="deg_applogic_game_info_get_response")
	public GameInfoRsp getGameInfoRsp() {
		return gameInfoRsp;
	}

	@JSONField(name="deg_applogic_game_info_get_response")
	public void setGameInfoRsp(GameInfoRsp gameInfoRsp) {
		this.gameInfoRsp = gameInfoRsp;
	}
}
