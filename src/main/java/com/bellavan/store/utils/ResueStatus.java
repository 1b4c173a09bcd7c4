/*
 * Maps a rescue status code string to its display label with a string switch.
 */
package com.bellavan.store.utils;

public class ResueStatus {
    public static String ResueStatusCheck(String status) {

        // This is the default for codes not listed, including 7 and 8, so unknown statuses yield
        // an empty label rather than an error.
        String resueStatus = "";
        // A switch on a null String throws NullPointerException, so status must be non-null.
        switch (status) {
            case "1":
                resueStatus = "司机已发起";
                break;
            case "2":
                resueStatus = "修配厂已接单";
                break;
            case "3":
                resueStatus = "修配厂已拒绝";
                break;
            case "4":
                resueStatus = "等待司机付款";
                break;
            case "5":
                resueStatus = "修配厂已收款";
                break;
            case "6":
                resueStatus = "司机已取消";
                break;
            case "9":
                resueStatus = "已完结";
                break;
            case "10":
                resueStatus = "客服回访";
                break;
            case "11":
                resueStatus = "客服派遣";
                break;
        }

        return resueStatus;
    }
}
