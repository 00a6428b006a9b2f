/*
 * Holds the flags, kept as given, from which a stream's payload readers are to be made.
 */
package stream;

/** Makes the readers of a stream's payloads, as its flags say. */
public final class PayloadReaderFactory {

    public final int flags;

    public PayloadReaderFactory(int flags) {
        this.flags = flags;
    }
}
