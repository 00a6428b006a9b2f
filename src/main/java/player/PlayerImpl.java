package player;

/** The player's implementation. */
public final class PlayerImpl {

    /** The event flag under which a player error is sent to the listeners. */
    public static final int FLAG = 11;
}
