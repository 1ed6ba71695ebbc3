/*
 * Binds MaterialBean videos into play-list rows, each with a player view and a cover image. The
 * adapter treats the first completely visible row as the current item. Selecting a row hides its
 * cover, shows the covers of its neighbours and restarts two timers. markPaused moves the pause
 * timer. A set-button tap reports the time elapsed since the pause and then starts playback, while
 * reportLeaveDuration reports the time since selection. All events go through reportEvent, which
 * adds category, gender and scene data before tracking.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.PlayItem
import unnamed.PlaybackController
import unnamed.StringDecoder
import unnamed.loadResized

class EffectsDetailAdapter(mActivity: AppCompatActivity, scene: FunctionScene) :
    BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video),
    PlaybackController {
    /**
     * setActivity can replace this. The click lambda reads the property when the tap happens, so
     * rows bound earlier also use the new activity.
     */
    var mActivity: AppCompatActivity = mActivity
        private set
    /**
     * This is passed to startPlay on click and converted into the point-type event parameter.
     */
    var scene = scene
    /**
     * This holds the item selected last; reportLeaveDuration reports nothing while it is null.
     */
    private var lastBean: MaterialBean? = null
    /**
     * Epoch milliseconds of the last selection; 0 means no item has been selected yet.
     */
    private var startTime = 0L

    // 记录暂停时间
    private var pauseTime = 0L

    fun setActivity(activity: AppCompatActivity) {
        this.mActivity = activity
    }

    override fun getCurrentBean(): MaterialBean? {
        return getItemOrNull(getFirstVisiblePosition())
    }

    /**
     * Returns -1 when no RecyclerView is attached, and -1 from a LinearLayoutManager when no row
     * is fully visible. Any other layout manager yields 0.
     */
    override fun getFirstVisiblePosition(): Int {
        val recyclerView = recyclerViewOrNull ?: return -1
        return when (recyclerView.layoutManager) {
            is LinearLayoutManager -> {
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            }

            else -> {
                0
            }
        }
    }


    override fun onItemSelected() {
        // 隐藏当前项封面
        val currentPosition = getFirstVisiblePosition()
        // Stops when itemMap holds no holder for that position, for example position -1.
        val currentHolder = itemMap[currentPosition]?.viewHolder ?: return
        currentHolder.itemView?.findViewById<ImageView>(R.id.imgCover)?.setVisibility(GONE)
        val currentBean = getCurrentBean()
        // Both timers restart at selection, so later durations count from here.
        currentBean?.let {
            // 切换item时, 记录开始播放时间
            startTime = System.currentTimeMillis()
            // 继续播放时重置暂停时间
            pauseTime = System.currentTimeMillis()
            lastBean = currentBean
        }
    }

    // 标记暂停
    override fun markPaused() {
        pauseTime = System.currentTimeMillis()
    }


    override fun showAdjacentCovers() {
        val currentPosition = getFirstVisiblePosition()
        // Neighbours at position -1 and +1 get their covers back; missing holders are skipped.
        val previousHolder = itemMap[currentPosition - 1]?.viewHolder
        previousHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.setVisibility(VISIBLE)

        val nextHolder = itemMap[currentPosition + 1]?.viewHolder
        nextHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.setVisibility(VISIBLE)

        // Empty strings replace a null video number or name.
        getCurrentBean()?.let { reportEvent(StringDecoder.decode(""), style = StringDecoder.decode("")
                , unlockType = it.unlockType().des, videoId = it.videoNo?:"", name = it.name?:"")}
    }

    override fun createItemState(holder: BaseViewHolder, bean: MaterialBean): PlayItem {
        // A null videoUrl becomes an empty string in the PlayItem.
        val cachePath = SpecialEffectsModuleHelper.getMaterialCachePath(context, bean)
        return PlayItem(holder, bean.videoUrl ?: "", cachePath)
    }

    override fun convert(holder: BaseViewHolder, bean: MaterialBean) {
        super.convert(holder, bean)
        // Resets the cover to grey before loadResized runs, so a reused row does not keep another
        // item's image.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        holder.itemView.findViewById<ImageView>(R.id.imgCover)
            .loadResized(bean.thumbUrl ?: "", R.color.color_888888, R.color.color_888888)
        // Zoom mode fills the view by cropping the video, and the player controls are hidden.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setResizeMode(RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)
        // Debounced so rapid repeat taps do not report and start playback twice.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            // 点击设置前,上报时长
            reportWatchDuration(bean)
            startPlay(mActivity, bean, scene)
        }
    }

    // 上报从暂停到当前的观看时长
    private fun reportWatchDuration(bean: MaterialBean) {
        // The event is sent only when a pause time is set and the clock has moved past it.
        val endTime = System.currentTimeMillis()
        // 计算从暂停到当前的时长
        if (pauseTime != 0L && endTime > pauseTime) {
            // Integer division gives whole seconds: 4,999 ms after the pause reports 4.
            val duration = (endTime - pauseTime) / 1000
            reportEvent(StringDecoder.decode(""),unlockType= bean.unlockType().des, videoId = bean.videoNo
                ?:"" , time = duration.toString(), name = bean.name?:"")
        }
    }

    fun reportLeaveDuration() {
        val bean = lastBean ?: return
        val stopTime = System.currentTimeMillis()
        // This measures from selection, not from the pause: 65,400 ms after onItemSelected sends
        // time 65.
        if (startTime != 0L && stopTime > startTime) {
            val duration = (stopTime - startTime) / 1000
            reportEvent(StringDecoder.decode(""), unlockType = bean.unlockType().des, videoId = bean.videoNo
                ?:"", time = duration.toString())
        }
    }


    private fun reportEvent(
        action: String,
        page: String = StringDecoder.decode(""),
        style:String=StringDecoder.decode(""),
        unlockType: String = "",
        videoId: String = "",
        time: String = "" ,
        name: String = ""
    ) {
        // The event name is the same for every call; the action argument tells the events apart.
        val eventName = StringDecoder.decode("")
        // The category is empty when the material list, its category or the category name is null.
        val categoryName =EffectsDetailAct.getMaterialList()?.category?.categoryName ?: ""
        // Merges the caller's fields with the session gender code and a scene-derived parameter,
        // and the item name travels as the from field.
        val eventJson = EventTracker5.buildEventJson(
            mianfei = StringDecoder.decode(""),
            page = page,
            action = action,
            style = style,
            unlockType = unlockType,
            wallpaperCategory = categoryName,
            videoId = videoId,
            switch = AppSessionManager.getGender().code,
            time = time,
            ponitType = EventParamBuilder.buildSceneParam(scene),
            from = name
        )
        EventTracker5.trackEvent(eventName, eventJson)
    }
}
