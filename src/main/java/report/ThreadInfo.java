/*
 * Holds one thread of a crash report: its name, an importance number and its frames, all fixed at
 * construction.
 */
package report;

/** A thread in a crash report. */
public final class ThreadInfo {

    public final String name;
    public final int importance;
    public final FrameList frames;

    public ThreadInfo(String name, int importance, FrameList frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
