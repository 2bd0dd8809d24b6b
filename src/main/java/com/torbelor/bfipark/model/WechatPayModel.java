/*
 * Holds a prepay id, a type and a bound table's id and name.
 */
package com.torbelor.bfipark.model;

public class WechatPayModel {
    public String prepayID;
    public String type;
    public String bindTableID;
    public String bindTableName;
}
