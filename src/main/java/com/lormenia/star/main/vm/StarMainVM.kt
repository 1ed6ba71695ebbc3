/*
 * Holds the home list as a StateFlow that starts empty. initData fills it once by parsing the
 * bundled asset star_main_data.json with Gson off the main thread, so collectors see the empty
 * list first and then the parsed list.
 */
package com.lormenia.star.main.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormenia.star.main.bean.StarMainData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StarMainVM : ViewModel() {

    private val mutableStarList = MutableStateFlow<List<StarMainData>>(emptyList())
    val starList = mutableStarList.asStateFlow()


    /**
     * Opens the named asset from the APK; an IOException is logged and turned into null.
     */
    private fun readJsonFile(context: Context, jsonName: String): InputStreamReader? {
        return try {
            InputStreamReader(context.resources.assets.open(jsonName))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun initData(context: Context) {
        // Parsing runs on Dispatchers.Default inside viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            // An anonymous TypeToken subclass keeps the generic List<StarMainData> type, so Gson
            // builds each element as StarMainData.
            val type = object : TypeToken<List<StarMainData>>() {}.type
            val gson = Gson()
            val fromJson: List<StarMainData> =
                readJsonFile(context, "star_main_data.json").use { reader ->
                    gson.fromJson(reader, type)
                }

            // Replaces the StateFlow value; collectors are not notified if the new list equals the
            // current one.
            mutableStarList.emit(fromJson)
        }
    }

}
