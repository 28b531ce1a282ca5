/*
 * Draws one face-target tile as stacked layers in a ConstraintLayout: a sample image at the top, a
 * full-width selected border, a small user-photo thumbnail at the bottom end, an unselected border
 * over the sample, and a check icon at the bottom center. Children are added in that order, so
 * later layers paint over earlier ones. After construction only visibility and images change:
 * select and deselect swap the two borders and the check icon, setUserImg reveals the thumbnail
 * and clearUserImage hides it again.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R

import unnamed.DP
import unnamed.DPAsFloat
import unnamed.DPFloat
import unnamed.ImageLoader
import unnamed.StringDecoder

class DualFaceTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val sampleImageView: ImageView
    private val userImageView: ImageView
    private val checkIcon: ImageView
    private val unselectedBorderView: BLView
    private val selectedBorderView: BLView

    init {
        // 容器尺寸设置由外层LinearLayout控制
        // 1. 创建并添加样例图（底层）
        sampleImageView = ImageView(context).apply {
            id = View.generateViewId()
            // With 4dp margins on both sides, the 88dp image fills the 96dp width the bundle gives
            // each tile.
            layoutParams = LayoutParams(88.DP(context), 88.DP(context)).apply {
                setMargins(4.DP(context), 4.DP(context), 4.DP(context), 0)
                // 约束到容器上方
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }

        }
        addView(sampleImageView)

        selectedBorderView = BLView(context).apply {
            // 布局参数：宽设为matchParent
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,  // 高度为0配合dimensionRatio
            ).apply {
                dimensionRatio = StringDecoder.decode("")
            }
            // 背景：1.5dp描边，20dp圆角
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(1.5F.DPFloat(context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(20.DPAsFloat(context))
            }.build()

            // Hidden until select() runs, so a new tile starts out with the unselected look.
            visibility = GONE
        }

        addView(selectedBorderView)

        userImageView = BLImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(42.DP(context), 42.DP(context)).apply {
                // Layout params have no setPadding or background, so inside this block both calls
                // resolve to the image view itself, giving the thumbnail a 2dp inset and a 1.5dp
                // stroked frame.
                setPadding(2.DP(context), 2.DP(context), 2.DP(context), 2.DP(context))
                setMargins(
                    0,
                    0,
                    0,
                    14.DP(context)
                )
                background = DrawableCreator.Builder().apply {
                    setStrokeWidth(1.5F.DPFloat(context))
                    setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                    setCornersRadius(20.DPAsFloat(context))
                }.build()
                // 约束到父容器底部末端
                bottomToBottom = LayoutParams.PARENT_ID
                // Anchored to bottom and end with a 14dp bottom margin, the thumbnail sits in the
                // lower corner, clear of the 10dp-tall check icon below it.
                endToEnd = LayoutParams.PARENT_ID
            }
            visibility = GONE
        }
        addView(userImageView)

        // Same size, margins and top constraints as the sample image, so this 2dp frame with 16dp
        // corners lines up exactly over it.
        unselectedBorderView = BLView(context).apply {
            layoutParams = LayoutParams(88.DP(context), 88.DP(context)).apply {
                setMargins(4.DP(context), 4.DP(context), 4.DP(context), 0)
                // 约束到容器上方
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(2.0F.DPFloat(context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(16.DPAsFloat(context))
            }.build()
            visibility = VISIBLE
        }
        addView(unselectedBorderView)

        checkIcon = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(16.DP(context), 10.DP(context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, (-1).DP(context))
            }
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = GONE

        }
        addView(checkIcon)


    }

    /**
     * 设置样例图片
     * @param url 图片URL
     */
    fun setSampleImg(url: String) {
        // Touches only the bottom sample layer; selection state and the thumbnail stay as they
        // are.
        ImageLoader.load(
            sampleImageView, url, 16.DP(context)
        )
    }

    /**
     * 设置用户自定义图片
     * @param url 图片URL
     */
    fun setUserImg(url: String) {
        ImageLoader.load(
            userImageView, url, 20.DP(context)
        )
        // The thumbnail starts out GONE, so it has to be made visible here along with the load
        // request.
        userImageView.visibility = VISIBLE
    }

    /**
     * 取消选中状态
     * - 显示未选中边框 (2dp)
     * - 隐藏选中边框和勾勾
     */
    fun deselect() {
        // Assigning isSelected also sets the view's framework selected state, which a ViewGroup
        // passes down to its children.
        isSelected = false
        checkIcon.visibility = GONE
        selectedBorderView.visibility = GONE
        unselectedBorderView.visibility = VISIBLE

    }

    /**
     * 选中状态
     * - 显示选中边框 (1.5dp)
     * - 显示勾勾标识
     * - 隐藏未选中边框
     */
    fun select() {
        // These three visibility changes are the exact inverse of deselect(), so the tile always
        // shows exactly one border.
        isSelected = true
        checkIcon.visibility = VISIBLE
        selectedBorderView.visibility = VISIBLE
        unselectedBorderView.visibility = GONE

    }

    fun clearUserImage() {
        // Resource id 0 clears the drawable, and GONE keeps the thumbnail hidden until setUserImg
        // is called again.
        userImageView.setImageResource(0)
        userImageView.visibility = GONE
    }

}
