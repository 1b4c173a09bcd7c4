package com.zendadex.lib.util;

import java.math.BigDecimal;

public class DoubleUtile {
    /** A price as text with two decimals: "35.5" gives "35.50"; text that is no number is returned as it is. */
    public static String StringFormatPrice(String price) {
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return price;
        }
    }
}
