/*
 * Models the user-pack response that fastjson fills from JSON, nested as
 * degad_userpack_get_response, then result, then user_orders, then the degad_srv_api_order_info
 * list of orders. Each order carries a product that reuses the markets item model, a delivery
 * address, a status string and an exchange date. Two setters change input while parsing: the
 * status setter also derives a numeric status code, and the date setter stores a reformatted date
 * when the transformer produces one. isDataValid guards only the first two levels of that nesting.
 */
package com.melvelor.leuu.mybackpack;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.markets.MarketAddressModel;
import com.melvelor.leuu.markets.MarketItemModel.MarketTimeTransformer;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.List;

public class BackpackRsp extends BaseRspDo {

    public BackpackRsp(){

    }
    /**
     * The key is declared on the field and on both accessors, which keeps all three on one JSON
     * name.
     */
    @JSONField(name = "degad_userpack_get_response")
    private UserPackRspWrapper rsp;

    @JSONField(name = "degad_userpack_get_response")
    public UserPackRspWrapper getRsp() {
        return rsp;
    }

    /**
     * Returns true once the wrapper and its result are present; it does not look at user_orders or
     * its list, so a response that passes can still have a null or empty order list.
     */
    public boolean isDataValid(){
        if(rsp == null || rsp.getResult() == null){
            return false;
        }
        return true;
    }

    @JSONField(name = "degad_userpack_get_response")
    public void setRsp(UserPackRspWrapper rsp) {
        this.rsp = rsp;
    }

    public static class UserPackRspWrapper{
        private UserPackResult result;

        public UserPackResult getResult() {
            return result;
        }

        public void setResult(UserPackResult result) {
            this.result = result;
        }
    }
    public static class UserPackResult{
        @JSONField(name = "total_count")
        private int totalCount;
        /**
         * start has no annotation, so it binds under its own name; like totalCount it stays 0 when
         * absent.
         */
        private int start;
        @JSONField(name = "user_orders")
        private UserPackOrderList userOrders;

        public int getStart() {
            return start;
        }

        @JSONField(name = "total_count")
        public int getTotalCount() {
            return totalCount;
        }

        @JSONField(name = "user_orders")
        public UserPackOrderList getUserOrders() {
            return userOrders;
        }
        public void setStart(int start) {
            this.start = start;
        }

        @JSONField(name = "total_count")
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        @JSONField(name = "user_orders")
        public void setUserOrders(UserPackOrderList userOrders) {
            this.userOrders = userOrders;
        }
    }
    public static class UserPackOrderList{

        @JSONField(name = "degad_srv_api_order_info")
        private List<BackPackOrder> list;

        public List<BackPackOrder> getList() {
            return this.list;
        }

        @JSONField(name = "degad_srv_api_order_info")
        public void setList(List<BackPackOrder> list) {
            this.list = list;
        }
    }
    public static class BackPackOrder{

        /**
         * These are the strings the server sends in status; setStataus compares against literals
         * with the same text rather than these constants.
         */
        public static final String STATUS_NORMAL ="normal";
        public static final String STATUS_USED ="used";
        public static final String STATUS_OUT_OF_DATE ="outofdate";
        public static final String STATUS_RESERVED ="reserved";
        public static final String STATUS_INVALID ="invalid";
        //这里也同用，只是重用
        @JSONField(name = "task_info")
        private com.melvelor.leuu.markets.MarketItemModel product;
        @JSONField(name = "delivery_info")
        private MarketAddressModel address;

        /**
         * 法币的发放状态
         * normal:正常，可兑换，invalid:作废，reserved:预约中，
         * used:已发货,outofdate:过期
         */
        @JSONField(name = "status")
        private String status;
        /**
         * Derived in setStataus rather than read from a JSON key of its own: 1 normal, 2 used, 3
         * outofdate, 4 invalid, 5 for everything else.
         */
        private int statusCode;

        @JSONField(name = "exchanged_date")
        private String exchageDate;

        @JSONField(name = "delivery_info")
        public MarketAddressModel getAddress() {
            return address;
        }

        @JSONField(name = "exchanged_date")
        public String getExchageDate() {
            return exchageDate;
        }
        @JSONField(name = "task_info")
        public com.melvelor.leuu.markets.MarketItemModel getProduct() {
            return product;
        }

        @JSONField(name = "status")
        public String getStataus() {
            return status;
        }
        public int getStatusCode() {
            return statusCode;
        }

        @JSONField(name = "delivery_info")
        public void setAddress(MarketAddressModel address) {
            this.address = address;
        }
        @JSONField(name = "exchanged_date")
        public void setExchageDate(String exchageDate) {
            // The transformer's output wins when it is non-empty; if it returns null or an empty
            // string the raw server text is kept, so a failed format falls back to the original
            // date instead of losing it.
            String formatDate = MarketTimeTransformer.instance.transFormDate(exchageDate);
            if (TextUtils.isEmpty(formatDate)) {
                this.exchageDate = exchageDate;
            } else {
                this.exchageDate = formatDate;
            }
        }
        @JSONField(name = "task_info")
        public void setProduct(com.melvelor.leuu.markets.MarketItemModel product) {
            this.product = product;
        }

        @JSONField(name = "status")
        public void setStataus(String stataus) {
            // The code is set before the string is stored. reserved has a constant but no branch,
            // so it lands on 5 together with unknown values; a null status also gives 5 because
            // each literal is the receiver of equals.
            if("normal".equals(stataus)){
                setStatusCode(1);
            }else if("used".equals((stataus))){
                setStatusCode(2);
            }else if("outofdate".equals((stataus))){
                setStatusCode(3);
            }else if("invalid".equals((stataus))){
                setStatusCode(4);
            }else{
                setStatusCode(5);
            }
            this.status = stataus;
        }

        /**
         * Public, so a caller can overwrite the code derived by setStataus; a later setStataus
         * call replaces it again.
         */
        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
