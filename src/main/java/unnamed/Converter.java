/*
 * Single-method contract mapping one Object to another, usable as a lambda target.
 */
package unnamed;

public interface Converter {
    Object convert(Object input);
}
