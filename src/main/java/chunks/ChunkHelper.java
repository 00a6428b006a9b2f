/*
 * Declares the callback through which a selection and its event flags reach a listener.
 */
package chunks;

import util.EventFlags;

/** Loads media chunks and tells its listener what was selected. */
public final class ChunkHelper {

    /** Told of each selection with the events that came with it. */
    public interface Listener {
        void onSelected(Object p, EventFlags flags);
    }
}
