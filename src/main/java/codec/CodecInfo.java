/*
 * Holds a codec's name, fixed when it is constructed.
 */
package codec;

/** A codec found on the device. */
public final class CodecInfo {

    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
