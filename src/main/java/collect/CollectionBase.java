/*
 * Supplies the growth rule that builders use when their backing array must be enlarged.
 */
package collect;

/** The base of the fixed collections. */
public abstract class CollectionBase {

    /** Fills the array of a fixed collection, growing it as needed. */
    public abstract static class Builder {

        /** Returns a capacity of at least minCapacity, growing oldCapacity by half and one. */
        public static int expandedCapacity(int oldCapacity, int minCapacity) {
            // For example, old 10 grows to 10 + 5 + 1 = 16; if minCapacity is 20, then 20 is
            // returned instead.
            int grown = oldCapacity + (oldCapacity >> 1) + 1;
            return grown < minCapacity ? minCapacity : grown;
        }
    }
}
