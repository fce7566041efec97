/*
 * Models the credit-mall response, which fastjson fills from two top-level keys, the mall itself
 * and the user pack info, each shaped as a MarketModel. A MarketModel pairs a ctx block with
 * item_lists, and item_lists holds typed groups whose doc_list wraps the actual items.
 * isTopSuccess checks that the mall half is complete enough to walk down to its group list.
 */
package com.melvelor.leuu.mybackpack;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.List;

@Deprecated
public class MarketResp extends BaseRspDo {

    public MarketResp(){

    }

    /**
     * The two payloads share the MarketModel shape; either one is null if its key is absent from
     * the JSON.
     */
    @JSONField(name = "degad_creditmallinfo_get_response")
    private MarketModel marketResp;
    @JSONField(name = "degad_userpackinfo_get_response")
    private MarketModel userBackpackInfo;

    @JSONField(name = "degad_creditmallinfo_get_response")
    public MarketModel getMarketResp() {
        return marketResp;
    }

    @JSONField(name = "degad_userpackinfo_get_response")
    public MarketModel getUserBackpackInfo() {
        return userBackpackInfo;
    }

    /**
     * Walks marketResp, then content, then allList, and also needs the context; any null gives
     * false. userBackpackInfo is not examined, and an empty group list still counts as success.
     */
    public boolean isTopSuccess() {
        if (marketResp == null || marketResp.getMarketContext() == null ||
                marketResp.getMarketContent() == null ||
                marketResp.getMarketContent().getAllList() == null
                ){
            return false;
        }
        return true;
    }

    @JSONField(name = "degad_creditmallinfo_get_response")
    public void setMarketResp(MarketModel marketResp) {
        this.marketResp = marketResp;
    }

    @JSONField(name = "degad_userpackinfo_get_response")
    public void setUserBackpackInfo(MarketModel userBackpackInfo) {
        this.userBackpackInfo = userBackpackInfo;
    }

    /**
     * ctx and item_lists are read independently, so one can arrive without the other; isTopSuccess
     * checks both.
     */
    public static class MarketModel {

        @JSONField(name = "item_lists")
        private MarketItemContent marketContent;
        @JSONField(name = "ctx")
        private MarketContextModel marketContext;

        @JSONField(name = "item_lists")
        public MarketItemContent getMarketContent() {
            return marketContent;
        }

        @JSONField(name = "ctx")
        public MarketContextModel getMarketContext() {
            return marketContext;
        }
        @JSONField(name = "item_lists")
        public void setMarketContent(MarketItemContent marketContent) {
            this.marketContent = marketContent;
        }

        @JSONField(name = "ctx")
        public void setMarketContext(MarketContextModel marketContext) {
            this.marketContext = marketContext;
        }
    }

    public static class MarketItemContent {


        @JSONField(name = "deg_ad_item_list")
        private List<MarketListModel> allList;

        @JSONField(name = "deg_ad_item_list")
        public List<MarketListModel> getAllList() {
            return allList;
        }

        @JSONField(name = "deg_ad_item_list")
        public void setAllList(List<MarketListModel> allList) {
            this.allList = allList;
        }
    }
    /**
     * type is compared with the constants below; a missing type stays 0, which matches none of
     * them.
     */
    public static class MarketListModel {

        @JSONField(name = "doc_list")
        private MarketItemList item;

        @JSONField(name = "type")
        private int type;
        // 轮换，首页展示
        public static final int SERVER_TYPE_BANNER = 2;
        // 精品推荐，首页展示
        public static final int SERVER_TYPE_RECOMMENDS = 4;
        // 更多，全部礼品
        public static final int SERVER_TYPE_NORMAL = 8;
        // 全部，全部礼品
        public static final int SERVER_TYPE_WHOLE_NORMAL = 1;

        @JSONField(name = "doc_list")
        public MarketItemList getItem() {
            return item;
        }
        @JSONField(name = "type")
        public int getType() {
            return type;
        }
        @JSONField(name = "doc_list")
        public void setItem(MarketItemList item) {
            this.item = item;
        }
        @JSONField(name = "type")
        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Inner wrapper around deg_ad_item_doc; its element type is this package's MarketItemModel,
     * not the markets one that BackpackRsp reuses.
     */
    public static class MarketItemList {

        @JSONField(name = "deg_ad_item_doc")
        List<MarketItemModel> list;

        @JSONField(name = "deg_ad_item_doc")
        public List<MarketItemModel> getList() {
            return list;
        }

        @JSONField(name = "deg_ad_item_doc")
        public void setList(List<MarketItemModel> list) {
            this.list = list;
        }
    }

}
