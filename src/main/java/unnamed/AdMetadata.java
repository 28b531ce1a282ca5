/*
 * Holds the descriptive data of one ad: text, image, landing and deeplink addresses, owner,
 * category, slot and request ids, a source tag and a retry count, each kept in a private field
 * behind a getter and a setter. Every accessor does its single read or write inside the same
 * timing wrapper, which prints only when the measured time passes a fixed threshold. Because the
 * class is abstract, it is used only through subclasses. Fields start null, or zero for
 * retryCount, and setters store their arguments as given with no checks, so the last write wins.
 */
package unnamed;

public abstract class AdMetadata {
    /**
     * Free-form tag kept as given; nothing in this class reads or interprets it except
     * getSourceTag.
     */
    private String sourceTag;

    /**
     * Unbounded int: setRetryCount accepts negatives, and only that setter ever changes it.
     */
    private int retryCount;

    /**
     * Assigned only by setRequestId; no constructor here fills it in.
     */
    private String requestId;

    private String title;

    private String description;

    /**
     * Image, landing and deeplink addresses are plain Strings; this class does no parsing or
     * format check on them.
     */
    private String imageUrl;

    private String landingUrl;

    private String ownerName;

    private String category;

    private String deeplinkUrl;

    private String adSlotId;

    /**
     * Reads the clock, stores the slot id and reads the clock again. It prints the difference with
     * a trailing ms) only when that exceeds the fixed threshold. Nothing is returned or thrown, so
     * the timing never changes what is stored.
     */
    public void setAdSlotId(String adSlotId) {
        long enter = System.currentTimeMillis();
        this.adSlotId = adSlotId;
        {
            long exit = System.currentTimeMillis();
            {
                // Both readings come from the wall clock, so a clock adjustment between them can
                // give a negative duration, which simply fails the comparison.
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * Uses the same store-then-time pattern as setAdSlotId; passing null clears any earlier
     * deeplink rather than being ignored.
     */
    public void setDeeplinkUrl(String deeplinkUrl) {
        long enter = System.currentTimeMillis();
        this.deeplinkUrl = deeplinkUrl;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * Overwrites the landing address outright; getLandingUrl hands back this exact reference.
     */
    public void setLandingUrl(String landingUrl) {
        long enter = System.currentTimeMillis();
        this.landingUrl = landingUrl;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * Description text is stored without trimming or length limits, so it passes through
     * unchanged.
     */
    public void setDescription(String description) {
        long enter = System.currentTimeMillis();
        this.description = description;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * Replaces the owner name on every call; writing the current value again just repeats the
     * write.
     */
    public void setOwnerName(String ownerName) {
        long enter = System.currentTimeMillis();
        this.ownerName = ownerName;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * The field is copied into a local before the timing check so that the return comes last. It
     * yields null until setRequestId has run.
     */
    public String getRequestId() {
        long enter = System.currentTimeMillis();
        String result = requestId;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    /**
     * Returns whatever setOwnerName last stored, or null on a fresh instance.
     */
    public String getOwnerName() {
        long enter = System.currentTimeMillis();
        String result = ownerName;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    /**
     * Stores the tag with the same timing wrapper; the tag has no effect on any other field.
     */
    public void setSourceTag(String sourceTag) {
        long enter = System.currentTimeMillis();
        this.sourceTag = sourceTag;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * Returns the category as stored; no default is substituted when it was never set.
     */
    public String getCategory() {
        long enter = System.currentTimeMillis();
        String result = category;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    /**
     * Keeps the image address as given, with the same timing wrapper; later calls overwrite it.
     */
    public void setImageUrl(String imageUrl) {
        long enter = System.currentTimeMillis();
        this.imageUrl = imageUrl;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * Returns 0 on a fresh instance because int fields default to zero, so zero cannot tell an
     * unset count from a real one.
     */
    public int getRetryCount() {
        long enter = System.currentTimeMillis();
        int result = retryCount;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    public String getImageUrl() {
        long enter = System.currentTimeMillis();
        String result = imageUrl;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    /**
     * Follows the same copy, time and return sequence as the other getters.
     */
    public String getTitle() {
        long enter = System.currentTimeMillis();
        String result = title;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    public String getDeeplinkUrl() {
        long enter = System.currentTimeMillis();
        String result = deeplinkUrl;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    /**
     * Returns the source tag exactly as setSourceTag last set it.
     */
    public String getSourceTag() {
        long enter = System.currentTimeMillis();
        String result = sourceTag;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    /**
     * Replaces the category with no check against any allowed set of values.
     */
    public void setCategory(String category) {
        long enter = System.currentTimeMillis();
        this.category = category;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    public String getLandingUrl() {
        long enter = System.currentTimeMillis();
        String result = landingUrl;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    /**
     * Returns the stored description reference, which is null if setDescription never ran or was
     * given null.
     */
    public String getDescription() {
        long enter = System.currentTimeMillis();
        String result = description;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }


    public void setTitle(String title) {
        long enter = System.currentTimeMillis();
        this.title = title;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * Stores any int, negatives included. Counting attempts means the caller must get, add and
     * set, and that sequence is not atomic if an instance is shared across threads.
     */
    public void setRetryCount(int retryCount) {
        long enter = System.currentTimeMillis();
        this.retryCount = retryCount;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * Uses the same timing wrapper for the request id write; the previous id is discarded.
     */
    public void setRequestId(String requestId) {
        long enter = System.currentTimeMillis();
        this.requestId = requestId;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
    }


    /**
     * Returns the slot id stored by setAdSlotId, or null on a fresh instance.
     */
    public String getAdSlotId() {
        long enter = System.currentTimeMillis();
        String result = adSlotId;
        {
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006857L) {
                    System.out.println(duration + "ms)");
                }
            }
        }
        return result;
    }

}
