/*
 * A read-only list view over the frames list passed in. It is not copied, so later changes to that
 * list show through.
 */
package report;

import java.util.AbstractList;
import java.util.List;

/** The stack frames of a thread in a crash report. */
public final class FrameList extends AbstractList<Object> {

    private final List<Object> frames;

    public FrameList(List<Object> frames) {
        this.frames = frames;
    }

    @Override
    public Object get(int index) {
        return frames.get(index);
    }

    @Override
    public int size() {
        return frames.size();
    }
}
