/*
 * Loads gallery entries from a JSON asset on a background coroutine and exposes them as a
 * read-only state flow, which holds an empty list until initData has parsed and emitted them.
 */
package com.lormenia.star.gallery.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormenia.star.gallery.bean.StarGalleryData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StarGalleryVM : ViewModel() {
    /**
     * 画廊图片数据流
     */
    private val mutableGalleryData = MutableStateFlow<List<StarGalleryData>>(emptyList())
    val galleryData = mutableGalleryData.asStateFlow()

    /**
     * On IOException this prints the trace and returns null instead of throwing.
     */
    private fun readJsonFile(context: Context, jsonName: String): InputStreamReader? {
        try {
            val inputStream = context.resources.assets.open(jsonName)
            return InputStreamReader(inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    fun initData(context: Context) {
        viewModelScope.launch(Dispatchers.Default) {
            // The anonymous TypeToken subclass keeps the full List<StarGalleryData> type, so Gson
            // builds typed elements rather than generic maps.
            val listType = object : TypeToken<List<StarGalleryData>>() {}.type
            // use closes the reader and asset stream after parsing, even if parsing throws.
            val data = readJsonFile(
                context,
                "star_gallery_data.json"
            ).use { reader ->
                Gson().fromJson<List<StarGalleryData>>(reader, listType)
            }
            mutableGalleryData.emit(data)
        }
    }
}
