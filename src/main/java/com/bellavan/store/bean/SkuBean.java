/*
 * The SKU that a set of chosen property values resolves to: price, id, stock and name, all
 * strings. Unlike most beans here every field has a setter, so an instance can be built or updated
 * field by field; inventory needs parsing before any stock comparison.
 */
package com.bellavan.store.bean;

import java.io.Serializable;

/** The SKU the chosen property values give: price, id and stock. */
public class SkuBean implements Serializable {
    private String price;
    private String skuId;
    private String inventory;
    private String skuName;

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getSkuId() { return skuId; }
    public void setSkuId(String skuId) { this.skuId = skuId; }
    public String getInventory() { return inventory; }
    public void setInventory(String inventory) { this.inventory = inventory; }
    public String getSkuName() { return skuName; }
    public void setSkuName(String skuName) { this.skuName = skuName; }
}
