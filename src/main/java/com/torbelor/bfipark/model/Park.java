/*
 * Holds one park entry: a long ID, its name and code, and latitude and longitude as doubles, each
 * with a getter and setter. Lat and Lng stay 0.0 until set.
 */
package com.torbelor.bfipark.model;

/**
 * 园区条目
 */
public class Park {
    private  long ID;
    private String ParkName;
    private String ParkCode;
    private double Lat;
    private double Lng;

    public String getParkName() {
        return ParkName;
    }

    public void setParkName(String parkName) {
        ParkName = parkName;
    }

    public String getParkCode() {
        return ParkCode;
    }

    public void setParkCode(String parkCode) {
        ParkCode = parkCode;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }
}
