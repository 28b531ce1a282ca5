/*
 * Interface of default methods for work lists. setWorks feeds both showList and showWorks,
 * showState passes its code to both onDeleteResult and onResult, and onDeleteSuccess calls
 * onRefresh. Each page therefore overrides only the hook it needs, and the others stay no-ops.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/**
 * 作品列表页（我的作品、我的风格）：MineWorkPresenter 的回调；各页覆盖的名字都汇到这几处
 */
interface MineWorkView : BaseListener {
    fun setWorks(works: ArrayList<MineWorkBeanWrapper>) {
        showList(works)
        showWorks(works)
    }

    fun showList(list: ArrayList<MineWorkBeanWrapper>) {}

    fun showWorks(works: ArrayList<MineWorkBeanWrapper>) {}

    fun onDeleteSuccess() {
        onRefresh()
    }

    /** 100 列表请求失败，200 删除失败 */
    override fun showState(code: Int) {
        onDeleteResult(code)
        onResult(code)
    }

    fun onDeleteResult(code: Int) {}

    fun onResult(state: Int) {}

    fun onRefresh() {}
}
