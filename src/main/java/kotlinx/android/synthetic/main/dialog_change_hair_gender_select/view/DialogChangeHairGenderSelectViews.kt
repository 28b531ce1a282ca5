// Stand-in for the kotlin-android-extensions synthetic properties of layout dialog_change_hair_gender_select
package kotlinx.android.synthetic.main.dialog_change_hair_gender_select.view

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.ivMan: TextView get() = findViewById(R.id.ivMan)
val View.ivWoman: TextView get() = findViewById(R.id.ivWoman)
