/*
 * Aliases kotlin.time.Duration and converts it to whole or fractional counts of a unit.
 */
package unnamed

import kotlin.time.DurationUnit

typealias Duration = kotlin.time.Duration

fun Duration.convertDelta(unit: DurationUnit): Long = toLong(unit)

fun Duration.convertDeltaDouble(unit: DurationUnit): Double = toDouble(unit)
