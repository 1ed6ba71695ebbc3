// Stand-in for BannerViewPager (com.zhpan.bannerview, not served): a banner built on ViewPager2, with auto play that
// follows the lifecycle it is given.
package com.zhpan.bannerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.widget.ViewPager2

/**
 * The stub turns pages with a main-thread handler task and jumps from the last page back to the
 * first, with no indicator and no endless paging, unlike the library, which loops past the last
 * page by default.
 */
class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val viewPager = ViewPager2(context)
    private var adapter: BaseBannerAdapter<T>? = null
    private var autoPlay = true
    private var interval = 3000L
    private val handler = Handler(Looper.getMainLooper())
    private val playTask = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) viewPager.currentItem = (viewPager.currentItem + 1) % count
            handler.postDelayed(this, interval)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }
    fun setInterval(interval: Int) = apply { this.interval = interval.toLong() }

    fun setLifecycleRegistry(lifecycle: Lifecycle) = apply {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> startLoop()
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> stopLoop()
                else -> {}
            }
        })
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>) = apply { this.adapter = adapter }

    fun setOnItemClickListener(listener: OnPageClickListener) = apply { adapter?.pageClickListener = listener }

    fun addOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) = apply {
        viewPager.registerOnPageChangeCallback(callback)
    }

    fun create(data: List<T>? = null) {
        viewPager.adapter = adapter
        if (data != null) setDatas(data)
    }

    fun setDatas(list: List<T>) {
        val a = adapter ?: return
        a.data.clear()
        a.data.addAll(list)
        a.notifyDataSetChanged()
        startLoop()
    }

    fun startLoop() {
        stopLoop()
        if (autoPlay) handler.postDelayed(playTask, interval)
    }

    fun stopLoop() = handler.removeCallbacks(playTask)
}
