/*
 * currentPosition defaults to the first visible position, stopPrevious forwards to
 * showAdjacentCovers, and the play hooks do nothing unless overridden.
 */
package unnamed

/**
 * 播放列表的宿主：记录每个位置的播放项，决定当前播放的位置
 */
interface PlayListHost {
    val holderMap: HashMap<Int, PlayItemHolder>

    fun getFirstVisiblePosition(): Int

    fun currentPosition(): Int = getFirstVisiblePosition()

    /**
     * 切换播放项前，恢复相邻项的封面
     */
    fun stopPrevious() = showAdjacentCovers()

    fun showAdjacentCovers() {}

    fun onPlayStart() {}

    fun onPlayStop() {}
}
