// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_hair_change_make_result
package kotlinx.android.synthetic.main.activity_hair_change_make_result

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R

val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.imageView: ImageView get() = findViewById(R.id.imageView)
val Activity.ivWxShared: ImageView get() = findViewById(R.id.ivWxShared)
val Activity.ivDyShared: ImageView get() = findViewById(R.id.ivDyShared)
val Activity.ivKsShared: ImageView get() = findViewById(R.id.ivKsShared)
val Activity.llMain: LinearLayout get() = findViewById(R.id.llMain)
val Activity.llSave: LinearLayout get() = findViewById(R.id.llSave)
