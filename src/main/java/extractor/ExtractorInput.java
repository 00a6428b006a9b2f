/*
 * Defines how an extractor pulls bytes. Full reads either fill the requested range or signal the
 * end of input, and peeks leave the bytes to be read again.
 */
package extractor;

import java.io.IOException;

/**
 * The bytes an extractor reads, handed in by the library's caller.
 */
public interface ExtractorInput {

    /**
     * Reads length bytes into target at offset, or returns false when the input ends before the
     * first byte and allowEndOfInput is set. An input that ends anywhere else throws EOFException.
     */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void readFully(byte[] target, int offset, int length) throws IOException;

    /**
     * Like readFully, but the bytes stay to be read again.
     */
    void peekFully(byte[] target, int offset, int length) throws IOException;
}
