package com.bellavan.store.bean;

/** A repair project the garage can choose as its speciality. */
public class Major {
    private String majorProjectCode;
    private String majorProjectName;

    public String getMajorProjectCode() { return majorProjectCode; }
    public String getMajorProjectName() { return majorProjectName; }
}
