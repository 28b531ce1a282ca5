/*
 * Receives the art-filter screen's option list, filter list and current selection to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/** 艺术滤镜页：展示分类、滤镜列表和选中滤镜的结果 */
interface ArtFilterView {
    fun showOptions(list: List<FilterOption>)
    fun showFilters(list: List<ArtFilterItem>)
    fun showSelection(state: ArtFilterPresenter.SelectedFilter)
}
