/*
 * Reports one goods entry's stock with its name, brand, specification and unit. The stock number
 * is kept as text, so it must be parsed before any arithmetic.
 */
package com.bellavan.erpmodel.bean;

/** The stock of a goods. */
public class Erp_InventoryBean {
    private String sgName;
    private String stockNum;
    private String brandName;
    private String specification;
    private String unitName;

    public String getSgName() { return sgName; }
    public String getStockNum() { return stockNum; }
    public String getBrandName() { return brandName; }
    public String getSpecification() { return specification; }
    public String getUnitName() { return unitName; }
}
