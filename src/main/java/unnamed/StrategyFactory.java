package unnamed;

/**
 * Builds the loader cache (channel) of one ad slot, sized by the weight its strategy gives it.
 */
public interface StrategyFactory {
    AdChannel createStrategy(String adSlotId);

    int computeWeight(String adSlotId);
}
