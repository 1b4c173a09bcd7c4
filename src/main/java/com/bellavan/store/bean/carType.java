package com.bellavan.store.bean;

/** A car type of the dictionary. */
public class carType {
    private String code;
    private String value;

    public String getCode() { return code; }
    public String getValue() { return value; }
}
