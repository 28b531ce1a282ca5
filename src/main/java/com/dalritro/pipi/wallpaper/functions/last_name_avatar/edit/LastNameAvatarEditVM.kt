/*
 * Edit-screen state for the surname avatar: the material to draw and a cache folder for its font.
 * attach must set the folder before loadFontFile can return anything other than null.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import com.drake.net.Get
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 姓名头像编辑页：素材与字体文件
 */
class LastNameAvatarEditVM : ViewModel() {
    var material: LastNameAvatarMaterial? = null

    private var fontDir: File? = null

    fun attach(context: Context) {
        fontDir = File(context.cacheDir, "font")
    }

    /** 下载素材的字体文件（已下载则直接用），失败时为 null */
    suspend fun loadFontFile(): File? {
        val url = material?.resourceUrl ?: return null
        val dir = fontDir ?: return null
        return try {
            withContext(Dispatchers.IO) {
                // The font is cached under the last path segment of its URL, so a second call
                // finds the file and skips the download; for example, a URL ending in /fonts/a.ttf
                // maps to cacheDir/font/a.ttf.
                val file = File(dir, File(url).name)
                if (file.isFile) file else Get<File>(url) {
                    setDownloadDir(dir)
                    setDownloadFileName(file.name)
                }.await()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
