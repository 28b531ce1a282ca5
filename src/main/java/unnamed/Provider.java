/*
 * Marker subtype of MessageBase that declares nothing of its own.
 */
package unnamed;

public interface Provider extends MessageBase{}
