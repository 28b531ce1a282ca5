package unnamed

/**
 * 新人礼包弹窗事件
 */
class GiftEvent(val type: Int = 0)
