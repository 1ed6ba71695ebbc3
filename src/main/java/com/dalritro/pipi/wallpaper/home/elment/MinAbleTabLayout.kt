/*
 * A TabLayout subclass whose constructors all write the value 10 into one private TabLayout field
 * on the new instance through reflection. If the lookup or the write fails, the stack trace is
 * printed and the field keeps whatever value TabLayout gave it. It also offers the same id-keyed
 * view cache used elsewhere.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import unnamed.StringDecoder

class MinAbleTabLayout : TabLayout {

    /**
     * Id-to-view cache. Misses are not stored, and entries stay until clearViewCache.
     */
    private val cache = mutableMapOf<Int, View>()

    fun findCachedView(id: Int): View? {
        return cache[id] ?: findViewById<View?>(id)?.also { cache[id] = it }
    }

    fun clearViewCache() {
        cache.clear()
    }

    constructor(context: Context) : super(context) {
        overrideTabField()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        overrideTabField()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        overrideTabField()
    }

    // Sets a private TabLayout field to 10 via reflection
    private fun overrideTabField() {
        try {
            // getDeclaredField looks only at fields declared on TabLayout itself. If no field has
            // that name, it throws, and the catch below handles it.
            val field = TabLayout::class.java.getDeclaredField(StringDecoder.decode(""))
            field.isAccessible = true
            // If the field's type cannot accept this Int, the set call throws and the catch
            // handles it.
            field[this] = 10
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
