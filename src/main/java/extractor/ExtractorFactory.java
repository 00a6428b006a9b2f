package extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/** Makes the extractors that may parse a media file. */
public interface ExtractorFactory {

    /** Returns the extractors to try on any media. */
    Extractor[] createExtractors();

    /** Returns the extractors to try on the media at uri, served with responseHeaders. */
    Extractor[] createExtractorsFor(Uri uri, Map<String, List<String>> responseHeaders);
}
