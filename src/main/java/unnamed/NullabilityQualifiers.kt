/*
 * Picks a single nullability qualifier from a set of qualifiers and an element's own qualifier,
 * and builds `TypeQualifiers` from the result. `choose` has two modes. With `ignoreInSupertypes`
 * it prefers `low` over `high`, and a non-null own qualifier wins. Otherwise it merges the own
 * qualifier into the set and keeps a result only when exactly one value remains.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

fun <T : Any> Set<T>.choose(low: T, high: T, mostSpecific: T?, ignoreInSupertypes: Boolean): T? {

    if (ignoreInSupertypes) {
        val configured = when {
            contains(low) -> low
            contains(high) -> high
            else -> null
        }
        return when {
            // For example, a set of {`NOT_NULL`, `NULLABLE`} with own qualifier `NULLABLE` gives
            // configured `NOT_NULL`, and the result is null.
            configured == low && mostSpecific == high -> null
            mostSpecific == null -> configured
            else -> mostSpecific
        }
    }

    // The own qualifier joins the set before one is picked from it
    val qualifiers = if (mostSpecific != null)
        (this + mostSpecific).toSet()
    else
        this
    // The result is null on conflict or emptiness. {`NOT_NULL`} with `NULLABLE` yields two values,
    // so null. An empty set with a null own qualifier also yields null.
    return qualifiers.singleOrNull()
}

fun Set<NullabilityQualifier>.chooseNullabilityQualifier(
    qualifier: NullabilityQualifier?,
    ignoreInSupertypes: Boolean
): NullabilityQualifier? =
    if (qualifier != NullabilityQualifier.FORCE_FLEXIBILITY)
        /**
         * `FORCE_FLEXIBILITY` is returned without consulting the set at all.
         */
        choose(NullabilityQualifier.NOT_NULL, NullabilityQualifier.NULLABLE, qualifier, ignoreInSupertypes)
    else
        NullabilityQualifier.FORCE_FLEXIBILITY

fun createJavaTypeQualifiers(
    nullabilityQualifier: NullabilityQualifier?,
    mutabilityQualifier: MutabilityQualifier?,
    isHeadTypeConstructor: Boolean,
    forWarning: Boolean
): TypeQualifiers = if (forWarning && nullabilityQualifier == NullabilityQualifier.NOT_NULL) {
    // The third flag is true only for a `NOT_NULL` qualifier built for a warning.
    TypeQualifiers(nullabilityQualifier, mutabilityQualifier, true, isHeadTypeConstructor)
} else
    TypeQualifiers(nullabilityQualifier, mutabilityQualifier, false, isHeadTypeConstructor)

fun TypeContext.hasEnhancedNullability(type: TypeRef): Boolean =
    hasAnnotation(type, AnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
