package media.ebml;

/**
 * Receives the elements that EbmlReader reads.
 */
public interface ElementHandler {
}
