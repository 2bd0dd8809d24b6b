/*
 * Public-field holder for a payment's order number, amount, subject and body, with timeout,
 * product code and goods type preset.
 */
package com.torbelor.bfipark.model;

public class BizContent {
    public String out_trade_no;
    public String total_amount;
    public String timeout_express = "30m";
    public String product_code = "QUICK_MSECURITY_PAY";
    public String goods_type = "1";
    public String subject;
    public String body;
}
