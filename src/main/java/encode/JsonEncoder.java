package encode;

/** Writes report objects as JSON. */
public final class JsonEncoder {
}
