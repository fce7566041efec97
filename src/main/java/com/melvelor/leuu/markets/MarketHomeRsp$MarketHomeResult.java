/*
 * Home page result filled by fastjson: three list wrappers for banners, favourites and
 * recommendations, plus the user's credit and name. Fields and accessors carry the same JSON key,
 * so the mapping stays the same whether fastjson binds through fields or through accessors.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;

public class MarketHomeRsp$MarketHomeResult {
	/**
	 * Section type tags, one for each of the three lists.
	 */
	public final static String TYPE_BANNER = "banner";
	public final static String TYPE_LIKE = "favorite";
	public final static String TYPE_RECOMMENDS = "recommends";

	@JSONField(name = "focus_list")
	private MarketHomeRsp$MarketHomeListWrapper bannerList;
	@JSONField(name = "user_like_list")
	private MarketHomeRsp$MarketHomeListWrapper likeList;
	/**
	 * The JSON key is spelled "recommand_list"; changing it to match the field name would stop
	 * this list from being read.
	 */
	@JSONField(name = "recommand_list")
	private MarketHomeRsp$MarketHomeListWrapper recommendList;

	/**
	 * An int, so a missing user_credit reads as 0, which MarketFragment then stores as the user's
	 * points.
	 */
	@JSONField(name = "user_credit")
	private int userCredit;
	@JSONField(name = "user_name")
	private String userName;

	@JSONField(name = "focus_list")
	public MarketHomeRsp$MarketHomeListWrapper getBannerList() {
		return bannerList;
	}

	@JSONField(name = "user_like_list")
	public MarketHomeRsp$MarketHomeListWrapper getLikeList() {
		return likeList;
	}

	@JSONField(name = "recommand_list")
	public MarketHomeRsp$MarketHomeListWrapper getRecommendList() {
		return recommendList;
	}

	@JSONField(name = "user_credit")
	public int getUserCredit() {
		return userCredit;
	}

	@JSONField(name = "user_name")
	public String getUserName() {
		return userName;
	}

	@JSONField(name = "focus_list")
	public void setBannerList(MarketHomeRsp$MarketHomeListWrapper bannerList) {
		this.bannerList = bannerList;
	}

	@JSONField(name = "user_like_list")
	public void setLikeList(MarketHomeRsp$MarketHomeListWrapper likeList) {
		this.likeList = likeList;
	}

	@JSONField(name = "recommand_list")
	public void setRecommendList(MarketHomeRsp$MarketHomeListWrapper recommendList) {
		this.recommendList = recommendList;
	}

	@JSONField(name = "user_credit")
	public void setUserCredit(int userCredit) {
		this.userCredit = userCredit;
	}

	@JSONField(name = "user_name")
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
