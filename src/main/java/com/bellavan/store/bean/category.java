/*
 * One home-grid category: image, display name and category id, all read-only strings, the id kept
 * as text rather than a number.
 */
package com.bellavan.store.bean;

/** A goods category of the home grid. */
public class category {
    private String img;
    private String indexGoodsCategoryName;
    private String goodsCategoryId;

    public String getImg() { return img; }
    public String getIndexGoodsCategoryName() { return indexGoodsCategoryName; }
    public String getGoodsCategoryId() { return goodsCategoryId; }
}
