/*
 * Shows each material as a cover card with a debounced set button that reports the user's stay
 * time and then starts the unlock flow for the image face-change scene. onPause stores a
 * timestamp, and reportStayDuration later measures from it, so a stay time is reported only after
 * a pause has been recorded. getCurrentBean finds the material at the first completely visible
 * position of the attached RecyclerView. Every tracking event adds the current category from
 * EffectsDetailAct and the scene name and id for IMG_FACE_CHANGE.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.StringDecoder
import unnamed.UnlockableAdapter
import unnamed.loadResized

/**
 * 图片换脸详情适配器
 */
class ImgChangeFaceDetailAdapter(mActivity: AppCompatActivity) :
    BaseQuickAdapter<MaterialBean, BaseViewHolder>(R.layout.item_detail_face_change_video, null),
    UnlockableAdapter {

    // 点击设置按钮时用于展示解锁流程的 Activity，可由外部替换
    var activity: AppCompatActivity = mActivity

    /**
     * Millisecond timestamp set by onPause. A value of 0 means no pause has been recorded, and
     * reportStayDuration then skips the report. It is not cleared after a report, so later clicks
     * measure from the same pause.
     */
    private var lastPauseTime = 0L

    override fun convert(helper: BaseViewHolder, item: MaterialBean) {
        // The placeholder colour is applied before loading so a reused holder does not keep
        // showing the previous item's cover while the new one loads.
        val imgCover = helper.itemView.findViewById<ImageView>(R.id.imgCover)

        // 先用占位色兜底
        imgCover.setImageResource(R.color.color_888888)

        // 加载封面图
        imgCover.loadResized(
            url = item.thumbUrl ?: "",
            placeHolderId = R.color.color_888888,
            errorId = R.color.color_888888
        )

        // 设置按钮点击（防抖）
        ClickUtils.applySingleDebouncing(helper.itemView.findViewById<TextView>(R.id.tvSet)) {
            // The report runs before the unlock flow starts, so the stay time is measured at the
            // moment of the click.
            reportStayDuration(item)
            showUnlockAd(activity, item, FunctionScene.IMG_FACE_CHANGE)
        }
    }

    /**
     * 当前第一个完全可见的素材
     */
    override fun getCurrentBean(): MaterialBean? {
        // getItemOrNull yields null for out-of-range positions, including -1 when nothing is fully
        // visible or no RecyclerView is attached.
        return getItemOrNull(getFirstVisiblePosition())
    }

    /**
     * 第一个完全可见的 position；没有 RecyclerView 时返回 -1，非 LinearLayoutManager 时返回 0
     */
    private fun getFirstVisiblePosition(): Int {
        val rv = recyclerViewOrNull ?: return RecyclerView.NO_POSITION
        // Any layout manager other than LinearLayoutManager falls back to position 0, the first
        // item.
        val lm = rv.layoutManager as? LinearLayoutManager ?: return 0
        return lm.findFirstCompletelyVisibleItemPosition()
    }

    /**
     * 记录停留计时的起点
     */
    override fun onPause() {
        // Each call overwrites the previous start, so the stay time is always measured from the
        // latest pause.
        lastPauseTime = System.currentTimeMillis()
    }

    /**
     * 上报距计时起点的停留时长（秒）
     */
    private fun reportStayDuration(bean: MaterialBean) {
        val now = System.currentTimeMillis()
        // The now > lastPauseTime check keeps a clock that moved backwards from producing a
        // negative duration.
        if (lastPauseTime != 0L && now > lastPauseTime) {
            // Integer division truncates, so 2999 ms becomes 2 seconds and 500 ms becomes 0.
            val duration = (now - lastPauseTime) / 1000
            reportClickEvent(
                eventName = StringDecoder.decode(""),
                unlockMethod = bean.unlockType().des,
                videoNo = bean.videoNo.orEmpty(),
                stayTime = duration.toString(),
                materialName = bean.name.orEmpty()
            )
        }
    }

    /**
     * 上报埋点事件
     */
    private fun reportClickEvent(
        eventName: String,
        pressArea: String = StringDecoder.decode(""),
        status: String = StringDecoder.decode(""),
        unlockMethod: String = "",
        videoNo: String = "",
        stayTime: String = "",
        materialName: String = ""
    ) {
        // If there is no current material list or category, categoryName falls back to an empty
        // string.
        val material = EffectsDetailAct.currentMaterialList()
        val categoryName = material?.category?.categoryName ?: ""
        val eventType = StringDecoder.decode("")
        val function = EventParamBuilder.eventSceneName(FunctionScene.IMG_FACE_CHANGE)
        val vipExpire = AppSessionManager.isGender.code
        val sceneId = EventParamBuilder.eventSceneId(FunctionScene.IMG_FACE_CHANGE)

        EventTracker5.trackEvent(
            eventType,
            EventTracker5.buildEventJson(
                pageName = StringDecoder.decode(""),
                pressArea = pressArea,
                eventName = eventName,
                status = status,
                pageId = categoryName,
                unlockMethod = unlockMethod,
                vipExpire = vipExpire,
                pageSource = videoNo,
                function = function,
                stayTime = stayTime,
                materialName = materialName,
                sceneId = sceneId
            )
        )
    }
}
