package com.draremex.zhiyao.utils;

public class GoodsUtil {

    /**
     * No goods carry disabled items in this app: the current goods id is never set, so nothing is
     * disabled.
     */
    public static boolean isDisable(int goodsId, int index) {
        return false;
    }
}
