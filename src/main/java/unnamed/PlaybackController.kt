/*
 * Video material detail list: adapts the unlock adapter's player hooks onto list actions. The
 * current index is the first visible position, readiness starts playback, pause is recorded, and
 * clearing the current item shows neighbouring covers. startPlay goes through the same unlock-ad
 * flow.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 视频素材详情列表：当前可见项播放，切换时露出相邻项封面；点击设置与图片列表一样走解锁制作流程
 */
interface PlaybackController : ItemMapProvider, UnlockableAdapter {
    fun getFirstVisiblePosition(): Int

    /** 当前项开始播放 */
    fun onItemSelected()

    /** 记录暂停 */
    fun markPaused()

    /** 露出相邻项的封面 */
    fun showAdjacentCovers()

    override fun currentIndex(): Int = getFirstVisiblePosition()

    override fun clearCurrent() = showAdjacentCovers()

    override fun onPlayerReady() = onItemSelected()

    override fun onPause() = markPaused()

    fun startPlay(activity: Activity, bean: MaterialBean, scene: FunctionScene) = showUnlockAd(activity, bean, scene)
}
