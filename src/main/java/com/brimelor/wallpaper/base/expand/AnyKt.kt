/*
 * JSON and view helpers sharing one lazily created Gson. toJson and fromJson go through getGson,
 * while parseObject and parseList read a string field from a JSONObject and hand it to GsonUtils.
 */
@file:JvmName("AnyKt")

package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringDecoder

fun toJson(any: Any): String = getGson().toJson(any)

inline fun <reified T> fromJson(json: String): T {
    // The anonymous TypeToken keeps the full generic arguments, so with T as List<Foo> the
    // elements come back as Foo rather than maps.
    val type = object : TypeToken<T>() {}.type
    return getGson().fromJson(json, type)
}

inline fun <reified T> parseObject(json: JSONObject): T {
    return GsonUtils.fromJson(json.optString(StringDecoder.decode("")), T::class.java)
}

inline fun <reified T> parseList(json: JSONObject): ArrayList<T> {
    // The list type is built from T's erased class, so only T's raw class reaches the element
    // type.
    return GsonUtils.fromJson(json.optString(StringDecoder.decode("")), GsonUtils.getListType(T::class.java))
}

fun Group.setGroupClickListener(onClickListener: View.OnClickListener) {
    referencedIds.forEach {
        rootView.findViewById<View>(it).setOnClickListener(onClickListener)
    }
}

fun Context.getDimenPixelSize(id: Int): Int = resources.getDimensionPixelSize(id)

private val gsonLazy by lazy { Gson() }
fun getGson(): Gson = gsonLazy
