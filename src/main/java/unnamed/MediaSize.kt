package unnamed

/** 媒体的宽高与时长（毫秒） */
class MediaSize(val width: Int, val height: Int, val duration: Long)
