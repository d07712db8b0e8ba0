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
     * @return a new list holding the collection's elements in its order; an empty list for null.
     */
    public static <T> ArrayList<T> newArrayList(Collection<? extends T> collection) {
        return collection == null ? new ArrayList<>() : new ArrayList<>(collection);
    }
}
