/*
 * Holds the home banner slides, each a picture address and a title. getList returns null until the
 * list field is filled, and no method here fills it.
 */
package com.bellavan.erpmodel.bean;

import java.util.List;

/** The slides of the ERP home banner. */
public class Erp_Banner_Bean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String bannerUrl;
        private String bannerTitle;

        public String getBannerUrl() { return bannerUrl; }
        public String getBannerTitle() { return bannerTitle; }
    }
}
