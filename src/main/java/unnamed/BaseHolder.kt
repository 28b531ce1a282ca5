package unnamed

/**
 * 单例持有者的基类
 */
open class BaseHolder
