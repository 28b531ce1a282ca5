package unnamed

/**
 * “我的照片”列表变化；isChanged 为新增照片
 */
class MinePictureChangeEvent(val isChanged: Boolean = false)
