/*
 * One cart line with id, title, image, SKU name, unit price, quantity and line total, all strings.
 * CartFragment ticks lines by shoppingCarId, sums totalPrice as a double, and sends ticked lines
 * as a Serializable list extra.
 */
package com.bellavan.store.bean;

import java.io.Serializable;

/** A line of the shopping cart. */
public class Shoppingcar implements Serializable {
    private String shoppingCarId;
    private String title;
    private String goodsImageUrl;
    private String skuName;
    private String price;
    private String goodsNum;
    private String totalPrice;

    public String getShoppingCarId() { return shoppingCarId; }
    public String getTitle() { return title; }
    public String getGoodsImageUrl() { return goodsImageUrl; }
    public String getSkuName() { return skuName; }
    public String getPrice() { return price; }
    public String getGoodsNum() { return goodsNum; }
    public String getTotalPrice() { return totalPrice; }
}
