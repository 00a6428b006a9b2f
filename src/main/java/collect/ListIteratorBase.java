package collect;

/** The type of FixedList.EMPTY_ITERATOR, which BundleCodec reads and calls nothing on. */
public class ListIteratorBase<E> {
}
