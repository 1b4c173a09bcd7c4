/*
 * Holds an order to be submitted, with every scalar kept as a String, including amounts and
 * mileage, plus a list of OrderDetailListBean lines that each carry an amount, quantity, storeSgId
 * and unit price. The outer class and the nested class both implement Serializable, so Java
 * serialization writes the line list and its elements along with the order. There is no logic:
 * each setter stores exactly the value passed, null included, and each getter returns it
 * unchanged.
 */
package com.bellavan.erpmodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it and breaks the reading of previously serialized data.
 */
public class Post_Order_Bean implements Serializable {

    private String approachTime;
    /**
     * The amounts are Strings here but doubles in Erp_Order_Detal's record, so moving values
     * between the two needs explicit conversion and a choice about null versus 0.0.
     */
    private String billingMoney;
    /**
     * A String here but a double in the detail record; the text is never checked to be numeric.
     */
    private String currentMileage;
    private String customerName;
    private String discountMoney;
    private String frameNo;
    private String licensePlateNo;
    private String mobile;
    private String pendMoney;
    private String remark;
    private String salesPeople;
    private String sendCarMobile;
    private String sendCarPeople;
    private String settledMoney;
    /**
     * Any String is accepted; this class defines no set of allowed values.
     */
    private String skipFlag;
    private String storeCarId;
    private String storeCustomerId;
    private String storeOrderId;
    /**
     * When an order is serialized, the list object is written too, so its class must itself be
     * Serializable or writing fails with NotSerializableException.
     */
    private List<OrderDetailListBean> orderDetailList;

    public String getApproachTime() {
        return approachTime;
    }

    public void setApproachTime(String approachTime) {
        this.approachTime = approachTime;
    }

    public String getBillingMoney() {
        return billingMoney;
    }

    public void setBillingMoney(String billingMoney) {
        this.billingMoney = billingMoney;
    }

    public String getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(String currentMileage) {
        this.currentMileage = currentMileage;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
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

    public String getPendMoney() {
        return pendMoney;
    }

    public void setPendMoney(String pendMoney) {
        this.pendMoney = pendMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSalesPeople() {
        return salesPeople;
    }

    public void setSalesPeople(String salesPeople) {
        this.salesPeople = salesPeople;
    }

    public String getSendCarMobile() {
        return sendCarMobile;
    }

    public void setSendCarMobile(String sendCarMobile) {
        this.sendCarMobile = sendCarMobile;
    }

    public String getSendCarPeople() {
        return sendCarPeople;
    }

    public void setSendCarPeople(String sendCarPeople) {
        this.sendCarPeople = sendCarPeople;
    }

    public String getSettledMoney() {
        return settledMoney;
    }

    public void setSettledMoney(String settledMoney) {
        this.settledMoney = settledMoney;
    }

    public String getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(String skipFlag) {
        this.skipFlag = skipFlag;
    }

    public String getStoreCarId() {
        return storeCarId;
    }

    public void setStoreCarId(String storeCarId) {
        this.storeCarId = storeCarId;
    }

    public String getStoreCustomerId() {
        return storeCustomerId;
    }

    public void setStoreCustomerId(String storeCustomerId) {
        this.storeCustomerId = storeCustomerId;
    }

    public String getStoreOrderId() {
        return storeOrderId;
    }

    public void setStoreOrderId(String storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    /**
     * Returns the stored list itself, so edits through it change this order's lines.
     */
    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    /**
     * Static and Serializable, so line items serialize with their order and can be built without
     * an outer instance.
     */
    public static class OrderDetailListBean implements Serializable {
        private String billingMoney;
        private String quantity;
        /**
         * Shares its name with the storeSgId in the detail record's line items, which is the only
         * field that both line types have in common apart from billingMoney.
         */
        private String storeSgId;
        /**
         * Called unitPrice here, while the detail line item calls its price salesPrice, so copying
         * between the two must map this field by hand.
         */
        private String unitPrice;

        public String getBillingMoney() {
            return billingMoney;
        }

        public void setBillingMoney(String billingMoney) {
            this.billingMoney = billingMoney;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getStoreSgId() {
            return storeSgId;
        }

        public void setStoreSgId(String storeSgId) {
            this.storeSgId = storeSgId;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
