package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Ties the loading dialog that matting shows to the editing page: it goes when the page goes. */
object MattingDialogHelper {
    fun setup(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) LoadingHelper.dismiss()
        })
    }
}
