/*
 * Has no setters and no constructor, so its fields get values only by reflection-based parsing of
 * the response. Any field the server omits reads as null.
 */
package com.calvotra.basketball.wxpay;

/**
 * Answer of GET wx/precharge: return_code/result_code "SUCCESS" with the prepay fields WXChargeReq sends to WeChat,
 * else return_msg or err_code_des tells why.
 */
public class PreChargeResponse {
    /**
     * return_msg explains a return_code that is not SUCCESS, and err_code_des explains a failing
     * result_code.
     */
    private String return_code;
    private String return_msg;
    private String result_code;
    private String err_code_des;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a string, so reading it involves no number parsing.
     */
    private String timestamp;
    private String sign;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
