/*
 * Holds a version string, a validity flag and a remark.
 */
package com.torbelor.bfipark.model;

public class VersionModel {
    public String Version;
    public boolean IsValid;
    public String Remark;
}
