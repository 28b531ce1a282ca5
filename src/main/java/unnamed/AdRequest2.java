/*
 * Describes one request for a loader from the ad pool. Callers get a Builder through Builder.of or
 * FACTORY, set options through either name of each alias pair, and build an immutable AdRequest2
 * that copies the builder's values; later builder changes do not reach it, and one builder can
 * build several requests. The only value stored inverted is consume, kept as keepLoader.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 从广告池取加载器的请求：广告位 key、偏好的聚合商与聚合名、当前加载器及取用方式
 */
public class AdRequest2 {
    /**
     * Method reference to Builder.of, so FACTORY.of(key) returns a fresh builder for that key.
     */
    public static final Factory FACTORY = Builder::of;

    private final String positionKey;
    private final String preferredGroup;
    private final String preferredSource;
    /**
     * Only the reference is copied; the loader itself stays shared and mutable.
     */
    private final AdLoader currentLoader;
    private final boolean keepLoader;
    private final boolean checkBlocked;
    private final boolean allowIdle;

    private AdRequest2(Builder builder) {
        this.positionKey = builder.positionKey;
        this.preferredGroup = builder.preferredGroup;
        this.preferredSource = builder.preferredSource;
        this.currentLoader = builder.currentLoader;
        // consume defaults to false, so a request built without setCacheable keeps the loader,
        // while setCacheable(true) makes isKeepLoader false.
        this.keepLoader = !builder.consume;
        this.checkBlocked = builder.checkBlocked;
        this.allowIdle = builder.allowIdle;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public String getPreferredGroup() {
        return preferredGroup;
    }

    public String getPreferredSource() {
        return preferredSource;
    }

    public AdLoader getCurrentLoader() {
        return currentLoader;
    }

    /** 取出的加载器留在池中（不消费） */
    public boolean isKeepLoader() {
        return keepLoader;
    }

    public boolean isCheckBlocked() {
        return checkBlocked;
    }

    public boolean isAllowIdle() {
        return allowIdle;
    }

    public interface Factory {
        Builder of(String positionKey);
    }

    public static final class Builder {
        private final String positionKey;
        private String preferredGroup;
        private String preferredSource;
        private AdLoader currentLoader;
        private boolean consume;
        private boolean checkBlocked;
        private boolean allowIdle;

        /**
         * positionKey is fixed here and may be null; nothing checks it.
         */
        private Builder(String positionKey) {
            this.positionKey = positionKey;
        }

        public static Builder of(String positionKey) {
            return new Builder(positionKey);
        }

        public Builder setCacheable(boolean consume) {
            this.consume = consume;
            return this;
        }

        /**
         * Same effect as setCacheable: the argument becomes consume.
         */
        public Builder setCacheOnly(boolean consume) {
            return setCacheable(consume);
        }

        public Builder setPrimaryKey(String preferredGroup) {
            this.preferredGroup = preferredGroup;
            return this;
        }

        /**
         * Same field as setPrimaryKey, so the later of the two calls wins.
         */
        public Builder setExcluded(String preferredGroup) {
            return setPrimaryKey(preferredGroup);
        }

        public Builder setSecondaryKey(String preferredSource) {
            this.preferredSource = preferredSource;
            return this;
        }

        /**
         * Same field as setSecondaryKey; the later call wins.
         */
        public Builder setSkipped(String preferredSource) {
            return setSecondaryKey(preferredSource);
        }

        public Builder setLoader(AdLoader currentLoader) {
            this.currentLoader = currentLoader;
            return this;
        }

        public Builder setReuse(boolean checkBlocked) {
            this.checkBlocked = checkBlocked;
            return this;
        }

        /**
         * Writes checkBlocked, like setReuse.
         */
        public Builder setAllowExpired(boolean checkBlocked) {
            return setReuse(checkBlocked);
        }

        public Builder setRetry(boolean allowIdle) {
            this.allowIdle = allowIdle;
            return this;
        }

        /**
         * Writes allowIdle, like setRetry.
         */
        public Builder setFallback(boolean allowIdle) {
            return setRetry(allowIdle);
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }
}
