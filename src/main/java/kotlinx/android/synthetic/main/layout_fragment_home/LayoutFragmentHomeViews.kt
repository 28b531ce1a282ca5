package kotlinx.android.synthetic.main.layout_fragment_home

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout

val Fragment.clNoNetRoot: ConstraintLayout get() = requireView().findViewById(R.id.clNoNetRoot)
val Fragment.imgHomeMore: View get() = requireView().findViewById(R.id.imgHomeMore)
val Fragment.tbHome: MinAbleTabLayout get() = requireView().findViewById(R.id.tbHome)
val Fragment.vpHome: ViewPager2 get() = requireView().findViewById(R.id.vpHome)
val Fragment.categoryPopLayout: CategoryPopLayout get() = requireView().findViewById(R.id.categoryPopLayout)
