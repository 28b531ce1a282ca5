/*
 * Loads the free ringtone list from a bundled JSON asset and publishes its mp3 entries through a
 * read-only LiveData. Assets are read through the application returned by Utils.getApp, so no
 * Context is passed in; fetchList starts the parse in viewModelScope and observers of ringtoneList
 * receive the result later.
 */
package com.brabevia.show.main.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brabevia.show.main.bean.YueDongRingtoneBean
import com.brabevia.show.main.bean.YueDongRingtoneListBean
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.launch
import unnamed.lr4

/**
 * Description: 免费铃声页面
 */
class YueDongMainVM: ViewModel() {


    private val mutableRingtoneList = MutableLiveData<List<YueDongRingtoneBean>>()

    /**
     * 获取免费铃声LiveData
     */
    val ringtoneList: LiveData<List<YueDongRingtoneBean>>
        get() = mutableRingtoneList

    /**
     * 读取assets文件
     */
    private fun readRingtoneAssets(): InputStreamReader? {
        // Stays null when opening fails, so the use block in fetchList receives null.
        var reader: InputStreamReader? = null
        try {
            val assetManager = Utils.getApp().resources.assets
            val stream = assetManager.open("yuedong_free_ringtone_list_data.json")
            reader = InputStreamReader(stream)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return reader
    }


    /**
     * 获取免费铃声列表
     */
    fun fetchList() {
        viewModelScope.launch(lr4.嚫垜渆嚫渆嚫渆垜()) {
            // The JSON root is parsed as a wrapper object rather than a list; only its mp3List
            // field reaches observers.
            val objType = object : TypeToken<YueDongRingtoneListBean>() {}.type
            val musicList = readRingtoneAssets().use { Gson().fromJson<YueDongRingtoneListBean>(it, objType) }
            mutableRingtoneList.postValue(musicList.mp3List)
        }
    }





}
