package com.draremex.zhiyao.utils;

public class NumberUtil {

    /**
     * The heading number of a material, e.g. 1 gives "1" (callers add "、").
     */
    public static String formatNumber(int number) {
        return String.valueOf(number);
    }
}
