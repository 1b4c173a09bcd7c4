package com.bellavan.store.bean;

/** A goods entry the garage has collected: the fields of a goods entry of the lists. */
public class Collection extends HotSale {
}
