/*
 * Loads the category tabs of the surname avatar list with one POST request parsed as a list of
 * CategoryBean, and publishes the result through categories(). A failed request leaves the
 * LiveData unchanged.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.StringDecoder

/**
 * 姓名头像分类页：拉取分类（tab）
 */
class LastNameAvatarListActVM : ViewModel() {
    private val categoryList = MutableLiveData<List<CategoryBean>>()

    fun categories(): LiveData<List<CategoryBean>> = categoryList

    fun loadData() {
        scopeNetLife {
            categoryList.value = Post<List<CategoryBean>>(StringDecoder.decode("")).await()
        }
    }
}
