/*
 * Holds a version as an int array whose first three slots are major, minor and patch, with -1
 * standing for a missing slot. Equality needs the same runtime class and equal components,
 * trailing parts included. The ordering checks look only at major, minor and patch.
 */
package unnamed

abstract class Version(vararg numbers: Int) {
    companion object
    val parts = numbers

    val major = parts.getOrNull(0) ?: -1
    val minor = parts.getOrNull(1) ?: -1

    private val patch = parts.getOrNull(2) ?: -1

    private val extra: List<Int> =
        if (parts.size > 3) parts.asList().subList(3, parts.size).toList()
        else emptyList()

    override fun equals(other: Any?) =
        other != null && this::class.java == other::class.java &&
                major == (other as Version).major &&
                minor == other.minor &&
                patch == other.patch &&
                extra == other.extra

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extra.hashCode()
        return result
    }

    /**
     * Output stops at the first -1. Parts (1, -1, 3) print as "1", and an empty array prints
     * "unknown".
     */
    override fun toString() =
        parts.takeWhile { it != -1 }.let { if (it.isEmpty()) "unknown" else it.joinToString(".") }

    /**
     * Example: 1.2.3 compared against (1, 2, 0) reaches the patch step, 3 >= 0, so the result is
     * true.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int) =
        when {
            this.major > major -> true
            this.major < major -> false
            this.minor > minor -> true
            this.minor < minor -> false
            else -> this.patch >= patch
        }

    public fun isAtLeast(version: Version) =
        isAtLeast(version.major, version.minor, version.patch)

    fun isAtMost(major: Int, minor: Int, patch: Int) =
        when {
            this.major < major -> true
            this.major > major -> false
            this.minor < minor -> true
            this.minor > minor -> false
            else -> this.patch <= patch
        }

    /**
     * Under major 0 the minors must match exactly. Otherwise the majors must match and our minor
     * may be higher, so 1.3 is compatible with our 1.5 but 1.6 is not.
     */
    fun isCompatibleWith(ourVersion: Version): Boolean {
        if (major == 0) {
            return ourVersion.major == 0 && minor == ourVersion.minor
        }
        return major == ourVersion.major && minor <= ourVersion.minor
    }
}
