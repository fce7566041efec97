/*
 * Maps the JSON reply for a user's address list, nested four levels deep:
 * "degad_useraddr_get_response", then "result", then "user_addrs", then "degad_srv_api_user_addr".
 * The callers get the address models from hasAddressList.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.List;

public class MarketAddressListRsp extends BaseRspDo{
	@JSONField(name="degad_useraddr_get_response")
	private MarketAddsRspResult rsp;
	
	public static class MarketAddsRspListWrapper {
		@JSONField(name="user_addrs")
		MarketAddressRspList wrapper;
		
		public MarketAddressRspList getWrapper() {
			return wrapper;
		}
		
		public void setWrapper(MarketAddressRspList wrapper) {
			this.wrapper = wrapper;
		}
	}
	
	public static class MarketAddressRspList {
		@JSONField(name="degad_srv_api_user_addr")
		List<MarketAddressModel> list;

		@JSONField(name="degad_srv_api_user_addr")
		public List<MarketAddressModel> getList() {
			return list;
		}

		@JSONField(name="degad_srv_api_user_addr")
		public void setList(List<MarketAddressModel> list) {
			this.list = list;
		}
	}
	
	public static class MarketAddsRspResult {
		private MarketAddsRspListWrapper result;
		
		public MarketAddsRspListWrapper getResult() {
			return result;
		}
		
		public void setResult(MarketAddsRspListWrapper result) {
			this.result = result;
		}
	}

	@JSONField(name="degad_useraddr_get_response")
	public MarketAddsRspResult getRsp() {
		return rsp;
	}
	
	/**
	 * Returns null both when the nesting is incomplete and when the list is empty or absent. A
	 * non-null result therefore always has at least one address.
	 */
	public List<MarketAddressModel> hasAddressList() {
		if(isDataValid()) {
			List<MarketAddressModel> lists = rsp.getResult().getWrapper().getList();
			if(lists != null && lists.size() > 0) {
				return lists;
			}
		}
		
		return null;
	}
	
	public boolean isDataValid() {
		// Checks the three wrapper levels but not the list itself.
		return rsp != null && rsp.getResult() != null && rsp.getResult().getWrapper() != null;
	}

	@JSONField(name="degad_useraddr_get_response")
	public void setRsp(MarketAddsRspResult rsp) {
		this.rsp = rsp;
	}
}
