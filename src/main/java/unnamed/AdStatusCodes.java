/*
 * Shared integer constants: a fallback error code and an enabled flag.
 */
package unnamed;

public class AdStatusCodes {
	public static final int DEFAULT_ERROR = -999;
	public static final int ENABLED = 1;
}
