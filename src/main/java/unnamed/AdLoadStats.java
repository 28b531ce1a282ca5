package unnamed;

/** The sequence numbers of the SDK's ad load reports, counted from the start of the process. */
public final class AdLoadStats {
    private static final SequenceCounter COUNTER = new SequenceCounter();

    private AdLoadStats() {
    }

    public static long getLoadSequence() {
        return COUNTER.nextNumber();
    }
}
