/*
 * Holds the store's packages, each an id and a name. getList returns null until the list field is
 * filled, and nothing here fills it.
 */
package com.bellavan.erpmodel.bean;

import java.util.List;

/** The store's packages (sets of services). */
public class Erp_TC_Bean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String storeMealId;
        private String mealName;

        public String getStoreMealId() { return storeMealId; }
        public String getMealName() { return mealName; }
    }
}
