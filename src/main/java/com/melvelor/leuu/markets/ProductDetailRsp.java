/*
 * Maps a product-detail JSON response through fastjson. The top-level
 * "degad_itemdetails_get_response" object holds a "result", whose "task_info" becomes a
 * MarketItemModel. isDataValid checks that every level of that chain was present before callers
 * read the detail.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class ProductDetailRsp extends BaseRspDo {

    @JSONField(name = "degad_itemdetails_get_response")
    private ProductDetailWrapper resp;


    /**
     * Returns true only when resp, its result and the result's detail are all non-null. A response
     * missing any level gives false.
     */
    public boolean isDataValid() {
        if (resp == null) {
            return false;
        }
        if (resp.getResult() == null) {
            return false;
        }
        if (resp.getResult().getDetail() == null) {
            return false;
        }

        return true;
    }

    @JSONField(name = "degad_itemdetails_get_response")
    public ProductDetailWrapper getResp() {
        return resp;
    }

    @JSONField(name = "degad_itemdetails_get_response")
    public void setResp(ProductDetailWrapper resp) {
        this.resp = resp;
    }

    public static class ProductDetailWrapper {

        @JSONField(name = "result")
        private ProductDetailResult result;

        @JSONField(name = "result")
        public ProductDetailResult getResult() {
            return result;
        }

        @JSONField(name = "result")
        public void setResult(ProductDetailResult result) {
            this.result = result;
        }
    }

    public static class ProductDetailResult {
        /**
         * The JSON key task_info is bound to detail on the field, the getter and the setter alike.
         */
        @JSONField(name = "task_info")
        private MarketItemModel detail;

        @JSONField(name = "task_info")
        public MarketItemModel getDetail() {
            return detail;
        }

        @JSONField(name = "task_info")
        public void setDetail(MarketItemModel detail) {
            this.detail = detail;
        }
    }
}
