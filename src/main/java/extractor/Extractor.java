package extractor;

/**
 * A media container parser. The parsing itself is done by the implementations.
 */
public interface Extractor {
}
