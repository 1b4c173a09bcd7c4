/*
 * Describes one store service or goods entry with its code, type, brand, specification, unit and
 * price, plus a cart count. It is Serializable, so it can pass between screens in an Intent.
 */
package com.bellavan.erpmodel.bean;

import java.io.Serializable;

/** A service or goods of the store, and how many of it are in the cart. */
public class ErpServiceBean implements Serializable {
    /**
     * Public, with a getter but no setter, so cart code changes the field directly. It starts at 0
     * for a new object.
     */
    public int count;
    private String storeSgId;
    private String sgName;
    private String sgCode;
    private String sgType;
    private String specification;
    private String brandId;
    private String brandName;
    private String unit;
    private String unitName;
    /**
     * A boxed Double that stays null until it is set. Unboxing it while null, for example in count
     * * getSalesPrice(), throws NullPointerException, so a price of 0 and no price are different
     * cases.
     */
    private Double salesPrice;
    private String storeId;

    public int getCount() { return count; }
    public String getStoreSgId() { return storeSgId; }
    public void setStoreSgId(String storeSgId) { this.storeSgId = storeSgId; }
    public String getSgName() { return sgName; }
    public void setSgName(String sgName) { this.sgName = sgName; }
    public String getSgCode() { return sgCode; }
    public void setSgCode(String sgCode) { this.sgCode = sgCode; }
    public String getSgType() { return sgType; }
    public void setSgType(String sgType) { this.sgType = sgType; }
    public String getSpecification() { return specification; }
    public void setSpecification(String specification) { this.specification = specification; }
    public String getBrandId() { return brandId; }
    public void setBrandId(String brandId) { this.brandId = brandId; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String brandName) { this.brandName = brandName; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getUnitName() { return unitName; }
    public void setUnitName(String unitName) { this.unitName = unitName; }
    public Double getSalesPrice() { return salesPrice; }
    public void setSalesPrice(Double salesPrice) { this.salesPrice = salesPrice; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
}
