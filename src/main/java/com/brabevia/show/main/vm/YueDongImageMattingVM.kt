/*
 * Parses the whole bundled matting list from assets into category items and exposes it read-only;
 * callers call fetchImageMattingList, then observe getImageMattingList, which has no value until
 * the coroutine posts.
 */
package com.brabevia.show.main.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.launch
import unnamed.lr4

/**
 * desc：抠图列表
 */
class YueDongImageMattingVM: ViewModel() {

    private val imageMattingList = MutableLiveData<List<YueDongImageMattingListDataItem>>()

    /**
     * Returns null instead of throwing when the asset cannot be opened; the stack trace is only
     * printed.
     */
    private fun readAssetReader(context: Context): InputStreamReader? {
        var reader: InputStreamReader? = null
        try {
            val assetManager = context.resources.assets
            val stream = assetManager.open("image_matting_list_data.json")
            reader = InputStreamReader(stream)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return reader
    }

    /**
     * 获取抠图列表数据
     */
    fun fetchImageMattingList(context: Context)  = viewModelScope.launch(lr4.嚫垜渆嚫渆嚫渆垜()) {
        val matList = readAssetReader(context).use { reader ->
            Gson().fromJson<List<YueDongImageMattingListDataItem>>(reader, object : TypeToken<List<YueDongImageMattingListDataItem?>?>() {}.type)
        }
        // postValue hands the list to the main thread; if fetches overlap, observers may only see
        // the last posted list.
        imageMattingList.postValue(matList)
    }

    /**
     * 获取抠图列表livedata
     */
    fun getImageMattingList(): LiveData<List<YueDongImageMattingListDataItem>> = imageMattingList

}
