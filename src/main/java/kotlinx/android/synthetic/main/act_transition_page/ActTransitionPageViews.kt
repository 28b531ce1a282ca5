// Stand-in for the kotlin-android-extensions synthetic properties of layout act_transition_page
package kotlinx.android.synthetic.main.act_transition_page

import android.app.Activity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R

val Activity.clContinue: ConstraintLayout get() = findViewById(R.id.clContinue)
val Activity.tvCountTime: TextView get() = findViewById(R.id.tvCountTime)
