package player;

/** A user rating of a piece of media. */
public abstract class Rating implements Bundleable {
}
