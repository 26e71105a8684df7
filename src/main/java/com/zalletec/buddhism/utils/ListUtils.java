/*
 * Null-tolerant list helpers: a null list counts as size 0, and so as empty.
 */
package com.zalletec.buddhism.utils;

import java.util.List;

public class ListUtils {

    public static <V> int getSize(List<V> list) {
        return list == null ? 0 : list.size();
    }

    public static <V> boolean isEmpty(List<V> list) {
        return getSize(list) == 0;
    }
}
