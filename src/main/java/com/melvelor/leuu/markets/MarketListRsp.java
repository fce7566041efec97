/*
 * Maps the item-list reply with fastjson: degad_itemlist_get_response holds result, result holds
 * the next offset and task_list, and task_list holds the item list. The annotations on each field
 * and on its accessors give the same JSON name. isDataValid checks only the first two levels, so
 * content and list may still be null in a reply it accepts.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.List;

public class MarketListRsp extends BaseRspDo {
    @JSONField(name = "degad_itemlist_get_response")
    private MarketListRspWrapper rsp;

    @JSONField(name = "degad_itemlist_get_response")
    public MarketListRspWrapper getRsp() {
        return rsp;
    }

    /**
     * True only when both the wrapper and result were present in the JSON.
     */
    public boolean isDataValid() {
        return rsp != null && rsp.getResult() != null;
    }

    @JSONField(name = "degad_itemlist_get_response")
    public void setRsp(MarketListRspWrapper rsp) {
        this.rsp = rsp;
    }

    public static class MarketListContent {

        /* 任务结果列表 */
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

    public static class MarketListResult {

        @JSONField(name = "task_list")
        private MarketListContent content;

        /**
         * Offset to send with the next request. The list fragment compares it with its previous
         * offset to decide whether more pages exist.
         */
        @JSONField(name = "offset")
        private int offset;

        @JSONField(name = "task_list")
        public MarketListContent getContent() {
            return content;
        }

        @JSONField(name = "offset")
        public int getOffset() {
            return offset;
        }

        @JSONField(name = "task_list")
        public void setContent(MarketListContent content) {
            this.content = content;
        }

        @JSONField(name = "offset")
        public void setOffset(int offset) {
            this.offset = offset;
        }

    }

    public static class MarketListRspWrapper {
        @JSONField(name = "result")
        private MarketListResult result;

        @JSONField(name = "result")
        public MarketListResult getResult() {
            return result;
        }

        @JSONField(name = "result")
        public void setResult(MarketListResult result) {
            this.result = result;
        }
    }

}
