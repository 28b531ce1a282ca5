/*
 * Declares no methods; any class can implement it without extra code.
 */
package unnamed;

public interface PrimitiveTypeSource {
}
