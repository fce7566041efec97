/*
 * Maps the JSON of an item reserve response down to a single order id, nested as
 * degad_item_reserve_response, then result, then order_id. isDataValid tells callers whether a
 * usable order came back.
 */
package com.melvelor.leuu.markets;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class ProductReserveResp extends BaseRspDo {
    @JSONField(name = "degad_item_reserve_response")
    private ProductResverResult rsp;

    @JSONField(name = "degad_item_reserve_response")
    public ProductResverResult getRsp() {
        return rsp;
    }

    @JSONField(name = "degad_item_reserve_response")
    public void setRsp(ProductResverResult rsp) {
        this.rsp = rsp;
    }

    public boolean isDataValid() {
        // Each level is checked for null before the next one is read. An order id of 0 counts as
        // no order, and that is also what a missing order_id leaves. So a response that has a
        // result but no order_id is invalid.
        return rsp != null && rsp.getOrder() != null && rsp.getOrder().getOrderId() != 0;
    }

    public static class ProductResverResult {
        @JSONField(name = "result")
        private ProductReserveModel order;

        @JSONField(name = "result")
        public ProductReserveModel getOrder() {
            return order;
        }

        @JSONField(name = "result")
        public void setOrder(ProductReserveModel order) {
            this.order = order;
        }
    }

    public static class ProductReserveModel {
        @JSONField(name = "order_id")
        private long orderId;

        @JSONField(name = "order_id")
        public long getOrderId() {
            return orderId;
        }

        @JSONField(name = "order_id")
        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }
    }
}
