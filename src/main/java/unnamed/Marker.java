package unnamed;

/**
 * An empty marker that extends from {@link MessageBase}.
 */
public interface Marker extends MessageBase {
}
