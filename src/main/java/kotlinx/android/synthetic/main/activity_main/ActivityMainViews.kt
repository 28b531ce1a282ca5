// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_main
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout

val Activity.viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.llChangeHair: LinearLayout get() = findViewById(R.id.llChangeHair)
val Activity.vChangeHair: View get() = findViewById(R.id.vChangeHair)
val Activity.imgChangeHairHint: ImageView get() = findViewById(R.id.imgChangeHairHint)
