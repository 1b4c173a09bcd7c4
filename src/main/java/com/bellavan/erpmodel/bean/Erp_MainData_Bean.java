/*
 * Gathers three nested value holders, one each for month, today and week, into one object that has
 * no logic beyond getters and setters. Each nested class carries the same six String fields, so
 * code that reads one period can read another by changing only the getter it calls. All three
 * references start null and stay null until their setters run, so a reader must check each one
 * before using it. The nested classes are static, so they can be built on their own and attached
 * later.
 */
package com.bellavan.erpmodel.bean;

public class Erp_MainData_Bean {
    /**
     * Null until setStoreMonthIndexDto runs; the getter returns this same reference, so edits made
     * through it change this object's data.
     */
    private StoreMonthIndexDtoBean storeMonthIndexDto;
    /**
     * Starts null and is set independently of the other two periods; setting it does not touch the
     * month or week holders.
     */
    private StoreTodayIndexDtoBean storeTodayIndexDto;
    /**
     * Starts null like the others; nothing requires all three periods to be present together.
     */
    private StoreWeekIndexDtoBean storeWeekIndexDto;

    public StoreMonthIndexDtoBean getStoreMonthIndexDto() {
        return storeMonthIndexDto;
    }

    public void setStoreMonthIndexDto(StoreMonthIndexDtoBean storeMonthIndexDto) {
        this.storeMonthIndexDto = storeMonthIndexDto;
    }

    public StoreTodayIndexDtoBean getStoreTodayIndexDto() {
        return storeTodayIndexDto;
    }

    public void setStoreTodayIndexDto(StoreTodayIndexDtoBean storeTodayIndexDto) {
        this.storeTodayIndexDto = storeTodayIndexDto;
    }

    public StoreWeekIndexDtoBean getStoreWeekIndexDto() {
        return storeWeekIndexDto;
    }

    public void setStoreWeekIndexDto(StoreWeekIndexDtoBean storeWeekIndexDto) {
        this.storeWeekIndexDto = storeWeekIndexDto;
    }

    /**
     * Static nested class, so it needs no outer instance; its fields match the today and week
     * classes name for name, but the three types are distinct and one cannot be assigned to
     * another.
     */
    public static class StoreMonthIndexDtoBean {
        /**
         * Amounts are kept as Strings with no parsing or checks, so any text, including null or
         * empty, is accepted, and the caller must convert before doing arithmetic.
         */
        private String orderSum;
        private String settledSum;
        private String notSettleSum;
        /**
         * The counts are Strings too, so a count of 12 is held as the text "12" and is never
         * checked to be numeric.
         */
        private String orderNum;
        private String settledNum;
        private String notSettleNum;

        public String getOrderSum() {
            return orderSum;
        }

        public void setOrderSum(String orderSum) {
            this.orderSum = orderSum;
        }

        public String getSettledSum() {
            return settledSum;
        }

        public void setSettledSum(String settledSum) {
            this.settledSum = settledSum;
        }

        public String getNotSettleSum() {
            return notSettleSum;
        }

        public void setNotSettleSum(String notSettleSum) {
            this.notSettleSum = notSettleSum;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getSettledNum() {
            return settledNum;
        }

        public void setSettledNum(String settledNum) {
            this.settledNum = settledNum;
        }

        public String getNotSettleNum() {
            return notSettleNum;
        }

        public void setNotSettleNum(String notSettleNum) {
            this.notSettleNum = notSettleNum;
        }
    }

    /**
     * Same shape as the month class; a field added or renamed here is not mirrored in the other
     * two classes and must be repeated by hand to keep them aligned.
     */
    public static class StoreTodayIndexDtoBean {
        private String orderSum;
        private String settledSum;
        private String notSettleSum;
        private String orderNum;
        private String settledNum;
        private String notSettleNum;

        public String getOrderSum() {
            return orderSum;
        }

        public void setOrderSum(String orderSum) {
            this.orderSum = orderSum;
        }

        public String getSettledSum() {
            return settledSum;
        }

        public void setSettledSum(String settledSum) {
            this.settledSum = settledSum;
        }

        public String getNotSettleSum() {
            return notSettleSum;
        }

        public void setNotSettleSum(String notSettleSum) {
            this.notSettleSum = notSettleSum;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getSettledNum() {
            return settledNum;
        }

        public void setSettledNum(String settledNum) {
            this.settledNum = settledNum;
        }

        public String getNotSettleNum() {
            return notSettleNum;
        }

        public void setNotSettleNum(String notSettleNum) {
            this.notSettleNum = notSettleNum;
        }
    }

    /**
     * Third copy of the same six-field shape; each setter stores exactly the value passed, null
     * included.
     */
    public static class StoreWeekIndexDtoBean {
        private String orderSum;
        private String settledSum;
        private String notSettleSum;
        private String orderNum;
        private String settledNum;
        private String notSettleNum;

        public String getOrderSum() {
            return orderSum;
        }

        public void setOrderSum(String orderSum) {
            this.orderSum = orderSum;
        }

        public String getSettledSum() {
            return settledSum;
        }

        public void setSettledSum(String settledSum) {
            this.settledSum = settledSum;
        }

        public String getNotSettleSum() {
            return notSettleSum;
        }

        public void setNotSettleSum(String notSettleSum) {
            this.notSettleSum = notSettleSum;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getSettledNum() {
            return settledNum;
        }

        public void setSettledNum(String settledNum) {
            this.settledNum = settledNum;
        }

        public String getNotSettleNum() {
            return notSettleNum;
        }

        public void setNotSettleNum(String notSettleNum) {
            this.notSettleNum = notSettleNum;
        }
    }
}
