/*
 * Wraps a single detail record three levels deep: this outer holder, the StoreOrderDetailDtoBean
 * record, and the ServiceGoodsDetailListBean line items inside its list. The record mixes String
 * fields with double fields, so unset amounts and mileage read as 0.0, while unset text reads as
 * null. It also holds a typed list of line items and a second list whose element type is left
 * open. No method computes anything; every value, including each list reference, is stored and
 * returned exactly as set.
 */
package com.bellavan.erpmodel.bean;

import java.util.List;

public class Erp_Order_Detal {
    /**
     * Null until setStoreOrderDetailDto runs, so readers of nested values must check it first.
     */
    private StoreOrderDetailDtoBean storeOrderDetailDto;

    public StoreOrderDetailDtoBean getStoreOrderDetailDto() {
        return storeOrderDetailDto;
    }

    public void setStoreOrderDetailDto(StoreOrderDetailDtoBean storeOrderDetailDto) {
        this.storeOrderDetailDto = storeOrderDetailDto;
    }

    /**
     * Static nested class, so a record can be created without an outer Erp_Order_Detal and
     * attached afterwards.
     */
    public static class StoreOrderDetailDtoBean {
        private String licensePlateNo;
        private String storeOrderId;
        private String storeCarId;
        private String storeCustomerId;
        private String mobile;
        private String customerName;
        private String orderType;
        private String orderTypeName;
        private String settlementStatus;
        private String settlementStatusName;
        /**
         * Money is a primitive double here, so it can never be null: an unset amount reads as 0.0,
         * and a real zero cannot be told apart from a missing value. Binary floating point also
         * means sums may not be exact; for example, 0.1 plus 0.2 does not equal 0.3 exactly.
         */
        private double billingMoney;
        private String orderNo;
        private String approachTime;
        /**
         * Same 0.0 default as the billing amount; nothing subtracts it from or adds it to any
         * other amount.
         */
        private double discountMoney;
        private String frameNo;
        private String salesPeople;
        private String createUserName;
        private String sendCarPeople;
        private String createTime;
        /**
         * Stored independently; the pending amount below is not computed from billing minus
         * settled, so the caller must set all of them.
         */
        private double settledMoney;
        private String sendCarMobile;
        private String updateUserId;
        private String updateUserName;
        /**
         * Defaults to 0.0 like the other amounts; no relation to the other money fields is
         * enforced.
         */
        private double pendMoney;
        /**
         * A double, so fractional values are allowed, and an unset mileage reads as 0.0 rather
         * than null.
         */
        private double currentMileage;
        private String remark;
        /**
         * Null until set, which is not the same as an empty list, so loops over it need a null
         * check.
         */
        private List<ServiceGoodsDetailListBean> serviceGoodsDetailList;
        /**
         * The wildcard lets the setter accept a list of any element type, but readers get elements
         * only as Object and cannot add to it without an unchecked cast.
         */
        private List<?> settledDetailList;


        public String getStoreOrderId() {
            return storeOrderId;
        }

        public void setStoreOrderId(String storeOrderId) {
            this.storeOrderId = storeOrderId;
        }

        public String getLicensePlateNo() {
            return licensePlateNo;
        }

        public void setLicensePlateNo(String licensePlateNo) {
            this.licensePlateNo = licensePlateNo;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public void setOrderTypeName(String orderTypeName) {
            this.orderTypeName = orderTypeName;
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

        public double getBillingMoney() {
            return billingMoney;
        }

        public void setBillingMoney(double billingMoney) {
            this.billingMoney = billingMoney;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getApproachTime() {
            return approachTime;
        }

        public void setApproachTime(String approachTime) {
            this.approachTime = approachTime;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getFrameNo() {
            return frameNo;
        }

        public void setFrameNo(String frameNo) {
            this.frameNo = frameNo;
        }

        public String getSalesPeople() {
            return salesPeople;
        }

        public void setSalesPeople(String salesPeople) {
            this.salesPeople = salesPeople;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getSendCarPeople() {
            return sendCarPeople;
        }

        public void setSendCarPeople(String sendCarPeople) {
            this.sendCarPeople = sendCarPeople;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getSettledMoney() {
            return settledMoney;
        }

        public void setSettledMoney(double settledMoney) {
            this.settledMoney = settledMoney;
        }

        public String getSendCarMobile() {
            return sendCarMobile;
        }

        public void setSendCarMobile(String sendCarMobile) {
            this.sendCarMobile = sendCarMobile;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getUpdateUserName() {
            return updateUserName;
        }

        public void setUpdateUserName(String updateUserName) {
            this.updateUserName = updateUserName;
        }

        public double getPendMoney() {
            return pendMoney;
        }

        public void setPendMoney(double pendMoney) {
            this.pendMoney = pendMoney;
        }

        public double getCurrentMileage() {
            return currentMileage;
        }

        public void setCurrentMileage(double currentMileage) {
            this.currentMileage = currentMileage;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored reference itself, so adding or removing items through it changes this
         * record.
         */
        public List<ServiceGoodsDetailListBean> getServiceGoodsDetailList() {
            return serviceGoodsDetailList;
        }

        /**
         * Keeps the caller's list object as given, so later changes the caller makes to that list
         * show up here as well.
         */
        public void setServiceGoodsDetailList(List<ServiceGoodsDetailListBean> serviceGoodsDetailList) {
            this.serviceGoodsDetailList = serviceGoodsDetailList;
        }

        public List<?> getSettledDetailList() {
            return settledDetailList;
        }

        /**
         * Accepts a list of any element type, replacing the previous reference whole.
         */
        public void setSettledDetailList(List<?> settledDetailList) {
            this.settledDetailList = settledDetailList;
        }

        /**
         * One line item of the record; its price, quantity and amount are separate doubles that
         * all default to 0.0.
         */
        public static class ServiceGoodsDetailListBean {
            /**
             * Not derived from quantity and price; for example, quantity 2 and salesPrice 15.5 do
             * not produce 31.0 here unless the caller sets that value itself.
             */
            private double billingMoney;
            private String brandId;
            private String brandName;
            /**
             * A double rather than an integer, so fractional quantities such as 1.5 can be stored.
             */
            private double quantity;
            private double salesPrice;
            private String sgCode;
            private String sgName;
            private String sgType;
            private String specification;
            private String storeId;
            /**
             * The item carries its own order id, and nothing checks that it matches the enclosing
             * record's storeOrderId.
             */
            private String storeOrderDetailId;
            private String storeOrderId;
            private String storeSgId;
            /**
             * The unit and its display name are set independently, and nothing keeps the two in
             * step.
             */
            private String unit;
            private String unitName;

            public String getStoreOrderDetailId() {
                return storeOrderDetailId;
            }

            public void setStoreOrderDetailId(String storeOrderDetailId) {
                this.storeOrderDetailId = storeOrderDetailId;
            }

            public String getStoreOrderId() {
                return storeOrderId;
            }

            public void setStoreOrderId(String storeOrderId) {
                this.storeOrderId = storeOrderId;
            }

            public String getStoreSgId() {
                return storeSgId;
            }

            public void setStoreSgId(String storeSgId) {
                this.storeSgId = storeSgId;
            }

            public double getBillingMoney() {
                return billingMoney;
            }

            public void setBillingMoney(double billingMoney) {
                this.billingMoney = billingMoney;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public double getQuantity() {
                return quantity;
            }

            public void setQuantity(double quantity) {
                this.quantity = quantity;
            }

            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            public String getSgCode() {
                return sgCode;
            }

            public void setSgCode(String sgCode) {
                this.sgCode = sgCode;
            }

            public String getSgName() {
                return sgName;
            }

            public void setSgName(String sgName) {
                this.sgName = sgName;
            }

            public String getSgType() {
                return sgType;
            }

            public void setSgType(String sgType) {
                this.sgType = sgType;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }
        }
    }
}
