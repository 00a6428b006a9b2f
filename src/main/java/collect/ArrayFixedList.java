/*
 * Reads elements straight from the array given at construction, without copying, so size and
 * contents follow that array.
 */
package collect;

/** A fixed list backed by an array. */
public final class ArrayFixedList<E> extends FixedList<E> {

    /**
     * A shared empty list; get on it always throws ArrayIndexOutOfBoundsException.
     */
    public static final ArrayFixedList<Object> EMPTY = new ArrayFixedList<>(new Object[0]);

    private final Object[] array;

    public ArrayFixedList(Object[] array) {
        this.array = array;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) array[index];
    }

    @Override
    public int size() {
        return array.length;
    }
}
