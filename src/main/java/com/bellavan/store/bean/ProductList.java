package com.bellavan.store.bean;

/** A goods entry of a search or category result: the fields of a goods entry of the lists. */
public class ProductList extends HotSale {
}
