package unnamed

import android.app.Activity

/** Revokes the user's consent to the privacy policy: the stored consent is cleared and the app closes. */
object AgreementRevoker {
    fun checkActivity(activity: Activity) {
        AppCore.revokePrivacy()
        activity.finishAffinity()
    }
}
