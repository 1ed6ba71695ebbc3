/*
 * Detail screen that pages vertically through the materials of one list in a snapping
 * RecyclerView. The companion keeps the list and the last Params in static fields, so start()
 * passes the list in memory and only Params through the intent. initView sets exactly one adapter:
 * image face change uses ImgChangeFaceDetailAdapter and every other scene uses
 * EffectsDetailAdapter, so calls on the other adapter are no-ops. initData shows the stored list,
 * or, when the intent names a material id, loads that one material, wraps it in a one-item list
 * and runs itself again. Scroll settling and the lifecycle callbacks drive playback, pausing and
 * release on the video adapter.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.BaseView
import unnamed.HomePresenter
import unnamed.StringDecoder
import java.io.Serializable

/**
 * 特效详情页：上下滑动浏览同一分类下的素材（视频换脸/形象驱动播放视频，图片换脸展示封面），点击设置进入制作
 */
class EffectsDetailAct : BaseActivity() {

    companion object {
        private val EXTRA_PARAMS = StringDecoder.decode("")

        /** 从外部（小组件/推送）打开时的类型 */
        val typeExtraKey = StringDecoder.decode("")

        /**
         * Intent extra carrying a material id; when it is present, initData loads that material
         * instead of showing the stored list.
         */
        private val materialIdKey = StringDecoder.decode("")

        // 当前详情页展示的素材列表
        @get:JvmName("currentListBean")
        var materialListBean: MaterialListBean? = null
            /**
             * Only code in this class writes the list. The JvmName on the getter keeps it from
             * clashing with getMaterialListBean() below.
             */
            private set

        /**
         * Alias getters get their own JVM names so they do not clash with getMaterialList() and
         * getCurrentMaterialList().
         */
        @get:JvmName("currentList")
        val materialList: MaterialListBean?
            get() = materialListBean

        @get:JvmName("currentListValue")
        val currentMaterialList: MaterialListBean?
            get() = materialListBean

        /**
         * Fallback Params, defaulting to video face change until start() runs; used by open() and
         * when the intent carries no Params.
         */
        private var lastParams = Params(FunctionScene.VIDEO_FACE_CHANGE)

        val launcher: Companion
            get() = this

        /**
         * All five of these functions return the same stored list.
         */
        fun getMaterialListBean(): MaterialListBean? = materialListBean

        fun getMaterialList(): MaterialListBean? = materialListBean

        fun currentMaterialList(): MaterialListBean? = materialListBean

        fun getCurrentMaterialList(): MaterialListBean? = materialListBean

        fun getBean(): MaterialListBean? = materialListBean

        fun getMaterialIdKey(): String = materialIdKey

        /**
         * The list is stored statically before launching, because the intent carries only Params.
         */
        fun start(activity: Context, materialListBean: MaterialListBean, params: Params) {
            this.materialListBean = materialListBean
            lastParams = params
            val intent = Intent(activity, EffectsDetailAct::class.java)
            intent.putExtra(EXTRA_PARAMS, params)
            // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        /**
         * 以外部传入的 intent 打开详情页
         */
        fun launch(activity: Activity, intent: Intent) {
            // Starts the intent exactly as given, so the caller must put in the extras it needs,
            // such as the material id.
            activity.startActivity(intent)
        }

        /**
         * 打开最近浏览的素材列表，没有时回到首页
         */
        fun open(activity: Activity) {
            // The list lives only in a static field, so after the process restarts this goes to
            // MainActivity.
            val list = materialListBean
            if (list == null) {
                MainActivity.start(activity)
            } else {
                start(activity, list, lastParams)
            }
        }
    }

    /**
     * 打开详情页的参数：功能场景
     */
    class Params(val scene: FunctionScene) : Serializable

    private lateinit var recyclerView: RecyclerView
    private var videoAdapter: EffectsDetailAdapter? = null
    private var imgAdapter: ImgChangeFaceDetailAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_effects_detail

    override fun initView() {
        super.initView()
        recyclerView = findViewById(R.id.rvEffectsDetail)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Snapping makes each scroll come to rest on a single item.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        // A missing or wrong-typed extra falls back to lastParams, for example when opened through
        // launch() without Params.
        val params = intent.getSerializableExtra(EXTRA_PARAMS) as? Params ?: lastParams
        // Only one adapter is set; the other stays null.
        if (params.scene == FunctionScene.IMG_FACE_CHANGE) {
            imgAdapter = ImgChangeFaceDetailAdapter(this).also { recyclerView.adapter = it }
        } else {
            videoAdapter = EffectsDetailAdapter(this, params.scene).also { recyclerView.adapter = it }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackPressed() }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                // The current item plays only once scrolling is idle, not during drags or flings.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onItemSettled()
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // A non-empty id extra forces the load path even when a list is already stored.
        val list = if (intent.getStringExtra(materialIdKey).isNullOrEmpty()) materialListBean else null
        if (list == null) {
            // a cold start from a widget's link: open the material it names
            val materialId = intent.getStringExtra(materialIdKey)
            // With neither an id nor a stored list there is nothing to show, so the screen closes.
            if (materialId.isNullOrEmpty()) finish()
            else HomePresenter(object : BaseView {
                // A load error also closes the screen.
                override fun onLoadError(errorCode: Int) = finish()
            }).loadMaterial(materialId) {
                // The loaded material becomes a one-item list at position 0 with an empty
                // CategoryBean, and it replaces any list stored in the companion.
                materialListBean = MaterialListBean(CategoryBean(), arrayListOf(it), 0)
                // The id extra is removed before the recursive call, so the second pass takes the
                // stored-list branch instead of loading again.
                intent.removeExtra(materialIdKey)
                initData()
            }
            return
        }
        videoAdapter?.setList(list.dataList)
        imgAdapter?.setList(list.dataList)
        recyclerView.scrollToPosition(list.pos)
        // scrollToPosition reports no scroll-state change, so the first item is started here,
        // posted so that it runs after layout.
        recyclerView.post { onItemSettled() }
    }

    // 滑动停止：播放当前项（适配器露出相邻项封面，就绪后隐藏当前项封面）
    private fun onItemSettled() {
        // Only the video adapter plays anything.
        videoAdapter?.playCurrentItem()
    }

    override fun onResume() {
        super.onResume()
        videoAdapter?.resume()
    }

    override fun onPause() {
        super.onPause()
        videoAdapter?.let {
            // The paused state is marked before playback is paused; the image adapter gets its own
            // onPause.
            it.markPaused()
            it.pausePlayback()
        }
        imgAdapter?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.let {
            // The leave duration is reported before the player is released.
            it.reportLeaveDuration()
            it.releasePlayer()
        }
    }
}
