/*
 * Carries an ERP customer's name, mobile, plate number and store ids, and is Serializable so it
 * can travel in an Intent or Bundle. storeCustomerId and storeCarId have getters only, so no code
 * outside this class can set them through its methods.
 */
package com.bellavan.erpmodel.bean;

import java.io.Serializable;

/** A customer with the car of an ERP order. */
public class ERP_USER_BEAN implements Serializable {
    private String customerName;
    private String mobile;
    private String licensePlateNo;
    private String storeCustomerId;
    private String storeCarId;
    private String storeCustomerCarId;

    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getLicensePlateNo() { return licensePlateNo; }
    public void setLicensePlateNo(String licensePlateNo) { this.licensePlateNo = licensePlateNo; }
    public String getStoreCustomerId() { return storeCustomerId; }
    public String getStoreCarId() { return storeCarId; }
    public String getStoreCustomerCarId() { return storeCustomerCarId; }
    public void setStoreCustomerCarId(String storeCustomerCarId) { this.storeCustomerCarId = storeCustomerCarId; }
}
