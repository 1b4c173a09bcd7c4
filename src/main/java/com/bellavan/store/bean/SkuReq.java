package com.bellavan.store.bean;

import java.util.ArrayList;
import java.util.List;

/** Asks for the SKU of a goods with one value chosen per property. */
public class SkuReq {
    private String goodsId;
    private List<SkuReqItem> spData = new ArrayList<>();

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public List<SkuReqItem> getSpData() { return spData; }

    /** A property and its chosen value. */
    public static class SkuReqItem {
        private String key;
        private String value;

        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
}
