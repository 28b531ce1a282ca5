/*
 * Aliases Kotlin's internal type marker as TypeRef and asks whether a type bears an annotation
 * given by its qualified name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

typealias TypeRef = KotlinTypeMarker

interface TypeContext {
    fun hasAnnotation(type: TypeRef, fqName: FqName): Boolean
}
