package transport;

/** The encoding of the events sent, by name. */
public final class Encoding {

    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
