/*
 * Carries no logic. The field names double as the body keys listed above, so renaming a field
 * changes the request body.
 */
package com.calvotra.basketball.alipay;

/**
 * Body of POST ali/precharge: {"biz_content":{"body","subject","goods_type","total_amount","out_trade_no",
 * "timeout_express"}}. The server signs it and answers the order string the Alipay SDK pays.
 */
public class AliPayRequestData {
    private RequestDataMeta biz_content;

    public void setBiz_content(RequestDataMeta biz_content) {
        this.biz_content = biz_content;
    }

    /**
     * A non-static inner class, so an instance has to be created through an AliPayRequestData
     * object, as in outer.new RequestDataMeta().
     */
    public class RequestDataMeta {
        private String body;
        private String subject;
        private String goods_type;
        private String total_amount;
        private String out_trade_no;
        private String timeout_express;

        public void setBody(String body) {
            this.body = body;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        /**
         * Amount and timeout are plain strings, so the caller decides their text format; nothing
         * here checks them.
         */
        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setTimeout_express(String timeout_express) {
            this.timeout_express = timeout_express;
        }
    }
}
