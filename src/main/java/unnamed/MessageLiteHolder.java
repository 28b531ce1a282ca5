/*
 * Declares an empty subtype of MessageBase with no members.
 */
package unnamed;

public interface MessageLiteHolder extends unnamed.MessageBase {
}
