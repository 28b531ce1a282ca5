package unnamed;

/**
 * What an ad chain tells the waterfall that observes it: the kind of event, the chain it comes from and the price it reached.
 */
public class AdEvent {
    public final String type;
    public AbstractAdChain source;
    public double price;

    public AdEvent(String type) {
        this.type = type;
    }
}
