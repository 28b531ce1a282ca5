package unnamed

/** Names of the face shapes the face-attribute detection reports (its shape type 0..4). */
object FaceShapeHelper {
    private val names = listOf("square", "triangle", "oval", "heart", "round")

    fun getFaceShapeName(faceShape: Int): String = names.getOrElse(faceShape) { "" }
}
