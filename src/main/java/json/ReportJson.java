/*
 * Reads JSON arrays of report objects, hands each element to a Transform such as
 * SharedCodec.FRAME_TRANSFORM, and collects the results into a FrameList.
 */
package json;

import android.util.JsonReader;

import report.FrameList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads crash reports from JSON. */
public final class ReportJson {

    /** Reads one object of a report from JSON. */
    public interface Transform {
        Object readFromJson(JsonReader reader) throws IOException;
    }

    /** Reads the next value as text: a string, or a number as written. */
    public static Object readValue(JsonReader reader) throws IOException {
        return reader.nextString();
    }

    /** Reads an array, each element with the transform. */
    public static FrameList readArray(JsonReader reader, Transform transform) throws IOException {
        List<Object> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // Each transform call must consume exactly one element, or the loop loses its place in
            // the array.
            items.add(transform.readFromJson(reader));
        }
        // An empty array yields an empty FrameList.
        reader.endArray();
        return new FrameList(items);
    }
}
