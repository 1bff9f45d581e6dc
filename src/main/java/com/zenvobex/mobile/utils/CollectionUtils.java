/*
 * Null-tolerant emptiness check, so callers need no separate null test.
 */
package com.zenvobex.mobile.utils;

import java.util.Collection;

public class CollectionUtils {

    /**
     * null or no element
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
