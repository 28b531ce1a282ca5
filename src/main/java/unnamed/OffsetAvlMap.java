package unnamed;

/**
 * A map from longs to values. It is immutable. Methods return a new map, and do not
 * change the original. It is implemented with a size-balanced binary tree, where each key is
 * stored relative to the key of its parent.
 * @param <V> The type of the values associated with the keys.
 */
public final class OffsetAvlMap<V> {

    /**
     * The empty map.
     */
    public static final OffsetAvlMap<Object> EMPTY = new OffsetAvlMap<>();

    private final int size;
    private final long key;
    private final V value;
    private final OffsetAvlMap<V> left;
    private final OffsetAvlMap<V> right;

    private OffsetAvlMap() {
        size = 0;
        key = 0;
        value = null;
        left = null;
        right = null;
    }

    private OffsetAvlMap(long key, V value, OffsetAvlMap<V> left, OffsetAvlMap<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        this.size = left.size + 1 + right.size;
    }

    /**
     * Create a new version of this node with new left and right children.
     * @param newLeft The new left child.
     * @param newRight The new right child.
     * @return A new map, or this map if no changes were needed.
     */
    private OffsetAvlMap<V> withChildren(OffsetAvlMap<V> newLeft, OffsetAvlMap<V> newRight) {
        return newLeft == left && newRight == right ? this : balance(key, value, newLeft, newRight);
    }

    /**
     * Create a new tree with the given root entry and children balanced.
     * @param key The key to the root node.
     * @param value The value, corresponding to the root node.
     * @param left The new left child.
     * @param right The new right child.
     * @param <V> The type of value.
     * @return A new, balanced tree.
     */
    private static <V> OffsetAvlMap<V> balance(long key, V value, OffsetAvlMap<V> left,
            OffsetAvlMap<V> right) {
        int leftSize = left.size;
        int rightSize = right.size;
        if (leftSize + rightSize > 1) {
            if (leftSize >= rightSize * 5) {
                OffsetAvlMap<V> leftLeft = left.left;
                OffsetAvlMap<V> leftRight = left.right;
                if (leftRight.size < leftLeft.size * 2) {
                    return new OffsetAvlMap<>(left.key + key, left.value, leftLeft, new
                            OffsetAvlMap<>(-left.key, value, leftRight.withKey(leftRight.key +
                            left.key), right));
                } else {
                    OffsetAvlMap<V> leftRightLeft = leftRight.left;
                    OffsetAvlMap<V> leftRightRight = leftRight.right;
                    return new OffsetAvlMap<>(left.key + leftRight.key + key, leftRight.value, new
                            OffsetAvlMap<>(-leftRight.key, left.value, leftLeft,
                            leftRightLeft.withKey(leftRightLeft.key + leftRight.key)), new
                            OffsetAvlMap<>(-left.key - leftRight.key, value, leftRightRight
                            .withKey(leftRightRight.key + leftRight.key + left.key), right));
                }
            } else if (rightSize >= leftSize * 5) {
                OffsetAvlMap<V> rightLeft = right.left;
                OffsetAvlMap<V> rightRight = right.right;
                if (rightLeft.size < rightRight.size * 2) {
                    return new OffsetAvlMap<>(right.key + key, right.value, new
                            OffsetAvlMap<>(-right.key, value, left, rightLeft.withKey(rightLeft
                            .key + right.key)), rightRight);
                } else {
                    OffsetAvlMap<V> rightLeftLeft = rightLeft.left;
                    OffsetAvlMap<V> rightLeftRight = rightLeft.right;
                    return new OffsetAvlMap<>(rightLeft.key + right.key + key, rightLeft.value, new
                            OffsetAvlMap<>(-rightLeft.key - right.key, value, left, rightLeftLeft
                            .withKey(rightLeftLeft.key + rightLeft.key + right.key)), new
                            OffsetAvlMap<>(-rightLeft.key, right.value, rightLeftRight.withKey
                            (rightLeftRight.key + rightLeft.key), rightRight));
                }
            }
        }
        return new OffsetAvlMap<>(key, value, left, right);
    }

    /**
     * Create a new map that has this tree's left and right subtrees, but with a different key.
     * @param key The new key to this tree's root node.
     * @return A new OffsetAvlMap, or this map if no changes were needed.
     */
    private OffsetAvlMap<V> withKey(long key) {
        return size == 0 || key == this.key ? this : new OffsetAvlMap<>(key, value, left, right);
    }

    /**
     * Gets the key of the smallest entry of this tree, relative to the parent of this tree.
     * @return The sum of the keys along the leftmost path of this tree.
     */
    private long sumKeys() {
        return left.size == 0 ? key : left.sumKeys() + key;
    }

    /**
     * Creates a new map with the value associated with the given key removed.
     * @param key   The key to remove.
     * @return A new map, or this map if no changes were needed.
     */
    public OffsetAvlMap<V> remove(long key) {
        if (size == 0) {
            return this;
        }
        if (key < this.key) {
            return withChildren(left.remove(key - this.key), right);
        }
        if (key > this.key) {
            return withChildren(left, right.remove(key - this.key));
        }
        OffsetAvlMap<V> left2 = left;
        OffsetAvlMap<V> right2 = right;
        if (left2.size == 0) {
            return right2.withKey(right2.key + this.key);
        }
        if (right2.size == 0) {
            return left2.withKey(left2.key + this.key);
        }
        // The smallest entry of the right subtree takes the place of this node.
        long newKey = right2.sumKeys() + this.key;
        V newValue = right.get(newKey - this.key);
        OffsetAvlMap<V> newRight = right.remove(newKey - this.key);
        return balance(newKey, newValue, left2.withKey(left2.key + this.key - newKey),
                newRight.withKey(newRight.key + this.key - newKey));
    }

    /**
     * Creates a new map with the new key and value being added.
     * @param key   The key to put into the map.
     * @param value The value to associate with the key.
     * @return A new map that is similar to this one but with the new key added.
     */
    public OffsetAvlMap<V> put(long key, V value) {
        if (size == 0) {
            return new OffsetAvlMap<>(key, value, this, this);
        }
        if (key < this.key) {
            return withChildren(left.put(key - this.key, value), right);
        }
        if (key > this.key) {
            return withChildren(left, right.put(key - this.key, value));
        }
        return value == this.value ? this : new OffsetAvlMap<>(key, value, left, right);
    }

    /**
     * Gets the value associated with the given key.
     * @param key The key to look for.
     * @return The value associated with the given key, or null if there is none.
     */
    public V get(long key) {
        if (size == 0) {
            return null;
        }
        if (key < this.key) {
            return left.get(key - this.key);
        }
        if (key > this.key) {
            return right.get(key - this.key);
        }
        return value;
    }
}
