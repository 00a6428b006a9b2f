/*
 * A plain mutable holder for four caller-set strings; nothing is checked, so any of them may be
 * null.
 */
package com.example.customvideoplayer;

/**
 * A video row, or a folder cell: its path, the name shown, the duration text and the count text.
 */
public class VideoItem {
    public String path;
    public String name;
    public String duration;
    public String total;

    public VideoItem(String path, String name, String duration, String total) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.total = total;
    }
}
