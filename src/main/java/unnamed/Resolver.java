/*
 * Turns an arbitrary item into a T, with a JsonEncoder for T supplied.
 */
package unnamed;

public interface Resolver<T> {
    T convert(Object item, JsonEncoder<T> jsonEncoder);
}
