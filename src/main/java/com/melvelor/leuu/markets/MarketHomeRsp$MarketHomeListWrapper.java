/*
 * Wraps one home page section: fastjson maps the array under the key degad_srv_api_task_info onto
 * list, which stays null when that key is absent.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MarketHomeRsp$MarketHomeListWrapper {
	@JSONField(name = "degad_srv_api_task_info")
	private List<MarketItemModel> list;

	@JSONField(name = "degad_srv_api_task_info")
	public List<MarketItemModel> getList() {
		return list;
	}

	@JSONField(name = "degad_srv_api_task_info")
	public void setList(List<MarketItemModel> list) {
		this.list = list;
	}
}
