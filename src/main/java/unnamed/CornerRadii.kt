package unnamed

/**
 * 四个角各自的圆角半径（px）
 */
class CornerRadii(val topLeft: Int, val topRight: Int, val bottomLeft: Int, val bottomRight: Int)
