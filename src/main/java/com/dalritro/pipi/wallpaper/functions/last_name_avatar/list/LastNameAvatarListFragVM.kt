/*
 * Fetches one page of avatar materials by posting the keyword and page number, and bridges the
 * network scope into a suspending call that returns the items with a flag saying whether another
 * page may exist.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ParamsBody
import unnamed.jy2

class LastNameAvatarListFragVM : ViewModel() {
    var keyword = ""
    var category = ""

    /**
     * Returns (items, hasMore); with PAGE_SIZE 10, a 10-item result gives true and a 7-item result
     * gives false.
     */
    suspend fun fetchList(page: Int): Pair<List<LastNameAvatarMaterial>, Boolean> {
        return suspendCoroutine { cont ->
            scopeNetLife {
                val result = Post<List<LastNameAvatarMaterial>>(jy2.曓嚫曓嚫曓("")) {
                    body = ParamsBody(
                        jy2.曓嚫曓嚫曓("") to keyword,
                        jy2.曓嚫曓嚫曓("") to "",
                        jy2.曓嚫曓嚫曓("") to 0,
                        jy2.曓嚫曓嚫曓("") to jy2.曓嚫曓嚫曓(""),
                        jy2.曓嚫曓嚫曓("") to page,
                        jy2.曓嚫曓嚫曓("") to PAGE_SIZE
                    )
                }.await()
                // A full page means more items may follow
                val hasMore = result.size >= PAGE_SIZE
                cont.resume(Pair(result, hasMore))
            }.catch {
                // Any request failure resumes with an empty list and false, so paging stops
                // instead of throwing.
                cont.resume(Pair(emptyList(), false))
            }
        }
    }

    companion object {
        private val EMPTY_TEXT = jy2.曓嚫曓嚫曓("")
        /**
         * Sent as the request's page size and reused as the hasMore threshold.
         */
        private const val PAGE_SIZE = 10
    }

}
