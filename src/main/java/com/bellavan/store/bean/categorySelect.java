/*
 * One category of the two-column screen; children holds the same type, so the tree can nest
 * further, and nothing here turns a null children list into an empty one.
 */
package com.bellavan.store.bean;

import java.util.ArrayList;

/** A category with its sub-categories (the category screen's two columns). */
public class categorySelect {
    private String goodsCategoryName;
    private String goodsCategoryId;
    private String img;
    private ArrayList<categorySelect> children;

    public String getGoodsCategoryName() { return goodsCategoryName; }
    public String getGoodsCategoryId() { return goodsCategoryId; }
    public String getImg() { return img; }
    public ArrayList<categorySelect> getChildren() { return children; }
}
