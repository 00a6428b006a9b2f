/*
 * Sorts map entries with Integer keys by their String values alone, so entries with equal values
 * compare as equal whatever their keys.
 */
package com.example.customvideoplayer;

import java.util.Comparator;
import java.util.Map;

public final class BucketComparators {
    public static final Comparator<Map.Entry<Integer, String>> BY_VALUE =
            (a, b) -> a.getValue().compareTo(b.getValue());
}
