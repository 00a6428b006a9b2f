/*
 * Declares a callback that derives a device-type string from an untyped context object.
 */
package platform;

/** Reports the versions of the libraries and the device they run on. */
public final class LibraryVersions {

    /** Reads a version string from the context p. */
    public interface VersionExtractor {
        String getDeviceType(Object p);
    }
}
