// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): BasePopupView, a popup laid over the activity's window
// (android.R.id.content) with a shadow background; the lifecycle members the app overrides are called as XPopup does.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lxj.xpopup.enums.PopupAnimation

open class BasePopupView(context: Context) : FrameLayout(context) {
    /** Builder settings (XPopup's PopupInfo). */
    class PopupInfo {
        var dismissOnBackPressed = true
        var dismissOnTouchOutside = true
        var hasShadowBg = true
        var shadowBgColor = Color.parseColor("#7F000000")
        var animationDuration = 300
        var popupAnimation: PopupAnimation? = null
        var isDestroyOnDismiss = false
    }

    var popupInfo = PopupInfo()
    protected val popupContentView: FrameLayout = FrameLayout(context)
    var isShow = false
        private set
    private var isCreated = false

    init {
        isFocusableInTouchMode = true
        addView(popupContentView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, contentGravity()))
    }

    protected open fun contentGravity(): Int = Gravity.CENTER
    open fun getImplLayoutId(): Int = 0
    open fun getMaxWidth(): Int = 0
    open fun onCreate() {}
    open fun onShow() {}
    open fun onDismiss() {}
    open fun onDestroy() {}
    open fun doAfterShow() {}
    open fun onBackPressed(): Boolean = false

    /** Inflates the layout of getImplLayoutId() into the content container. */
    protected open fun initPopupContent() {
        val id = getImplLayoutId()
        if (id != 0) LayoutInflater.from(context).inflate(id, popupContentView, true)
        val max = getMaxWidth()
        if (max > 0) popupContentView.layoutParams = popupContentView.layoutParams.apply { width = max }
    }

    private fun hostActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) { if (c is Activity) return c; c = c.baseContext }
        return null
    }

    open fun show(): BasePopupView {
        if (isShow) return this
        val root = hostActivity()?.findViewById<ViewGroup>(android.R.id.content) ?: return this
        if (!isCreated) {
            isCreated = true
            initPopupContent()
            onCreate()
            (hostActivity() as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, e ->
                if (e == Lifecycle.Event.ON_DESTROY) { if (isShow) dismiss(); destroy() }
            })
        }
        // The shadow colour is set at once and the view is added with no animation. XPopup fades
        // the shadow in and plays popupAnimation over animationDuration; this stub ignores both.
        setBackgroundColor(if (popupInfo.hasShadowBg) popupInfo.shadowBgColor else Color.TRANSPARENT)
        (parent as? ViewGroup)?.removeView(this)
        root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        requestFocus()
        isShow = true
        // In this stub onShow and doAfterShow run right away, while XPopup calls them only after
        // its show animation has ended.
        onShow()
        doAfterShow()
        return this
    }

    open fun dismiss() {
        if (!isShow) return
        isShow = false
        (parent as? ViewGroup)?.removeView(this)
        // The view is removed and onDismiss runs at once, unlike XPopup, which waits for its
        // dismiss animation to finish first.
        onDismiss()
        if (popupInfo.isDestroyOnDismiss) destroy()
    }

    private var destroyed = false
    fun destroy() {
        if (destroyed || !isCreated) return
        destroyed = true
        onDestroy()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            val r = android.graphics.Rect()
            popupContentView.getGlobalVisibleRect(r)
            if (!r.contains(event.rawX.toInt(), event.rawY.toInt())) dismiss()
        }
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            if (event.action == KeyEvent.ACTION_UP && !onBackPressed() && popupInfo.dismissOnBackPressed) dismiss()
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
