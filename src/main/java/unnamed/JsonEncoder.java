package unnamed;

/**
 * One step of reading an ad network's object graph: whether a class is skipped, and what the object holds.
 */
public interface JsonEncoder<T> {
    boolean isExcluded(Class<?> type);

    T encode(Object object, Class<?> clazz) throws Exception;
}
