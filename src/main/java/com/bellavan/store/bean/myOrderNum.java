package com.bellavan.store.bean;

/** How many orders the garage has in one status. */
public class myOrderNum {
    private String status;
    private String count;

    public String getStatus() { return status; }
    public String getCount() { return count; }
}
