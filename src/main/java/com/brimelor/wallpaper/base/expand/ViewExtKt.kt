/*
 * View helpers: a click listener that drops clicks arriving within a delay of the previous one,
 * and a left slide-out animation that reports its end.
 */
package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.utils.R

/**
 * Shared by every throttled listener, so a click on one view also throttles clicks on all the
 * others.
 */
var lastClickTime: Long = 0

/**
 * @param delay 节流时间间隔（毫秒）
 * @param listener 点击事件监听器
 */
fun View.setThrottleClickListener(
    delay: Long = 1000L,
    listener: (view: View) -> Unit
) {
    setOnClickListener { view ->
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= delay) {
            listener(view)
        }
        // Updated on every click, accepted or not, so repeated taps keep extending the block; with
        // a 1000 ms delay, taps at 0, 600 and 1200 ms fire only the first.
        lastClickTime = currentTimeMillis
    }
}

//动画：左边滑出
fun View.slideOutLeft(
    onEnd: () -> Unit = { }
) {
    // 动画资源
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            onEnd()
        }
    })
    // startAnimation replaces any animation already running on this view.
    startAnimation(animation)
}
