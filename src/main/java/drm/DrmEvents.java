/*
 * Declares a no-argument callback that delivers a single event.
 */
package drm;

/** The events of a DRM session. */
public final class DrmEvents {

    /** Sends one event to its listener. */
    public interface Sender {
        void send();
    }
}
