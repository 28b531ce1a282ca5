/*
 * Renders a type as a JVM descriptor: arrays recurse after '[', objects become L plus the internal
 * name plus ';', and a null primitive gives 'V'.
 */
package unnamed

object TypeRenderer {
    fun render(type: JavaType): String = when (type) {
        is JavaType.ArrayType -> "[" + render(type.elementType)
        is JavaType.ObjectType -> "L" + type.internalName + ";"
        is JavaType.PrimitiveType -> type.primitiveType?.desc ?: "V"
    }
}
