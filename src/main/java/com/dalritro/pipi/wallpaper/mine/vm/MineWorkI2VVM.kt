/*
 * Backs a paged list of image-to-video work items with multi-select deletion. fetchList wraps a
 * network Post as a suspend call, resuming with the page and a has-more flag, or with an empty
 * page and false on failure. Selection lives in a map keyed by order number that the UI toggles
 * and queries, and delete sends every key marked true in one request.
 */
package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import unnamed.RequestParamsBody
import unnamed.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 我的作品 ViewModel（I2V）
 */
class MineWorkI2VVM : ViewModel() {

    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * 分页查询
     *
     * @param page 页码
     * @return Pair<当前页数据, 是否还有下一页>
     */
    suspend fun fetchList(page: Int): Pair<List<I2VWorkItem>, Boolean> = suspendCoroutine { cont ->
        scopeNetLife {
            val data = Post<List<I2VWorkItem>>(StringDecoder.decode("")) {
                body = RequestParamsBody(
                    StringDecoder.decode("") to StringDecoder.decode(""),
                    StringDecoder.decode("") to page,
                    StringDecoder.decode("") to PAGE_SIZE
                )
            }.await()
            // More pages are assumed only after a full page, so 20 items returns true and 19
            // returns false.
            cont.resume(data to (data.size >= PAGE_SIZE))
        }.catch { cont.resume(emptyList<I2VWorkItem>() to false) }
    }

    /**
     * 选中状态集合
     */
    private val selected = HashMap<Int, Boolean>()

    /** 是否存在已选中项 */
    fun hasSelected(): Boolean = selected.values.any { it }

    /** 选中状态集合 */
    fun getSelected(): HashMap<Int, Boolean> = selected

    /** 删除结果 LiveData，value 为是否删除成功 */
    val deleteResult = MutableLiveData<Boolean>()

    /** 切换选中状态 */
    fun toggleSelect(orderNo: Int) {
        // A missing key counts as unselected, and toggling twice stores false instead of removing
        // the entry, which is why hasSelected checks values.
        val cur = selected[orderNo] ?: false
        selected[orderNo] = !cur
    }

    /** 清除全部选中 */
    fun clearSelection() = selected.clear()

    fun isSelected(orderNo: Int): Boolean = selected[orderNo] ?: false

    /** 批量删除已选项 */
    fun delete() {
        scopeNetLife {
            // Entries toggled back to false stay in the map but are left out of the request.
            val noList = getSelected().filter { it.value }.keys.toIntArray()
            Post<String>(StringDecoder.decode("")) {
                body = RequestParamsBody(StringDecoder.decode("") to noList)
            }.await()
            clearSelection()
            deleteResult.postValue(true)
        }.catch {
            // Selection is cleared on failure too, so the user must select again before retrying.
            clearSelection()
            deleteResult.postValue(false)
        }
    }
}
