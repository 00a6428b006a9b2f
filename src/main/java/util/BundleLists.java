/*
 * Turns a list of bundles into a fixed-size list of objects by running the given creator over each
 * bundle in order.
 */
package util;

import android.os.Bundle;

import collect.ArrayFixedList;

import player.Bundleable;

import java.util.List;

/** Restores lists of objects from lists of bundles. */
public final class BundleLists {

    /** Restores each bundle with the creator, or returns defaultList when the list is missing. */
    public static List<?> fromBundleList(Bundleable.Creator creator, List<Bundle> bundles, List<?> defaultList) {
        // A null list returns the default untouched, while an empty list gives an empty result
        // instead.
        if (bundles == null) {
            return defaultList;
        }
        // The array is sized once from the list, and its items keep the order of the bundles.
        Object[] items = new Object[bundles.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = creator.fromBundle(bundles.get(i));
        }
        return new ArrayFixedList<>(items);
    }
}
