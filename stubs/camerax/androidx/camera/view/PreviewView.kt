// Stand-in for androidx.camera.view.PreviewView (CameraX, not served): a plain view with no live camera feed.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
