/*
 * Debug floating button: a DragViewLayout whose only child is a 50 dp square TextView, so dragging
 * and edge snapping come from the parent. A tap on the text is debounced, then it requests two
 * runtime permissions and opens DebugAct from the given Activity if they are granted, or shows a
 * short toast if they are denied. It keeps its own view cache by overriding the parent's lookup
 * and clear methods.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.StringDecoder

class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context) {
    /**
     * Used in place of the parent's viewCache by the overrides below.
     */
    @JvmField
    var floatViewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        isClickable = true
        val tvTitle = TextView(context)
        tvTitle.text = StringDecoder.decode("")
        tvTitle.textSize = 14f
        tvTitle.gravity = Gravity.CENTER
        tvTitle.setBackgroundResource(R.drawable.bg_debug_view)
        tvTitle.setTextColor(Color.parseColor(StringDecoder.decode("")))
        // dp2px keeps the button the same physical size on every screen density. For example, 50
        // dp is 150 px at density 3.
        val layParams = LayoutParams(ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f))
        addView(tvTitle, layParams)
        tvTitle.setOnClickListener {
            onFloatViewClick(tvTitle, context, it)
        }
    }

    private fun onFloatViewClick(tvTitle: TextView, context: Activity, it: View?) {
        // isValid returns false for a repeat tap on the same view within 1000 ms, so a quick
        // double tap does not start a second permission request.
        if (!DebouncingUtils.isValid(tvTitle, 1000)) {
            return
        }
        val request = PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode(""))
        request
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The intent is started from the Activity given to the constructor, so it
                    // needs no new-task flag.
                    val intent = Intent(context, DebugAct::class.java)
                    context.startActivity(intent)
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
            .request()
    }

    override fun clearViewCache() {
        floatViewCache.clear()
    }

    // 查找控件并缓存，找不到时不缓存
    override fun <T : View> findViewCacheById(viewId: Int): T {
        // A cached view is returned at once. On a miss, findViewById is tried and only a non-null
        // result is stored in floatViewCache.
        var view = floatViewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                floatViewCache[viewId] = view
            }
        }
        return view as T
    }

}
