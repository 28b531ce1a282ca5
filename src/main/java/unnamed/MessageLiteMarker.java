/*
 * Declares an empty subtype of MessageBase with no members.
 */
package unnamed;

public interface MessageLiteMarker extends unnamed.MessageBase {
}
