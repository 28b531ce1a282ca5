// Stand-in for the kotlin-android-extensions synthetic properties of layout dialog_retain_for_close
package kotlinx.android.synthetic.main.dialog_retain_for_close

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvMessage: TextView get() = findViewById(R.id.tvMessage)
val View.tvExit: TextView get() = findViewById(R.id.tvExit)
val View.tvRetain: TextView get() = findViewById(R.id.tvRetain)
