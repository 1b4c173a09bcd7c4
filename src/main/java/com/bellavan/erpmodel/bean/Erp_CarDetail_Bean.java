/*
 * Lists the customers found for a car, each with a name and a mobile. The public ischecked flag
 * starts false and is the only field other code can change directly.
 */
package com.bellavan.erpmodel.bean;

import java.util.List;

/** The customers known for a plate number. */
public class Erp_CarDetail_Bean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String customerName;
        private String mobile;
        public boolean ischecked;

        public String getCustomerName() { return customerName; }
        public String getMobile() { return mobile; }
    }
}
