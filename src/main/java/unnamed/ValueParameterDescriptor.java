/*
 * Declares an empty interface with nothing for implementers to supply.
 */
package unnamed;

public interface ValueParameterDescriptor {
}
