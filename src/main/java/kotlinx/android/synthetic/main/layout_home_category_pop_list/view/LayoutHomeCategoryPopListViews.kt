package kotlinx.android.synthetic.main.layout_home_category_pop_list.view

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.nex3z.flowlayout.FlowLayout

val View.listHomeCategoryPop: FlowLayout get() = findViewById(R.id.listHomeCategoryPop)
