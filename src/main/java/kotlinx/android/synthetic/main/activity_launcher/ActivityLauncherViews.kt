// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_launcher
package kotlinx.android.synthetic.main.activity_launcher

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar

val Activity.progressLaunch: LaunchProgressBar get() = findViewById(R.id.progressLaunch)
