package unnamed

/** The user's login state (the token the app holds) and which screen is in front. */
object AppState {
    val token: String
        get() = ApiEndpoints.token

    @JvmStatic
    fun isLoggedIn(): Boolean = token.isNotEmpty()

    @JvmStatic
    fun currentState(): String = FeatureFlags.currentActivityName()
}
