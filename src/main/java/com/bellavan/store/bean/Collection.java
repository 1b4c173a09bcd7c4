package com.bellavan.store.bean;

/** A goods entry the garage has collected. */
public class Collection {
    private String goodsImageUrl;
    private String title;
    private String showPrice;
    private String saleCount;
    private String goodsId;

    public String getGoodsImageUrl() { return goodsImageUrl; }
    public String getTitle() { return title; }
    public String getShowPrice() { return showPrice; }
    public String getSaleCount() { return saleCount; }
    public String getGoodsId() { return goodsId; }
}
