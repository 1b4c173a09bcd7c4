/*
 * Names a malfunction category by id and name, both read-only, while parentId, parentName and
 * price have setters and can be set after construction; unset int fields read as 0, and
 * ProjectSelectAdapter lists instances by name.
 */
package com.bellavan.store.bean;

import java.io.Serializable;

/** A malfunction category; as a rescue's project it also holds its parent and the price charged. */
public class ProjectInfo implements Serializable {
    private int malfunctionCategoryId;
    private String malfunctionCategoryName;
    private int parentId;
    private String parentName;
    private String price;

    public int getMalfunctionCategoryId() { return malfunctionCategoryId; }
    public String getMalfunctionCategoryName() { return malfunctionCategoryName; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
    public String getParentName() { return parentName; }
    public void setParentName(String parentName) { this.parentName = parentName; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
