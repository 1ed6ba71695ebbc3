/*
 * Base class for activities: it keeps one static list of the activities that are still alive,
 * ordered by creation. onCreate reads the PageTag from the intent, sets the layout and then calls
 * the init hooks in a fixed order. onResume and onPause switch isResumed. onStart applies the
 * status bar colour and light mode taken from the overridable getters.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.brimelor.wallpaper.base.bean.PageTag
import unnamed.PageTagIntents

abstract class BaseActivity : AppCompatActivity() {
    companion object {
        /**
         * Shared by all subclasses: onCreate appends each instance and onDestroy removes it, so
         * the last element is the newest activity still alive.
         */
        var activityStack = arrayListOf<Activity>()
        fun getTopActivity(): Activity? {
            // Returns null when the list is empty; otherwise the last element, e.g. after A then B
            // are created, B.
            return if (activityStack.size > 0) activityStack[activityStack.size - 1] else null
        }
    }

    open fun getStatusBarColor(): Int = Color.TRANSPARENT
    open fun isStatusBarLightMode(): Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isStackEnabled()) {
            activityStack.add(this)
        }
        // Read before setContentView and the hooks, so every init method below can already use
        // pageTag.
        pageTag = PageTagIntents.getPageTag(intent)
        setContentView(getLayoutId())
        initView()
        initListener()
        initEvent()
        initData()
        initObserver()
    }

    fun isStackEnabled(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
    }

    open fun initObserver() {}
    open fun initView() {}
    open fun initListener() {}
    open fun initEvent() {}
    open fun initData() {}
    abstract fun getLayoutId(): Int
    open fun isBackEnabled(): Boolean = true

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    var pageTag: PageTag? = null
        set(value) {
            field = value
        }

    /**
     * JvmName makes Java callers see isPageResumed/setPageResumed; the value is true only between
     * onResume and onPause.
     */
    @get:JvmName("isPageResumed")
    @set:JvmName("setPageResumed")
    var isResumed: Boolean = false

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, not once in onCreate, so the subclass values are applied again
        // each time the activity becomes visible.
        applyStatusBar()
    }
}
