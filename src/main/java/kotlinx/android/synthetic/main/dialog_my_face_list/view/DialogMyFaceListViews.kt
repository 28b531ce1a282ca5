package kotlinx.android.synthetic.main.dialog_my_face_list.view

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.mine.MinePictureListView

val View.minePicList: MinePictureListView get() = findViewById(R.id.minePicList)
val View.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val View.tvEdit: TextView get() = findViewById(R.id.tvEdit)
val View.tvSet: TextView get() = findViewById(R.id.tvSet)
