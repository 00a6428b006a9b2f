package stream;

import extractor.Extractor;

/** Extracts an elementary audio stream. */
public final class AudioStreamExtractor implements Extractor {
}
