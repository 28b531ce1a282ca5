/*
 * An interface without members, so implementing it demands nothing.
 */
package unnamed;

public interface BooleanSource {
}
