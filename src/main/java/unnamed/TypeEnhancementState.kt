/*
 * Holds boolean flags plus optional qualifier states that qualifierFor picks from by variance. All
 * fields are private vals, so instances never change, and makeNullable returns an altered copy
 * instead. The companion exposes prebuilt states, and several of them use DEFAULT or NON_NULL_SKIP
 * as their fallback qualifier.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * inQualifier and invariantQualifier default to defaultQualifier, so passing only defaultQualifier
 * gives the same fallback for every variance.
 */
class TypeEnhancementState(
    private val covariant: Boolean = true,
    private val nullable: Boolean = true,
    private val notNullable: Boolean = false,
    private val mutable: Boolean = false,
    private val forWarning: Boolean = false,
    private val defaultQualifier: TypeEnhancementState? = null,
    private val propagated: Boolean = true,
    private val inQualifier: TypeEnhancementState? = defaultQualifier,
    private val invariantQualifier: TypeEnhancementState? = defaultQualifier,
    private val skipped: Boolean = false
) {

    fun isNullable(): Boolean {
        return nullable
    }

    fun isNotNullable(): Boolean {
        return notNullable
    }

    fun isCovariant(): Boolean {
        return covariant
    }

    fun isPropagated(): Boolean {
        return propagated
    }

    fun isSkipped(): Boolean {
        return skipped
    }

    // Falls back to this state when no qualifier is set for the variance
    fun qualifierFor(effectiveVariance: Variance, isErrorNotWarningMode: Boolean): TypeEnhancementState {
        // When error mode is on and notNullable is set, the variance is ignored and this state is
        // returned. Example: INVARIANT has notNullable true, so qualifierFor(Variance.INVARIANT,
        // true) returns INVARIANT itself. qualifierFor(Variance.INVARIANT, false) returns DEFAULT,
        // because its invariantQualifier took defaultQualifier's value.
        if (!isErrorNotWarningMode || !notNullable) {
            when (effectiveVariance) {
                Variance.IN_VARIANCE -> if (inQualifier != null) return inQualifier
                Variance.INVARIANT -> if (invariantQualifier != null) return invariantQualifier
                else -> if (defaultQualifier != null) return defaultQualifier
            }
        }

        return this
    }

    fun makeNullable(): TypeEnhancementState {
        // The copy keeps every flag and qualifier but forces nullable to true; skipped is not
        // passed, so it takes the default false.
        return TypeEnhancementState(covariant, true, notNullable, mutable, forWarning, defaultQualifier, propagated, inQualifier, invariantQualifier)
    }

    companion object {
        /**
         * Companion properties initialize top to bottom, so DEFAULT and NON_NULL_SKIP must stay
         * above the states that use them as defaultQualifier, or those states would get null.
         */
        @JvmField
        val DEFAULT: TypeEnhancementState = TypeEnhancementState()

        @JvmField
        val NON_NULL_SKIP: TypeEnhancementState = TypeEnhancementState(skipped = true)

        @JvmField
        val COVARIANT: TypeEnhancementState = TypeEnhancementState(nullable = false)

        @JvmField
        val NOT_NULL: TypeEnhancementState = TypeEnhancementState(covariant = false, nullable = false, defaultQualifier = DEFAULT)

        @JvmField
        val NOT_NULL_SKIP: TypeEnhancementState = TypeEnhancementState(covariant = false, nullable = false, defaultQualifier = NON_NULL_SKIP, skipped = true)

        @JvmField
        val COVARIANT_DEFAULT: TypeEnhancementState = TypeEnhancementState(covariant = false, nullable = true, defaultQualifier = DEFAULT)

        @JvmField
        val WARNING: TypeEnhancementState = TypeEnhancementState(mutable = true, defaultQualifier = DEFAULT)

        @JvmField
        val WARNING_QUALIFIER: TypeEnhancementState = TypeEnhancementState(mutable = true, defaultQualifier = DEFAULT, propagated = false)

        @JvmField
        val INVARIANT: TypeEnhancementState = TypeEnhancementState(covariant = false, nullable = false, notNullable = true, defaultQualifier = DEFAULT)
    }

}
