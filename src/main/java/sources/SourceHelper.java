/*
 * Declares only the listener through which errors of prepared media sources are passed on.
 */
package sources;

/** Prepares media sources and tells its listener of their errors. */
public final class SourceHelper {

    /** Hands an error to the listener p. */
    public interface Listener {
        void onError(Object p);
    }
}
