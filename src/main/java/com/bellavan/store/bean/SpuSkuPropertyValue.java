package com.bellavan.store.bean;

import java.io.Serializable;
import java.util.List;

/** A property of a goods (e.g. colour) and the values it can take. */
public class SpuSkuPropertyValue implements Serializable {
    private String propertyName;
    private List<String> list;

    public String getPropertyName() { return propertyName; }
    public List<String> getList() { return list; }
}
