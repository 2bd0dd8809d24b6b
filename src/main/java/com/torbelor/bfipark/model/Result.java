/*
 * Holds a payment response object plus its sign and sign type. PayReponse is an inner, non-static
 * class, so creating one in code needs an enclosing Result instance.
 */
package com.torbelor.bfipark.model;

public class Result {
    public PayReponse alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    public class PayReponse {
        public String code;
        public String msg;
        public String app_id;
        public String out_trade_no;
        public String trade_no;
        public String type;
        public int payWay;
        public String bindTableID;
        public String bindTableName;
        public String totalPrice;
        public String charset;
        public String timestamp;
        public String total_amount;
        public String seller_id;
    }
}
