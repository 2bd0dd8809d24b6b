/*
 * Public-field holder for a payment's way, type, texts, total price string and bound table.
 */
package com.torbelor.bfipark.model;

public class AliPayModel {
    public int payWay;
    public String type;
    public String body;
    public String subject;
    public String totalPrice;
    public String bindTableID;
    public String bindTableName;
}
