/*
 * Three disk caching choices for images: NONE, AUTOMATIC and ALL.
 */
package unnamed

/**
 * 图片磁盘缓存策略
 */
enum class CacheStrategy {
    NONE,
    AUTOMATIC,
    ALL
}
