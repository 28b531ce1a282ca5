package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

/**
 * Paging of the manual haircut dialog: fetches a page by number (from 1) and keeps it; a page shorter than [pageSize] is the last one.
 */
class HairChangeManualPageController<T>(
    private val pageSize: Int,
    private val fetchPage: suspend (Int) -> List<T>
) {
    private val pages = HashMap<Int, List<T>>()
    private var currentPage = 1

    fun hasPrevPage(): Boolean = currentPage > 1

    fun hasNextPage(): Boolean = (pages[currentPage]?.size ?: 0) >= pageSize

    suspend fun loadCurrentPage(): List<T> = load(currentPage)

    suspend fun loadNextPage(): List<T> {
        if (!hasNextPage()) return pages[currentPage].orEmpty()
        return load(currentPage + 1)
    }

    suspend fun loadPrevPage(): List<T> {
        if (!hasPrevPage()) return pages[currentPage].orEmpty()
        return load(currentPage - 1)
    }

    private suspend fun load(page: Int): List<T> {
        val list = pages[page] ?: fetchPage(page).also { if (it.isNotEmpty()) pages[page] = it }
        if (list.isNotEmpty() || page == 1) currentPage = page
        return list
    }
}
