// Stand-in for the kotlin-android-extensions synthetic properties of layout layout_fragment_mine
package kotlinx.android.synthetic.main.layout_fragment_mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.mine.MinePictureListView

val Fragment.clAbout: View get() = requireView().findViewById(R.id.clAbout)
val Fragment.clGrantVip: View get() = requireView().findViewById(R.id.clGrantVip)
val Fragment.clMineStyle: View get() = requireView().findViewById(R.id.clMineStyle)
val Fragment.clMineWork: View get() = requireView().findViewById(R.id.clMineWork)
val Fragment.clSetting: View get() = requireView().findViewById(R.id.clSetting)
val Fragment.ivMessage: ImageView get() = requireView().findViewById(R.id.ivMessage)
val Fragment.minePicList: MinePictureListView get() = requireView().findViewById(R.id.minePicList)
val Fragment.tvGrantVip: TextView get() = requireView().findViewById(R.id.tvGrantVip)
val Fragment.tvMineEdit: TextView get() = requireView().findViewById(R.id.tvMineEdit)
val Fragment.tvVipDes: TextView get() = requireView().findViewById(R.id.tvVipDes)
val Fragment.tv_vip_card_title: TextView get() = requireView().findViewById(R.id.tv_vip_card_title)
val Fragment.viewHasMessage: View get() = requireView().findViewById(R.id.viewHasMessage)
