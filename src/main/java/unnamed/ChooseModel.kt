package unnamed

/** 图库可选的媒体类型 */
object ChooseModel {
    const val ALL = 0
    const val IMAGE = 1

    @JvmStatic
    fun ofImage(): Int = IMAGE
}
