/*
 * Converts each market item for a given type and stores it through the DAO, running on whatever
 * thread runs this Runnable.
 */
package com.melvelor.leuu.markets;

import com.melvelor.leuu.database.MarketItemDao;

import java.util.List;

class MarketItemInsertTask implements Runnable {

	final MarketItemConverter converter;

	final List items;

	final MarketItemDao dao;

	final String type;
	
	MarketItemInsertTask(MarketItemConverter converter, List items, MarketItemDao dao,
			String type) {
		this.converter = converter;
		this.items = items;
		this.dao = dao;
		this.type = type;
	}

	@Override
	public void run() {

		// The unchecked cast requires items to hold only MarketItemModel. insertOrReplace is
		// called once per item.
		for (MarketItemModel item : (List<MarketItemModel>) items) {

			dao.insertOrReplace(converter.toMarketItem(item, type));
		}
	}

}
