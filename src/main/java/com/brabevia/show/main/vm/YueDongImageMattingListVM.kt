/*
 * Reads the bundled matting list JSON, finds the category whose cid equals the given id and posts
 * that category's materials to LiveData from a viewModelScope coroutine, so observers get the
 * result asynchronously.
 */
package com.brabevia.show.main.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.launch
import unnamed.lr4

/**
 * Description: 抠图列表
 */
class YueDongImageMattingListVM: ViewModel() {

    private val imageMattingMaterialList = MutableLiveData<List<YueDongImageMattingMaterial>>()

    val mattingListLiveData: MutableLiveData<List<YueDongImageMattingMaterial>>
        get() = imageMattingMaterialList


    private fun readAssetReader(context: Context, fileName: String): InputStreamReader? {
        var reader: InputStreamReader? = null
        try {
            val assetManager = context.resources.assets
            val stream = assetManager.open(fileName)
            reader = InputStreamReader(stream)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return reader
    }


    /**
     * 获取抠图类型列表
     */
    fun getImageMattingClassIdList(context: Context, id: String) = viewModelScope.launch(lr4.嚫垜渆嚫渆嚫渆垜()) {
        // use closes the reader after parsing, even on failure; the anonymous TypeToken keeps the
        // List element type that erasure would drop.
        val matList = readAssetReader(context, "image_matting_list_data.json").use { Gson().fromJson<List<YueDongImageMattingListDataItem>>(it, object : TypeToken<List<YueDongImageMattingListDataItem?>?>() {}.type) }
        matList.first {
            // Compared as strings, so a cid of 3 matches "3" but not "03"; first throws if nothing
            // matches, leaving the LiveData unchanged.
            it.cid.toString() == id
        }.also {
            mattingListLiveData.postValue(it.materialList)
        }
    }


}
