package kotlinx.android.synthetic.main.dialog_make_result_save_success.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.flAd: FrameLayout get() = findViewById(R.id.flAd)
val View.tvKnow: TextView get() = findViewById(R.id.tvKnow)
