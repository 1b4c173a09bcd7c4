/*
 * Holds one order row as plain Strings: identifiers, plate and customer contact, a settlement
 * status code with its display name, four money amounts, two time values and an order type.
 * Nothing is converted or checked, and no field is derived from another, so each getter returns
 * exactly what its setter last stored, or null if it was never set. Unlike the detail record in
 * Erp_Order_Detal, the money values here are Strings, so an unset amount reads as null rather than
 * 0.0.
 */
package com.bellavan.erpmodel.bean;

public class Erp_OrderList_Bean {
    private String storeOrderId;
    private String orderNo;
    private String licensePlateNo;
    private String mobile;
    private String storeCustomerId;
    private String customerName;
    private String storeCarId;
    /**
     * The status code and the status name below are set separately, and nothing here keeps them
     * consistent with each other.
     */
    private String settlementStatus;
    private String settlementStatusName;
    /**
     * All four amounts are stored as given; for example, setting billing to "100" and settled to
     * "60" leaves the pending amount unchanged until its own setter is called.
     */
    private String billingMoney;
    private String discountMoney;
    private String settledMoney;
    private String pendMoney;
    /**
     * Both time values are free text, and no date format is imposed or parsed here.
     */
    private String approachTime;
    private String createTime;
    private String orderType;

    public String getStoreOrderId() {
        return storeOrderId;
    }

    public void setStoreOrderId(String storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStoreCustomerId() {
        return storeCustomerId;
    }

    public void setStoreCustomerId(String storeCustomerId) {
        this.storeCustomerId = storeCustomerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getStoreCarId() {
        return storeCarId;
    }

    public void setStoreCarId(String storeCarId) {
        this.storeCarId = storeCarId;
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public String getSettlementStatusName() {
        return settlementStatusName;
    }

    public void setSettlementStatusName(String settlementStatusName) {
        this.settlementStatusName = settlementStatusName;
    }

    public String getBillingMoney() {
        return billingMoney;
    }

    public void setBillingMoney(String billingMoney) {
        this.billingMoney = billingMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getSettledMoney() {
        return settledMoney;
    }

    public void setSettledMoney(String settledMoney) {
        this.settledMoney = settledMoney;
    }

    public String getPendMoney() {
        return pendMoney;
    }

    public void setPendMoney(String pendMoney) {
        this.pendMoney = pendMoney;
    }

    public String getApproachTime() {
        return approachTime;
    }

    public void setApproachTime(String approachTime) {
        this.approachTime = approachTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
