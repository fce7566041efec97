/*
 * Maps the JSON of an item exchange response: the object under degad_item_exchange_response
 * becomes a ProductExchageResult holding a single error flag. The annotations sit on the field and
 * on both accessors, so fastjson uses the same key either way.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

/**
 * Description:兑换商品的响应
 */
public class ProductExchangeRsp extends BaseRspDo {
    @JSONField(name = "degad_item_exchange_response")
    private ProductExchageResult rsp;

    @JSONField(name = "degad_item_exchange_response")
    public ProductExchageResult getRsp() {
        return rsp;
    }

    @JSONField(name = "degad_item_exchange_response")
    public void setRsp(ProductExchageResult rsp) {
        this.rsp = rsp;
    }

    public static class ProductExchageResult {
        @JSONField(name = "error")
        private boolean error;

        /**
         * When the error key is absent, the flag keeps its default of false.
         */
        @JSONField(name = "error")
        public boolean isError() {
            return error;
        }

        @JSONField(name = "error")
        public void setError(boolean error) {
            this.error = error;
        }
    }
}
