/*
 * Mutable holder of ten ad-state fields, with getters and setters, value-based equals and hashCode
 * over all ten, and a labelled toString. equals and hashCode both read the fields through the
 * getters in the same order, so any two objects that compare equal produce the same hash. Every
 * field is settable, so changing one after the object is stored as a key in a hash-based
 * collection changes its hash and can make it unfindable.
 */
package unnamed;

// Every method times itself and prints the elapsed milliseconds once a fixed threshold is passed.
public class AdStateInfo {

    /**
     * Zero until setTimestamp is called; it is the first field compared in equals and the first
     * hashed in hashCode.
     */
    private long timestamp;

    /**
     * A long like timestamp, so hashCode folds its high and low 32 bits together instead of
     * dropping the high half.
     */
    private long size;

    private int priority;

    private int index;

    private String name;

    private AdResult2 config;

    /**
     * The only volatile field: a write through setActive on one thread is visible to a later
     * isActive on another, which the other fields do not guarantee.
     */
    private volatile boolean active;

    private boolean enabled;

    private boolean loaded;

    /**
     * Defaults to 0; it is the last primitive added in hashCode, just before the two reference
     * fields.
     */
    private int count;

    public int getPriority() {
        // The start time is taken before the field read and the end time after it, so elapsed
        // covers only the read itself.
        long currentTimeMillis = System.currentTimeMillis();
        int value = priority;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            // Concatenating with an empty string turns the long into a String; no label is printed
            // with it.
            System.out.println(elapsed + "");
        }
        return value;
    }

    public int getIndex() {
        long currentTimeMillis = System.currentTimeMillis();
        int value = index;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Stores any int without a range check, negatives included; the value takes part in equals and
     * hashCode.
     */
    public void setIndex(int index) {
        long currentTimeMillis = System.currentTimeMillis();
        this.index = index;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isLoaded() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = loaded;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public void setLoaded(boolean loaded) {
        long currentTimeMillis = System.currentTimeMillis();
        // Plain write, with no memory-visibility guarantee across threads, unlike setActive.
        this.loaded = loaded;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    public void setActive(boolean active) {
        long currentTimeMillis = System.currentTimeMillis();
        // Volatile write; see the field for what it guarantees.
        this.active = active;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isActive() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = active;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * True for any AdStateInfo, subclasses included, and false for null, because instanceof
     * rejects null. equals calls it on the other object, so a subclass that overrides it can
     * refuse equality in both directions.
     */
    public boolean canEqual(Object other) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = other instanceof AdStateInfo;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = enabled;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public String getName() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = name;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Null is accepted: equals treats two null names as equal, and hashCode substitutes 43 for a
     * null name.
     */
    public void setName(String name) {
        long currentTimeMillis = System.currentTimeMillis();
        this.name = name;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    public long getSize() {
        long currentTimeMillis = System.currentTimeMillis();
        long value = size;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Any long is stored unchecked; hashCode folds it the same way as timestamp.
     */
    public void setSize(long size) {
        long currentTimeMillis = System.currentTimeMillis();
        this.size = size;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    public void setEnabled(boolean enabled) {
        long currentTimeMillis = System.currentTimeMillis();
        this.enabled = enabled;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    public void setCount(int count) {
        long currentTimeMillis = System.currentTimeMillis();
        this.count = count;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    public long getTimestamp() {
        long currentTimeMillis = System.currentTimeMillis();
        long value = timestamp;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public AdResult2 getConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        AdResult2 value = config;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * No range check; any int, including negatives, is stored and later hashed as is.
     */
    public void setPriority(int priority) {
        long currentTimeMillis = System.currentTimeMillis();
        this.priority = priority;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the given reference, not a copy; equals compares it later through AdResult2's own
     * equals.
     */
    public void setConfig(AdResult2 config) {
        long currentTimeMillis = System.currentTimeMillis();
        this.config = config;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Any long is accepted, zero and negatives included.
     */
    public void setTimestamp(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        this.timestamp = timestamp;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
    }

    public int getCount() {
        long currentTimeMillis = System.currentTimeMillis();
        int value = count;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    @Override
    public String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        // Alternates StringDecoder.decode results with each getter's value, timestamp first and
        // count last; a null name or config shows as the text null through Java string
        // concatenation.
        String value = StringDecoder.decode("") + getTimestamp() + StringDecoder.decode("") + getSize() + StringDecoder.decode("") + getPriority() + StringDecoder.decode("") + getIndex() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getConfig() + StringDecoder.decode("") + isActive() + StringDecoder.decode("") + isEnabled() + StringDecoder.decode("") + isLoaded() + StringDecoder.decode("") + getCount() + StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    @Override
    public int hashCode() {
        long currentTimeMillis = System.currentTimeMillis();
        // Starts at 1 and multiplies by 59 before adding each field, so field order matters:
        // swapping the priority and index values changes the hash.
        int result = 1;
        final long $timestamp = this.getTimestamp();
        // Example: timestamp 4294967297 (0x100000001) shifted right 32 gives 1, XOR gives
        // 0x100000000, and the int cast keeps the low 32 bits, 0.
        result = result * 59 + (int) ($timestamp >>> 32 ^ $timestamp);
        final long $size = this.getSize();
        result = result * 59 + (int) ($size >>> 32 ^ $size);
        result = result * 59 + this.getPriority();
        result = result * 59 + this.getIndex();
        // Booleans add 79 for true and 97 for false. With every number 0 and active false, the
        // trace is 59, 3481, 205379, 12117361, then 12117361*59+97 = 714924396.
        result = result * 59 + (this.isActive() ? 79 : 97);
        // From here the products exceed int range and wrap around as Java defines, so the hash
        // stays deterministic.
        result = result * 59 + (this.isEnabled() ? 79 : 97);
        result = result * 59 + (this.isLoaded() ? 79 : 97);
        result = result * 59 + this.getCount();
        final Object $name = this.getName();
        // A null name adds 43 without calling hashCode on it; config follows the same rule.
        result = result * 59 + ($name == null ? 43 : $name.hashCode());
        final Object $config = this.getConfig();
        result = result * 59 + ($config == null ? 43 : $config.hashCode());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same object: equal without reading any field.
        if (o == this) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        // Rejects null and any object that is not an AdStateInfo.
        if (!(o instanceof AdStateInfo)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        final AdStateInfo other = (AdStateInfo) o;
        // Asks the other object rather than this one, which keeps equals symmetric with subclasses
        // that override canEqual.
        if (!other.canEqual((Object) this)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // Primitive fields are compared before the two reference fields, and the first difference
        // returns false.
        if (this.getTimestamp() != other.getTimestamp()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (this.getSize() != other.getSize()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (this.getPriority() != other.getPriority()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (this.getIndex() != other.getIndex()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (this.isActive() != other.isActive()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (this.isEnabled() != other.isEnabled()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (this.isLoaded() != other.isLoaded()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (this.getCount() != other.getCount()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        // Null-safe: two null names are equal, one null and one non-null are not, and otherwise
        // String.equals decides.
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        final Object this$config = this.getConfig();
        final Object other$config = other.getConfig();
        // The same null rule for config, with AdResult2's equals deciding when config is not null.
        if (this$config == null ? other$config != null : !this$config.equals(other$config)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538006856L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006856L) {
            System.out.println(elapsed + "");
        }
        // Reached only when all ten fields match, the same ten that hashCode reads.
        return true;
    }
}
