/*
 * JSON and view helpers: generic conversion through one lazily created shared Gson, JSONObject
 * extensions that parse a single string field with GsonUtils, a click binder for Group members,
 * and a dimension lookup.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringDecoder

inline fun <reified T> fromJson(s: String): T? {
    // The anonymous TypeToken subclass keeps T's full generic type, such as List<Foo>, which a
    // plain class literal would lose.
    return gson.fromJson(s, object : TypeToken<T>() {}.type)
}

fun Any.toJson(): String {
    return gson.toJson(this)
}


/*
  获取单列GSON
 */
val gson by lazy {
    Gson()
}

inline fun <reified T> JSONObject.fromJson(): T? {
    // Reads one named string field and parses it; T::class.java drops generic arguments, so T
    // should be a non-generic class.
    val str = optString(StringDecoder.曓嚫曓嚫曓(""))
    return GsonUtils.fromJson(str, T::class.java)
}

inline fun <reified T> JSONObject.fromJsonList(): ArrayList<T> {
    val str = optString(StringDecoder.曓嚫曓嚫曓(""))
    // The list type is built from T, so the elements are parsed as T rather than as generic maps.
    return GsonUtils.fromJson(str, GsonUtils.getListType(T::class.java))
}

fun Group.setGroupOnClickListener(listener: View.OnClickListener) {
    // Group does not take clicks itself, so the listener is set on each referenced view, found
    // through rootView.
    referencedIds.forEach {
        rootView.findViewById<View>(it).setOnClickListener(listener)
    }
}

fun Context.getDimenPixelSize(@DimenRes resId: Int): Int {
    return resources.getDimensionPixelSize(resId)
}
