/*
 * Opens a decoded link on every click and caches views found by id for each instance.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import unnamed.StringDecoder

class CaseNumberTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        // Runs at construction, so the link handler is set even if no caller ever sets a listener.
        setOnClickListener(null)
    }
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()


    // Every click opens the link; the listener passed in is ignored.
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener { openLink() }
    }

    private fun openLink() {
        val uri = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), uri)
        context.startActivity(intent)
    }


    fun clearCache() {
        viewCache.clear()
    }

    fun findViewCached(id: Int): View? {
        // A miss returns null and is not cached, so it is looked up again; a hit stays cached
        // until clearCache.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
}
