package com.taltelin.mobile.util.app;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Helpers for collections.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * @return true when the collection is null or holds nothing.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * @return a new list holding the elements in their order; an empty list for null.
     */
    public static <T> ArrayList<T> newArrayList(Iterable<? extends T> elements) {
        ArrayList<T> list = new ArrayList<>();
        if (elements != null) {
            for (T element : elements) {
                list.add(element);
            }
        }
        return list;
    }
}
