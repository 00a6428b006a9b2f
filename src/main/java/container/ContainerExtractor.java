package container;

import extractor.Extractor;

/** Extracts the tracks of a media container file. */
public final class ContainerExtractor implements Extractor {
}
