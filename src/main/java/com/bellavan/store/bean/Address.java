/*
 * Holds one delivery address of the garage: the receiver, the phone, the province and city by name
 * and id, and the street address. It has read-only getters and is Serializable, so it fits in an
 * Intent or Bundle.
 */
package com.bellavan.store.bean;

import java.io.Serializable;

/** A delivery address of the garage. */
public class Address implements Serializable {
    private String garageReceiveGoodsAddressId;
    private String receiverName;
    private String phone;
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String address;

    public String getGarageReceiveGoodsAddressId() { return garageReceiveGoodsAddressId; }
    public String getReceiverName() { return receiverName; }
    public String getPhone() { return phone; }
    public String getProvinceName() { return provinceName; }
    public String getProvinceId() { return provinceId; }
    public String getCityName() { return cityName; }
    public String getCityId() { return cityId; }
    public String getAddress() { return address; }
}
