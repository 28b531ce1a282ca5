package unnamed

/** The user's VIP state, as the saved user info says. */
object UserState {
    @JvmStatic
    fun isVip(): Boolean = AppSettings.isVip()
}
