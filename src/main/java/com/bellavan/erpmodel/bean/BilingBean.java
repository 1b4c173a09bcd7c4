/*
 * Holds one String value, nr, readable directly or through accessors.
 */
package com.bellavan.erpmodel.bean;

public class BilingBean {
    public String nr;

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }
}
