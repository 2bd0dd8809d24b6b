/*
 * Holds a URL plus a table name and table id as public strings.
 */
package com.torbelor.bfipark.model;

public class ExtrasModel {
    public String url;
    public String tablename;
    public String tableid;
}
