/*
 * Gives channel-based yes/no answers by comparing AppCore's channel ID with configured values,
 * with fixed strings from StringDecoder, or with numeric ranges. Nothing is cached: every method
 * reads the channel ID and config again on each call. ChannelPolicy.isAllowed combines
 * isChannelMatchA and isNumericCodeValid in that order, so a config match wins over the numeric
 * rule. Each method measures its own run time and prints it only when it exceeds a fixed
 * threshold.
 */
package unnamed;

/**
 * 渠道匹配检测器
 * <p>
 * 功能说明：
 * 1. 检测应用渠道ID是否与配置匹配
 * 2. 支持多种渠道匹配规则
 */
public class ChannelChecker2 {
    
    /**
     * 检查渠道ID是否匹配（方式1）
     * 
     * @return true=匹配，false=不匹配
     */
    public static boolean isChannelMatchA() {
        long start = System.currentTimeMillis();
        // If the channel ID is null, the equals call below throws NullPointerException. A null
        // expected value simply yields false. A null config throws on getChannel.
        String channelId = AppCore.getChannelId();
        String expected = AppCore.getConfig().getChannel();
        
        if (channelId.equals(expected)) {
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return true;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007027L) {
            System.out.println(end + "ms)");
        }
        return false;
    }
    
    /**
     * 检查渠道ID是否匹配（方式2）
     * 
     * @return true=匹配，false=不匹配
     */
    public static boolean isChannelMatchB() {
        long start = System.currentTimeMillis();
        String channelId = AppCore.getChannelId();
        // Unlike isChannelMatchA, the channel ID is compared with the config's reward key, not its
        // channel.
        String expected = AppCore.getConfig().getRewardKey();
        
        if (channelId.equals(expected)) {
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return true;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007027L) {
            System.out.println(end + "ms)");
        }
        return false;
    }
    
    /**
     * 检查渠道ID是否为数字且在有效范围内
     * 
     * 功能：
     * 1. 将渠道ID解析为数字，无法解析时按 0 处理
     * 2. 数字在 61-72、97-100 之间或为 45、95、104 时有效
     * 
     * @return true=有效，false=无效
     */
    public static boolean isNumericCodeValid() {
        long start = System.currentTimeMillis();
        String channelId = AppCore.getChannelId();
        String channelStr = channelId;
        int value = 0;
        
        // parseInt throws on null, empty, non-digit or out-of-int-range text, and every such case
        // becomes 0. Since 0 lies outside every accepted value, unparsable IDs return false. For
        // example, "63" parses to 63 and returns true, "abc" becomes 0 and returns false, and
        // "101" returns false.
        try {
            value = Integer.parseInt(channelStr);
        } catch (Exception e) {
            value = 0;
        }
        
        if (value >= 61 && value <= 72) {
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return true;
        }
        
        if (value >= 97 && value <= 100) {
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return true;
        }
        
        // These three single values are accepted besides the two ranges. Negative numbers such as
        // "-45" parse to -45 and are rejected.
        if (value == 45 || value == 95 || value == 104) {
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return true;
        }
        
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007027L) {
            System.out.println(end + "ms)");
        }
        return false;
    }
    
    /**
     * 检查当前渠道ID是否等于固定渠道值
     * 
     * @return true=相等，false=不相等
     */
    public static boolean isPrimaryChannel() {
        long start = System.currentTimeMillis();
        String channelId = AppCore.getChannelId();
        // The comparison value is decoded again on every call. A null channel ID throws
        // NullPointerException.
        String fixedChannel = StringDecoder.decode("AAw=");
        
        if (channelId.equals(fixedChannel)) {
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return true;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007027L) {
            System.out.println(end + "ms)");
        }
        return false;
    }
    
    /**
     * 组合渠道检查
     */
    public static class ChannelPolicy {
        
        /**
         * 组合检查
         * 
         * 功能：
         * 1. 渠道匹配（方式1）时返回 true
         * 2. 否则渠道ID为有效数字编码时返回 false，其余返回 true
         * 
         * @return 检查结果
         */
        public static boolean isAllowed() {
            long start = System.currentTimeMillis();
            String channelId = AppCore.getChannelId();
            
            // 尝试解析为数字
            int value = 0;
            try {
                value = Integer.parseInt(channelId);
            } catch (Exception e) {
                value = 0;
            }
            
            // 检查渠道是否匹配
            boolean matchA = ChannelChecker2.isChannelMatchA();
            // The config match is tested first, so a channel equal to the configured channel is
            // allowed even if it is also a valid numeric code. For example, with config channel
            // "63" and channel ID "63", the result is true.
            if (matchA) {
                long end = System.currentTimeMillis() - start;
                if (end > 1737538007027L) {
                    System.out.println(end + "ms)");
                }
                return true;
            }
            
            // 有效的数字编码不允许
            boolean validCode = ChannelChecker2.isNumericCodeValid();
            // Reached only when there is no config match. For example, channel "70" with config
            // channel "x" returns false, while "abc" (parsed to 0, not a valid code) falls through
            // and returns true.
            if (validCode) {
                long end = System.currentTimeMillis() - start;
                if (end > 1737538007027L) {
                    System.out.println(end + "ms)");
                }
                return false;
            }
            
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return true;
        }
        
        /**
         * 检查渠道ID是否匹配配置渠道或固定渠道值
         * 
         * @return true=匹配其一，false=都不匹配
         */
        public static boolean isNotFallback() {
            long start = System.currentTimeMillis();
            String channelId = AppCore.getChannelId();
            String expected = AppCore.getConfig().getChannel();
            // Decodes a different input than isPrimaryChannel, so the two methods compare against
            // separate fixed values.
            String fixedChannel = StringDecoder.decode("AAs=");
            
            // 检查是否为预期渠道
            if (channelId.equals(expected)) {
                // A match on the configured channel returns before the fixed value is tested. The
                // result is the same either way, but the order decides which exit runs.
                long end = System.currentTimeMillis() - start;
                if (end > 1737538007027L) {
                    System.out.println(end + "ms)");
                }
                return true;
            }
            
            // 检查是否为固定渠道值
            if (channelId.equals(fixedChannel)) {
                long end = System.currentTimeMillis() - start;
                if (end > 1737538007027L) {
                    System.out.println(end + "ms)");
                }
                return true;
            }
            
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return false;
        }
        
        /**
         * 检查是否启用
         * 
         * @return 始终为 true
         */
        public static boolean isEnabled() {
            // Reads no channel or config state; only timing runs before it returns true.
            long start = System.currentTimeMillis();
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return true;
        }
        
        /**
         * 检查渠道ID是否匹配奖励密钥或配置的渠道
         * 
         * @return true=匹配其一，false=都不匹配
         */
        public static boolean isMatchedChannel() {
            long start = System.currentTimeMillis();
            String channelId = AppCore.getChannelId();
            // The config is fetched once and used for both comparisons. A null config throws
            // NullPointerException at the first getRewardKey call.
            AdSourceConfig config = AppCore.getConfig();
            
            // 检查是否匹配奖励密钥
            if (channelId.equals(config.getRewardKey())) {
                long end = System.currentTimeMillis() - start;
                if (end > 1737538007027L) {
                    System.out.println(end + "ms)");
                }
                return true;
            }
            
            // 检查是否匹配配置的渠道ID
            if (channelId.equals(config.getChannel())) {
                // Reached only when the reward key did not match; either match alone gives true.
                long end = System.currentTimeMillis() - start;
                if (end > 1737538007027L) {
                    System.out.println(end + "ms)");
                }
                return true;
            }
            
            long end = System.currentTimeMillis() - start;
            if (end > 1737538007027L) {
                System.out.println(end + "ms)");
            }
            return false;
        }
    }
}
