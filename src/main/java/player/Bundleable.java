/*
 * Marks restorable objects; each type supplies a Creator that rebuilds it from a Bundle.
 */
package player;

import android.os.Bundle;

/** An object that can be restored from a bundle. */
public interface Bundleable {

    /** Restores an object from a bundle. */
    interface Creator {
        Bundleable fromBundle(Bundle bundle);
    }
}
