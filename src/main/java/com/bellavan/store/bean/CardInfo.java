/*
 * Holds a garage bank card's id, card name, number and bank name, all read-only. It is
 * Serializable for passing in an Intent or Bundle.
 */
package com.bellavan.store.bean;

import java.io.Serializable;

/** A bank card the garage is paid on. */
public class CardInfo implements Serializable {
    private String garageBankCardId;
    private String bankCardName;
    private String bankCardNo;
    private String bankName;

    public String getGarageBankCardId() { return garageBankCardId; }
    public String getBankCardName() { return bankCardName; }
    public String getBankCardNo() { return bankCardNo; }
    public String getBankName() { return bankName; }
}
