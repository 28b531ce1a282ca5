/*
 * Drives the hair-change screen's bottom panel through the shared view binding: it switches
 * between a collapsed layout and an expanded horizontal haircut list, restyles the level area for
 * levels 1 to 3, and runs a looping pulse on the start button. Material selection lives in
 * testGroupHolder, and the list's click and bind handlers both read it, so the list redraws from
 * that shared state. Each panel call re-reads FeatureToggle and does nothing when it is off.
 * setupViewByTestGroup must run before expandPanel so that the list has its adapter when models
 * are assigned.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityHairChangeExecHaircutListBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DensityUtils
import unnamed.FeatureToggle
import unnamed.HaircutSelectedDrawable
import unnamed.ImageLoader
import unnamed.StringDecoder

/**
 * 换发页面视图辅助类
 * 用于控制发型列表面板的展开与收起、等级样式切换以及动画效果
 * 
 * @param activity 当前Activity实例
 * @param binding 视图绑定对象，包含所有UI组件引用
 * @param testGroupHolder 测试组持有者，用于管理不同的测试组配置
 */
class ChangeHairViewHelper(
    val activity: FragmentActivity,
    val binding: ActivityHairChangeExecBinding,
    val testGroupHolder: HairChangeExecTestGroupHolder
) {
    /** 当前等级，默认为 1 */
    var level = 1

    /** 面板是否已展开的标识 */
    var panelShown = false
    
    /** 面板收起时的回调函数 */
    var hideCallback: (() -> Unit)? = null

    /** 
     * 功能开关，每次读取时重新判断
     * 控制发型列表面板的显示和交互
     */
    private val featureEnabled: Boolean
        get() = FeatureToggle.isEnabled()

    /**
     * panelShown becomes true only in expandPanel after its guards pass, and false only in
     * collapsePanel.
     */
    fun isPanelShown(): Boolean = panelShown

    /**
     * 开始按钮脉冲动画
     * 创建一个循环的缩放动画，用于吸引用户注意力
     */
    fun startPulseAnimation() {
        // The animator runs 100 → 105 → 100 and each frame divides by 100, so the container scales
        // 1.0 → 1.05 → 1.0 every 1500 ms.
        val animator = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.pulseContainer.scaleX = scale / 100
                binding.pulseContainer.scaleY = scale / 100
            }
        }
        animator.start()
        // With repeatCount INFINITE, the animator stops only at ON_DESTROY. Each call starts and
        // registers a separate animator.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) animator.cancel()
        })
    }

    /**
     * 收起发型列表面板
     * 恢复面板的初始状态，并执行收起回调
     */
    fun collapsePanel() {
        // Returns before touching views when the toggle is off, because setupViewByTestGroup
        // removed the list and collapse button in that case.
        if (!featureEnabled) return
        // There is no panelShown check, so collapsing an already collapsed panel still resets the
        // views and runs hideCallback again.
        panelShown = false
        
        // 隐藏发型列表，恢复默认区域
        binding.rvHaircutList.isVisible = false
        binding.collapsedBottomView.isVisible = true
        binding.collapsedTopView.isVisible = true
        
        // 恢复标题文本
        binding.tvPanelTitle.text = StringDecoder.decode("")
        
        // 隐藏展开状态下的区域
        binding.expandedTopView.isVisible = false
        binding.expandedBottomView.isVisible = false
        binding.collapseButton.isVisible = false
        
        // 执行收起回调
        hideCallback?.invoke()
    }

    /**
     * 展开发型列表面板
     * 显示发型列表区域，并初始化相关组件
     */
    fun expandPanel() {
        if (!featureEnabled) return
        // Repeated expands are no-ops, so the selection is not re-applied and models are not
        // reassigned while the panel is open.
        if (panelShown) return
        panelShown = true
        
        // 切换到发型列表模式
        binding.collapsedTopView.isVisible = false
        binding.collapsedBottomView.isVisible = false
        binding.rvHaircutList.isVisible = true
        binding.expandedTopView.isVisible = true
        binding.expandedBottomView.isVisible = true
        binding.tvPanelTitle.text = StringDecoder.decode("")
        binding.collapseButton.isVisible = true
        
        // 获取当前组的发型素材
        val materials = testGroupHolder.getMaterials(testGroupHolder.selectedId)
        
        // 确保有一个默认选中的素材
        if (testGroupHolder.getSelectedMaterial() == null && materials.isNotEmpty()) {
            // 自动选择第一个素材，不触发回调
            testGroupHolder.selectMaterial(materials.first(), doCallback = false)
        } else {
            // 已有选中素材时重新选中一次，不触发回调
            testGroupHolder.getSelectedMaterial()?.let {
                // The existing selection is passed back with doCallback = false. Either way the
                // selection is settled before models are assigned below, so the rows bind with the
                // right mark.
                testGroupHolder.selectMaterial(it, doCallback = false)
            }
        }
        
        // 更新素材列表数据
        binding.rvHaircutList.models = materials
    }

    /**
     * 根据测试组配置设置视图样式
     * 配置发型素材列表的显示方式和交互
     */
    fun setupViewByTestGroup() {
        // With the toggle off, no click listener or adapter is set up, and later expand and
        // collapse calls return early.
        if (!featureEnabled) {
            // 如果功能开关关闭，移除发型列表和收起按钮
            binding.panelContainer.removeView(binding.rvHaircutList)
            binding.panelContainer.removeView(binding.collapseButton)
            return
        }
        
        // 隐藏等级选中标识
        binding.levelOneIndicator.isVisible = false
        // The indicators stay hidden while the toggle is on. updateLevelUi only sets their
        // backgrounds when it is off.
        binding.levelTwoIndicator.isVisible = false
        binding.levelThreeIndicator.isVisible = false
        
        binding.collapseButton.setOnClickListener {
            collapsePanel()
        }
        
        // 横向列表，并添加间距
        binding.rvHaircutList.linear(RecyclerView.HORIZONTAL).divider {
            val context = binding.levelBackground.context
            // 8 dp is converted to pixels with levelBackground's context and used as the gap
            // between horizontal items.
            setDivider(DensityUtils.dp2px(8, context))
        }.setup {
            // 设置每个发型项的布局
            addType<MaterialBean>(R.layout.item_activity_hair_change_exec_haircut_list)

            // 点击选择发型素材
            onClick(R.id.iv_haircut) {
                val item = getModel<MaterialBean>()
                // The previous selection's index is read before selectMaterial replaces it. It is
                // -1 when nothing is selected, the item is not in models, or models is null.
                val old = this@setup.models?.indexOf(testGroupHolder.getSelectedMaterial()) ?: -1
                
                // 单选模式
                testGroupHolder.selectMaterial(item, doCallback = true)
                
                // 刷新旧选中项和当前项
                if (old != -1) this@setup.notifyItemChanged(old)
                // Both rows are refreshed so that onBind clears the old mark and draws the new
                // one. Clicking the already selected item gives old == modelPosition, so that row
                // is refreshed twice.
                this@setup.notifyItemChanged(modelPosition)
            }
            
            onBind {
                val item = getModel<MaterialBean>()
                val binding = ItemActivityHairChangeExecHaircutListBinding.bind(itemView)
                
                // 检查是否为当前选中的素材
                val isSelected = testGroupHolder.getSelectedMaterial()?.materialId == item.materialId
                
                // A null thumbUrl is passed as an empty string, and the corners are rounded with
                // 12 dp.
                ImageLoader.loadRoundedImage(binding.ivThumb, item.thumbUrl ?: "", DensityUtils.dp2px(12, context))
                binding.selectedMark.isVisible = isSelected
                // The foreground is cleared for unselected rows because recycled item views would
                // otherwise keep a previous selection's drawable. The selected row's drawable is
                // built from selectedId.
                binding.ivThumb.foreground = if (isSelected)
                    HaircutSelectedDrawable(context, testGroupHolder.selectedId)
                else null
            }
        }
    }

    /**
     * 更新等级UI显示
     * 根据选择的等级更新背景、图标和样式
     * 
     * @param level 等级：1、2 或 3
     */
    fun updateLevelUi(level: Int) {
        // Both hints are hidden on every call, whatever the level.
        binding.levelHint.isVisible = false
        binding.levelHintExtra.isVisible = false
        
        // Only 1, 2 and 3 have branches. Any other value changes nothing but the hints, yet it is
        // still stored in level at the end.
        when (level) {
            1 -> {
                binding.tvLevelDesc.text = StringDecoder.decode("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_1)
                binding.ivLevelButton.setImageResource(R.mipmap.bt_change_hair_level_1)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_1)
                
                // 更新选择状态
                if (!featureEnabled) {
                    // The indicators are restyled only when the toggle is off, since with it on
                    // setupViewByTestGroup has hidden them.
                    binding.levelOneIndicator.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.levelTwoIndicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.levelThreeIndicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                
                // 更新头像选中状态
                binding.ivTony1.setImageResource(R.mipmap.tony1_sel)
                binding.ivTony2.setImageResource(R.mipmap.tony2_un_sel)
                binding.ivTony3.setImageResource(R.mipmap.tony3_un_sel)
                // The selected avatar goes first to bounceViews, so it grows while the other two
                // return to normal size.
                bounceViews(binding.ivTony1, binding.ivTony2, binding.ivTony3)
            }
            
            2 -> {
                // 取当前时间戳的前 6 位作为展示数字
                val eachValue = try {
                    // For example, a millis string "1234567890123" gives "123456". If the string
                    // were shorter than 6 characters, substring would throw and the decoded
                    // fallback text would be used.
                    System.currentTimeMillis().toString().substring(0, 6)
                } catch (e: Exception) {
                    StringDecoder.decode("")
                }
                binding.tvLevelDesc.text = eachValue + StringDecoder.decode("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_2)
                binding.ivLevelButton.setImageResource(R.mipmap.bt_change_hair_level_2)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_2)
                
                // 更新选择状态
                if (!featureEnabled) {
                    binding.levelTwoIndicator.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.levelOneIndicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.levelThreeIndicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                
                // 更新头像选中状态
                binding.ivTony1.setImageResource(R.mipmap.tony1_un_sel)
                binding.ivTony2.setImageResource(R.mipmap.tony2_sel)
                binding.ivTony3.setImageResource(R.mipmap.tony3_un_sel)
                bounceViews(binding.ivTony2, binding.ivTony1, binding.ivTony3)
            }

            3 -> {
                binding.tvLevelDesc.text = StringDecoder.decode("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_3)
                binding.ivLevelButton.setImageResource(R.mipmap.bt_change_hair_level_3)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_3)
                
                // 更新选择状态
                if (!featureEnabled) {
                    binding.levelThreeIndicator.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.levelOneIndicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.levelTwoIndicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                
                // 更新头像选中状态
                binding.ivTony1.setImageResource(R.mipmap.tony1_un_sel)
                binding.ivTony2.setImageResource(R.mipmap.tony2_un_sel)
                binding.ivTony3.setImageResource(R.mipmap.tony3_sel)
                bounceViews(binding.ivTony3, binding.ivTony1, binding.ivTony2)
            }
        }
        // The level is stored after the views are updated, including values outside 1 to 3.
        this@ChangeHairViewHelper.level = level
    }

    /**
     * 放大选中的视图，并把其他两个视图恢复原始大小
     * 用于等级切换时的视觉反馈
     */
    private fun bounceViews(target: View, other1: View, other2: View) {
        // The target animates to 1.2 times its scale over 150 ms. The other two are set to 1 at
        // once without animation, so a previously enlarged avatar shrinks instantly when the level
        // changes.
        val animator1 = target.animate().scaleXBy(1f).scaleYBy(1f).scaleX(1.2f).scaleY(1.2f)
        animator1.setDuration(150); animator1.start()
        other1.scaleX = 1f
        other1.scaleY = 1f
        other2.scaleX = 1f
        other2.scaleY = 1f
    }

}
