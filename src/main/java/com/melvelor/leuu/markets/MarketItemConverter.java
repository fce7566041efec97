/*
 * Copies a MarketItemModel into a new database MarketItem, one field at a time, and stamps it with
 * the caller's type string. The enum holds a single instance, and the method is package-private.
 */
package com.melvelor.leuu.markets;

import com.melvelor.leuu.database.MarketItem;

/**
 * Description:转换MarketItemModel
 */
public enum  MarketItemConverter {
    instance;

    final MarketItem toMarketItem(MarketItemModel model, String type) {
        // A null model gives a null item, so callers must check the result.
        if (model == null) {
            return null;
        }
        MarketItem item = new MarketItem();
        // setProductId is given an int, so the model's id is cast down to int.
        item.setProductId((int) model.getProductId());
        item.setBeginDate(model.getBeginDate());
        item.setProductDesc(model.getProductDesc());
        item.setEndDate(model.getEndData());
        item.setPayment(model.getPayment());
        item.setMidHeaderUrl(model.getMidHeaderUrl());
        item.setProductTitle(model.getProductTitle());
        item.setPersonExchangeCount(model.getPersonExchangeCount());
        item.setPersonHoldCount(model.getPersionHoldCount());
        item.setProductLimitCount(model.getPersonLimitCount());
        item.setHeaderUrl(model.getHeadUrl());
        item.setAvaialbe(model.isAvailable());
        item.setItemType(model.getItemType());
        item.setLinkAndroid(model.getLinkAdrid());
        item.setLinkH5(model.getLinkH5());

        // The type comes from the caller, not from the model.
        item.setType(type);
        return item;
    }
}
