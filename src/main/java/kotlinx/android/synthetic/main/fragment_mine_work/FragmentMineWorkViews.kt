// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_mine_work
package kotlinx.android.synthetic.main.fragment_mine_work

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Fragment.clEmpty: View get() = requireView().findViewById(R.id.clEmpty)
val Fragment.rvWork: RecyclerView get() = requireView().findViewById(R.id.rvWork)
val Fragment.tvDelete: TextView get() = requireView().findViewById(R.id.tvDelete)
val Fragment.tvEmpty: TextView get() = requireView().findViewById(R.id.tvEmpty)
