package unnamed;

public interface BidResultCheck<T> extends ValueProvider<T> {
    boolean isReady();
}
