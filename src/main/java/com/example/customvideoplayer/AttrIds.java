/*
 * Holds two fixed arrays of integer attribute identifiers, one with nine entries and one with one.
 */
package com.example.customvideoplayer;

public final class AttrIds {

    public static final int[] ATTRS_MULTI = {2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788,
            2130969789, 2130969790};
    public static final int[] ATTRS_SINGLE = {2130968954};
}
