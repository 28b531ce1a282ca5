/*
 * Both open methods can be overridden and go through one private helper that builds an ACTION_VIEW
 * intent for the URL.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the user agreement and the privacy policy pages. */
open class AgreementService {
    open fun openUserAgreement(context: Context) = open(context, AppSettings.getLocalizedUserAgreementUrl())

    open fun openPrivacyAgreement(context: Context) = open(context, AppSettings.getLocalizedPolicyUrl())

    private fun open(context: Context, url: String) {
        // An empty URL opens nothing. NEW_TASK lets a non-Activity context start the activity.
        if (url.isEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
