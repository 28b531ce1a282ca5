package unnamed

/**
 * 页面切换事件：在栈顶页面展示插屏
 */
class ChangeEvent
