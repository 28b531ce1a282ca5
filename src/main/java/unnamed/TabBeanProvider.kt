/*
 * Builds the bottom tabs from AppSettings.isPrivacyAgreed(). When it is true, the tabs are a home
 * list in the MIX_VIDEO_IMG scene and mine; otherwise they are face change, hair change and mine.
 * Each call makes new fragment instances. indexOfSelected clamps MainActivity.currentTabIndex into
 * the list: a stored 2 with two tabs gives 1, and a negative index gives 0. coerceIn needs a
 * non-empty list, and createTabs never returns an empty one.
 */
package unnamed

import com.blankj.utilcode.util.StringUtils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineFragment

/**
 * 首页底部 Tab：换脸、换发（由悬浮按钮进入，页面占位）、我的；自然模式下为首页列表与我的
 */
object TabBeanProvider {

    fun createTabs(): List<FragmentState> {
        return if (AppSettings.isPrivacyAgreed()) {
            listOf(
                tab(HomeFragment().setFunctionScene(FunctionScene.MIX_VIDEO_IMG), R.string.main_tab_home, R.drawable.main_tab_face_normal, R.drawable.main_tab_face_selected),
                tab(MineFragment(), R.string.main_tab_mine, R.drawable.main_tab_mine_normal, R.drawable.main_tab_mine_selected)
            )
        } else {
            listOf(
                tab(MainFragment(), R.string.main_tab_face_change, R.drawable.main_tab_face_normal, R.drawable.main_tab_face_selected),
                tab(HairChangePlaceholderFragment(), R.string.main_tab_hair_change, R.drawable.main_tab_hair_normal, R.drawable.main_tab_hair_selected),
                tab(MineFragment(), R.string.main_tab_mine, R.drawable.main_tab_mine_normal, R.drawable.main_tab_mine_selected)
            )
        }
    }

    /** 启动时选中的 Tab：上次停留的下标 */
    fun indexOfSelected(tabs: List<FragmentState>): Int = MainActivity.currentTabIndex.coerceIn(0, tabs.size - 1)

    /**
     * The normal icon id goes into position and the selected one into currentPage; the title
     * string is resolved from its resource when the tab is built.
     */
    private fun tab(fragment: androidx.fragment.app.Fragment, title: Int, icon: Int, selectedIcon: Int) = FragmentState().apply {
        this.fragment = fragment
        this.title = StringUtils.getString(title)
        position = icon
        currentPage = selectedIcon
    }
}
