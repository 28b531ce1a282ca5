/*
 * View model that holds image-to-video detail state in UnPeekLiveData streams: the media the user
 * picked with its position, and the full media list. Each stream is posted to through a method and
 * handed out as the protected type. It also keeps the currently selected list item.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.StringDecoder

class I2VDetailVM : ViewModel(){
    /**
     * Holds the media and its index as one Pair, so an observer gets both in a single update.
     */
    private val mediaPositionLiveData = UnPeekLiveData<Pair<LocalMedia,Int>>()

    fun postSelectedMedia(media: LocalMedia, pos: Int) {

        mediaPositionLiveData.postValue(media to pos)
    }

    fun getMediaPositionLiveData(): ProtectedUnPeekLiveData<Pair<LocalMedia,Int>> = mediaPositionLiveData

    val label : String = StringDecoder.decode("")

    private val mediaListLiveData = UnPeekLiveData<List<LocalMedia>>()
    fun getMediaListLiveData(): ProtectedUnPeekLiveData<List<LocalMedia>> = mediaListLiveData
    fun postMediaList(medias : List<LocalMedia>){
        mediaListLiveData.postValue(medias)
    }

    var selectedItem : I2VListItem ?= null
    /**
     * Uses component5() of the selected I2VListItem as its name, and gives "" while nothing is
     * selected.
     */
    val selectedItemName get() = selectedItem?.component5() ?: ""
}
