/*
 * Declares a generic value provider that also reports whether it is ready.
 */
package unnamed;

public interface BidResultCheck<T> extends ValueProvider {
    boolean isReady();
}
