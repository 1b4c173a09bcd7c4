/*
 * Describes one driver's rescue order: who asked (member name, mobile, car number and type), why
 * and where, its status, timestamps, price and malfunction category. Every field is a string with
 * a getter only, so coordinates, times and price need parsing before use.
 */
package com.bellavan.store.bean;

import java.io.Serializable;

/** A rescue order of a driver. */
public class ResueRes implements Serializable {
    private String rescueId;
    /**
     * status and statusName are stored separately; nothing here derives one from the other.
     */
    private String status;
    private String statusName;
    private String memberName;
    private String memberMobile;
    private String carNo;
    private String carType;
    private String rescueReason;
    private String address;
    /**
     * Coordinates arrive as text; a null or non-numeric value makes a parse such as
     * Double.parseDouble throw.
     */
    private String latitude;
    private String longitude;
    private String createTime;
    private String updateTime;
    private String price;
    private String malfunctionCategory;

    public String getRescueId() { return rescueId; }
    public String getStatus() { return status; }
    public String getStatusName() { return statusName; }
    public String getMemberName() { return memberName; }
    public String getMemberMobile() { return memberMobile; }
    public String getCarNo() { return carNo; }
    public String getCarType() { return carType; }
    public String getRescueReason() { return rescueReason; }
    public String getAddress() { return address; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
    public String getCreateTime() { return createTime; }
    public String getUpdateTime() { return updateTime; }
    public String getPrice() { return price; }
    public String getMalfunctionCategory() { return malfunctionCategory; }
}
