/*
 * Models Java types as a sealed hierarchy of arrays, object types named by internal name, and
 * primitives. String form comes from TypeRenderer. The companion holds eight shared primitive
 * instances.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

sealed class JavaType {

	override fun toString() = TypeRenderer.render(this)

	/**
	 * Arrays nest by wrapping another JavaType, so int[][] is ArrayType(ArrayType(intType)).
	 */
	class ArrayType(val elementType: JavaType) : JavaType()


	class ObjectType(val internalName: String) : JavaType()
	/**
	 * The primitive is nullable, so an instance may carry none.
	 */
	class PrimitiveType(val primitiveType: JvmPrimitiveType?) : JavaType()

	companion object Accessors {
		val booleanType = PrimitiveType(JvmPrimitiveType.BOOLEAN)
		val charType = PrimitiveType(JvmPrimitiveType.CHAR)
		val byteType = PrimitiveType(JvmPrimitiveType.BYTE)
		val shortType = PrimitiveType(JvmPrimitiveType.SHORT)
		val intType = PrimitiveType(JvmPrimitiveType.INT)
		val floatType = PrimitiveType(JvmPrimitiveType.FLOAT)
		val longType = PrimitiveType(JvmPrimitiveType.LONG)
		val doubleType = PrimitiveType(JvmPrimitiveType.DOUBLE)
	}
}
