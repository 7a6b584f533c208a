package com.rensatra.ics.utils;

import java.util.List;

/**
 * Copies the elements of the given type out of an untyped array (e.g. an Object[] intent extra)
 * into a typed list.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    /** Appends the elements of src that are of the given type; null src adds nothing. */
    public static <T> void addAll(List<T> target, Object[] src, Class<T> type) {
        // Only src is checked; a null target with a non-empty src throws.
        if (src == null) {
            return;
        }
        for (Object o : src) {
            // isInstance is false for null, so null elements and elements of other types are
            // skipped.
            if (type.isInstance(o)) {
                target.add(type.cast(o));
            }
        }
    }

    /** Same as addAll. */
    public static <T> void fillList(List<T> target, Object[] src, Class<T> type) {
        addAll(target, src, type);
    }

    /** Same as addAll; returns the target list. */
    public static <T> List<T> appendToList(List<T> target, Object[] src, Class<T> type) {
        addAll(target, src, type);
        return target;
    }
}
