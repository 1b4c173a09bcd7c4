/*
 * Describes one mall order: its id and code, an integer status, the order total, its goods lines
 * and the delivery address. The order and both nested types implement Serializable, so writing an
 * order out with Java serialization carries its lines and address with it, provided the runtime
 * list in orderItemDtoList is serializable too. Every value except status is a string, prices
 * included, so any arithmetic needs parsing first.
 */
package com.bellavan.store.bean;

import java.io.Serializable;
import java.util.List;

/** A mall order with its goods and delivery address. */
public class OrderItem implements Serializable {
    private String orderId;
    private String orderCode;
    /**
     * An int field reads as 0 when no value was ever set, so a missing status cannot be told apart
     * from a status of 0.
     */
    private int status;
    private String totalPrice;
    private List<OrderItemDto> orderItemDtoList;
    private GsOrderAddress gsOrderAddress;

    public String getOrderId() { return orderId; }
    public String getOrderCode() { return orderCode; }
    public int getStatus() { return status; }
    public String getTotalPrice() { return totalPrice; }
    public List<OrderItemDto> getOrderItemDtoList() { return orderItemDtoList; }
    public GsOrderAddress getGsOrderAddress() { return gsOrderAddress; }

    /** A goods line of the order. */
    public static class OrderItemDto implements Serializable {
        private String goodsName;
        private String img;
        private String skuName;
        private String totalPrice;
        private String skuCount;

        public String getGoodsName() { return goodsName; }
        public String getImg() { return img; }
        public String getSkuName() { return skuName; }
        public String getTotalPrice() { return totalPrice; }
        public String getSkuCount() { return skuCount; }
    }

    /** Where the order is delivered. */
    public static class GsOrderAddress implements Serializable {
        private String receiverName;
        private String phone;
        private String provinceName;
        private String cityName;
        private String address;

        public String getReceiverName() { return receiverName; }
        public String getPhone() { return phone; }
        public String getProvinceName() { return provinceName; }
        public String getCityName() { return cityName; }
        public String getAddress() { return address; }
    }
}
