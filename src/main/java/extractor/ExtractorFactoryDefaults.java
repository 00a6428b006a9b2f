/*
 * Gives factories a default for the URI-aware call. uri and responseHeaders are never read; the
 * result is whatever createExtractors returns.
 */
package extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/** The default extractor choice for a URI and its response headers. */
public final class ExtractorFactoryDefaults {

    /** Returns the factory's fallback set, the extractors of createExtractors(). */
    public static Extractor[] createFor(ExtractorFactory factory, Uri uri, Map<String, List<String>> responseHeaders) {
        return factory.createExtractors();
    }
}
