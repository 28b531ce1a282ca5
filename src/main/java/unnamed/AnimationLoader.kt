package unnamed

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask

/** Loads a Lottie animation from the app's assets; onLoaded gets it once it is parsed (a missing file gives nothing). */
object AnimationLoader {
    fun load(context: Context, assetName: String) = Loading(LottieCompositionFactory.fromAsset(context, assetName))

    class Loading(private val task: LottieTask<LottieComposition>) {
        fun onLoaded(block: (LottieComposition) -> Unit) {
            task.addListener { block(it) }
            task.addFailureListener { it.printStackTrace() }
        }
    }
}
