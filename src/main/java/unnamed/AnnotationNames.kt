/*
 * Exposes the Kotlin reflection library's fully qualified name of the enhanced-nullability
 * annotation as one constant.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.name.FqName

object AnnotationNames {
    val ENHANCED_NULLABILITY_ANNOTATION: FqName = JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION
}
