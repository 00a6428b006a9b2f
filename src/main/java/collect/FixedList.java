package collect;

import java.util.AbstractList;

/** A list that cannot be changed. */
public abstract class FixedList<E> extends AbstractList<E> {

    public static final ListIteratorBase<Object> EMPTY_ITERATOR = new ListIteratorBase<>();
}
