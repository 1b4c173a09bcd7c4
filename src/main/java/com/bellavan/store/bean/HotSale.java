/*
 * Holds one goods entry of the recommended, hot and promotion lists as strings read through
 * getters only, prices and sale count included. ProductList extends it without adding anything, so
 * search and category results carry exactly these fields.
 */
package com.bellavan.store.bean;

import java.io.Serializable;

/** A goods entry of the recommended, hot and promotion lists. */
public class HotSale implements Serializable {
    private String goodsImageUrl;
    private String title;
    private String subTitle;
    private String showPrice;
    private String saleCount;
    private String goodsId;

    public String getGoodsImageUrl() { return goodsImageUrl; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getShowPrice() { return showPrice; }
    public String getSaleCount() { return saleCount; }
    public String getGoodsId() { return goodsId; }
}
