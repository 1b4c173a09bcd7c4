/*
 * Holds the detail of one goods: detail and long image URL lists, main image, title and subtitle,
 * three price strings, sale and collect counts, whether the user has collected it, and the
 * properties its SKUs are chosen by. All values are strings or lists of strings, with getters
 * only.
 */
package com.bellavan.store.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A goods' detail: pictures, prices, collection state and the properties its SKUs are chosen by. */
public class ProductInfo implements Serializable {
    private String goodsId;
    private List<String> goodsDetailImageUrlList;
    private ArrayList<String> goodsLongImageUrlList;
    private String title;
    private String subTitle;
    private String showPrice;
    private String goodsMainImageUrl;
    private String price;
    private String specialPrice;
    private String saleCount;
    private String collectCount;
    private String isCollect;
    /**
     * One entry per property with its possible values; picking one value from each gives what a
     * SkuReq sends, one key and value per property.
     */
    private List<SpuSkuPropertyValue> list;

    public String getGoodsId() { return goodsId; }
    public List<String> getGoodsDetailImageUrlList() { return goodsDetailImageUrlList; }
    public ArrayList<String> getGoodsLongImageUrlList() { return goodsLongImageUrlList; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getShowPrice() { return showPrice; }
    public String getGoodsMainImageUrl() { return goodsMainImageUrl; }
    public String getPrice() { return price; }
    public String getSpecialPrice() { return specialPrice; }
    public String getSaleCount() { return saleCount; }
    public String getCollectCount() { return collectCount; }
    public String getIsCollect() { return isCollect; }
    public List<SpuSkuPropertyValue> getList() { return list; }
}
