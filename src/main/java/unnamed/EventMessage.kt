package unnamed

/**
 * EventBus 通用消息：type 区分事件
 */
class EventMessage(val type: Int)
