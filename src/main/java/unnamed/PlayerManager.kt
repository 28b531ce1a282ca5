/*
 * Insertion-ordered set of popups compared by equals; isShowing stays true while any remain, and
 * reset clears them all.
 */
package unnamed

/**
 * 当前打开的弹窗（会盖住广告播放的视图）登记表
 */
object PlayerManager {
    private val popups = LinkedHashSet<Any>()

    fun register(popup: Any) {
        popups.add(popup)
    }

    fun unregister(popup: Any) {
        popups.remove(popup)
    }

    fun isShowing(): Boolean = popups.isNotEmpty()

    fun reset() {
        popups.clear()
    }
}
