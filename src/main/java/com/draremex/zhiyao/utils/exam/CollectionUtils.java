/*
 * Deduplicates through a HashSet, rewriting the caller's list in place in hash order, and also
 * returns a separate ArrayList copy.
 */
package com.draremex.zhiyao.utils.exam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CollectionUtils  {
    /*
    去掉list中重复的元素
    */
    public static List removeDuplicate(List<?> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return new ArrayList(h);
    }
}
