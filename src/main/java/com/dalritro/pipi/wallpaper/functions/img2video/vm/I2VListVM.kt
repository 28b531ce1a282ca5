/*
 * Fetches one page of image-to-video items by POSTing the page number and a fixed page size as
 * JSON, and wraps the network scope in a suspend function. Callers get the items together with a
 * has-more flag, and any failure yields an empty list with false.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.RequestParams as QueryParams
import unnamed.StringDecoder

/**
 * 图生成视频列表ViewModel。
 */
class I2VListVM : ViewModel() {

    companion object {
        /** 每页条数，返回条数不足时视为没有更多 */
        private const val PAGE_SIZE = 10
    }

    val requestTag: String = StringDecoder.decode("")

    /**
     * 分页拉取图生视频列表（POST）。
     *
     * @param page 页码
     * @return Pair(列表, 是否还有更多)；请求失败时返回空列表且没有更多
     */
    suspend fun fetchList(
        page: Int
    ): Pair<List<I2VListItem>, Boolean> = suspendCoroutine { cont ->
        scopeNetLife {
            val list = Post<List<I2VListItem>>(StringDecoder.decode("")) {
                json(
                    QueryParams(
                        StringDecoder.decode("") to page,
                        StringDecoder.decode("") to PAGE_SIZE
                    )
                )
            }.await()

            // A full page means more may follow. For example, 10 items gives true, and 7 gives
            // false.
            val hasMore = list.size >= PAGE_SIZE
            cont.resume(Pair(list, hasMore))
        }.catch {
            // Errors end up here, so callers cannot tell a failed request from an empty last page.
            cont.resume(Pair(emptyList(), false))
        }
    }
}
