package unnamed;

/**
 * Holds one public volatile long, so a write by one thread is visible to later reads by others.
 */
public class SequenceNumberHolder {
    public volatile long sequenceNumber;

    public SequenceNumberHolder(long init) {
        this.sequenceNumber = init;
    }
}
