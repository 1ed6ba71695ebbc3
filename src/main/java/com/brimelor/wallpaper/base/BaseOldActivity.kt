/*
 * Base activity that sets the subclass's layout, then calls initView and initData in that order
 * during each onCreate.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Older base activity: sets [getLayoutId], then [initView] and [initData]. */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun isSwipeBackEnabled(): Boolean = true

    open fun initView() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so its views exist before initView runs.
        setContentView(getLayoutId())
        initView()
        initData()
    }
}
