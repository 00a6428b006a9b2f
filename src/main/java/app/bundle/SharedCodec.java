/*
 * Serves two unrelated readers through one class. PercentageRating's CREATOR uses it to restore a
 * rating from a bundle, and FRAME_TRANSFORM lets ReportJson.readArray turn each JSON frame object
 * into a StackTraceElement. Names may come in any order, and a repeated name keeps its last value.
 */
package app.bundle;

import android.os.Bundle;
import android.util.JsonReader;

import json.ReportJson;

import player.Bundleable;
import player.PercentageRating;

import java.io.IOException;

/** Restores a percentage rating from a bundle, and reads a stack frame from JSON. */
public final class SharedCodec implements Bundleable.Creator, ReportJson.Transform {

    /**
     * Holds no state, so one shared instance serves every array read.
     */
    public static final SharedCodec FRAME_TRANSFORM = new SharedCodec();

    /** The percentage is under key "1"; -1 (unrated) when missing. */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return new PercentageRating(bundle.getFloat("1", -1.0F));
    }

    /** Reads one frame object: class, method, file and line; missing ones read as "", "", null and -1. */
    @Override
    public Object readFromJson(JsonReader reader) throws IOException {
        String className = "";
        String method = "";
        String file = null;
        int line = -1;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "class":
                    className = reader.nextString();
                    break;
                case "method":
                    method = reader.nextString();
                    break;
                case "file":
                    file = reader.nextString();
                    break;
                case "line":
                    line = reader.nextInt();
                    break;
                default:
                    // Skips an unknown name's whole value, nested or not, so the reader stays
                    // positioned on the next name.
                    reader.skipValue();
                    break;
            }
        }
        // Must follow the loop so the reader leaves this object and the array reader can move on
        // to the next element.
        reader.endObject();
        return new StackTraceElement(className, method, file, line);
    }
}
