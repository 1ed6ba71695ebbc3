/*
 * Runs the waiting screen for one face-change or portrait task, from submission to the result or
 * VIP screen. launch packs a MaterialBean and a LocalMedia into JSON and puts the two scene enums
 * beside it in the intent. initView reads all three back, shows the thumbnail and submits the task
 * through VideoChangeFaceHelper. The helper's callbacks animate the progress bar, report events,
 * close the page on failure, or pass the finished video to startMaking. From there a non-VIP user
 * in the first-make guide goes through download and a VIP prompt, and everyone else goes straight
 * to MakeResultAct. params, startTime and both scenes are shared state filled in by initView and
 * read by the back, report and result paths.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import unnamed.AdContainer
import unnamed.AdLoader2
import unnamed.ApiPaths
import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.SubmitTaskCallback
import unnamed.ResultUtils
import unnamed.StorageUtils2
import unnamed.StringDecoder
import unnamed.ResultCallback
import unnamed.VipDialogListener
import unnamed.loadResized
import java.io.File
import kotlin.random.Random

/**
 * 制作中页面
 */
class MakingAct : BaseActivity() {

    /**
     * Stays null until initView parses the intent; while it is null, onBackPressed skips the
     * duration report but still shows the retain dialog.
     */
    private var params: MakingParams? = null

    /** 提交任务时的时间戳，用于返回时计算耗时 */
    private var startTime: Long = 0L

    /**
     * Both scenes keep these defaults when the intent extra is missing or has another type,
     * because initView casts with as?.
     */
    private var functionScene: FunctionScene = FunctionScene.UNKNOWN
    private var businessScene: BusinessScene = BusinessScene.COMMON

    /**
     * Does not call super right away: it reports the wait outside the guide, then always shows the
     * retain dialog, and the page closes only if the user confirms there.
     */
    override fun onBackPressed() {
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {}
            else -> {
                val p = params
                if (p != null) {
                    // Integer division truncates, so a wait of 12,900 ms is reported as "12".
                    val durationSec = (System.currentTimeMillis() - startTime) / 1000
                    reportEvent(
                        eventName = StringDecoder.decode(""),
                        actionType = StringDecoder.decode(""),
                        unlockType = p.bean.unlockType().des,
                        objectId = p.bean.videoNo ?: "",
                        durationTime = durationSec.toString()
                    )
                }
            }
        }
        val dialog = MakingRetainDialog(this, functionScene, businessScene, object : ResultCallback<Boolean> {
            override fun call(confirm: Boolean) {
                // 未确认退出时不处理
                if (!confirm) {
                    return
                }
                when (businessScene) {
                    BusinessScene.FIRST_MAKE_GUIDE -> {
                        // 首次引导：跳首页，结束 FirstMakeAct
                        MainActivity.start(this@MakingAct)
                        // Also finishes FirstMakeAct, so the back stack does not return to the
                        // guide after the home screen opens.
                        ActivityUtils.finishActivity(FirstMakeAct::class.java)
                        super@MakingAct.onBackPressed()
                    }
                    else -> {
                        // 普通场景：取消任务并关闭页面
                        VideoChangeFaceHelper.cancel()
                        super@MakingAct.onBackPressed()
                    }
                }
            }
        })
        XPopup.Builder(this)
            .asCustom(dialog)
            .show()
    }

    override fun getLayoutId(): Int = R.layout.activity_making

    override fun initView() {
        super.initView()
        // The safe casts turn a missing or mistyped extra into null, so the default scene applies
        // instead of a crash.
        functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene
            ?: FunctionScene.UNKNOWN
        businessScene = intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene
            ?: BusinessScene.COMMON
        val json = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        // Any exception while parsing, loading the thumbnail or submitting is printed and ends the
        // page, so no task runs without parameters.
        try {
            val data = GsonUtils.fromJson(json, MakingParams::class.java)
            this.params = data
            findViewById<ImageView>(R.id.ivImage).loadResized(
                data.bean.thumbUrl ?: "",
                R.mipmap.img_defalut_item_placeholder,
                R.mipmap.img_defalut_item_placeholder
            )
            // Runs only after params is stored, so later back presses can report against it.
            submitTask(data)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun initListener() {
        super.initListener()
        // Captured so both buttons go through this class's onBackPressed and its retain dialog
        // rather than closing directly.
        val act = this
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            act.onBackPressed()
        }
        findViewById<TextView>(R.id.tvPass).setOnClickListener {
            // Skip reports its own event first, then takes the same confirm-to-leave path as the
            // close icon.
            reportEvent(
                eventName = StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
            act.onBackPressed()
        }
    }

    override fun initData() {
        super.initData()
        // Depends on initView having already set businessScene; read earlier, it would still be
        // COMMON and show the close icon.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.GONE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 视频生成完成后：
     *  - 首次引导且非 VIP：先下载视频，再弹出开通 VIP 引导
     *  - 其他：直接进入结果页并结束当前页
     */
    private fun startMaking(data: MakingParams, functionRes: FaceTaskVideoInfo) {
        // Each completed task reports the unlock event and lowers the remaining count once, before
        // choosing a branch.
        Tag.log(StringDecoder.decode(""))
        trackEffectsEnter(data.bean)
        SpecialEffectsModuleHelper.decrementRemainingCount()
        // Example: a VIP user in the guide, or any user in COMMON, opens the result at once; only
        // a non-VIP guide user downloads first.
        if (!AppSessionManager.isVip() && businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            Tag.log(StringDecoder.decode(""))
            downloadVideo(data, functionRes)
        } else {
            Tag.log(StringDecoder.decode(""))
            openResult(data, functionRes)
            finish()
        }
    }

    private fun downloadVideo(data: MakingParams, functionRes: FaceTaskVideoInfo) {
        scopeNetLife {
            val targetPath =
                getExternalFilesDir(StringDecoder.decode(""))?.absolutePath + File.separator + StringDecoder.decode("")
            val targetFile = File(targetPath)
            // Clears whatever already sits at the target path before the new download is written
            // there.
            if (targetFile.exists()) {
                targetFile.delete()
            }
            // await suspends inside the network scope until the download ends; the VIP dialog
            // appears only after success, and any failure falls to catch, which shows a toast and
            // finishes without a result.
            Get<File>(functionRes.videoUrl) {
                setDownloadFileName(StringDecoder.decode(""))
                setDownloadDir(targetPath)
            }.await()
            showVipDialog(data, functionRes)
        }.catch {
            ToastUtils.showShort(StringDecoder.decode(""))
            Tag.log(StringDecoder.decode(""))
            finish()
        }
    }

    private fun loadAd() {
        // 55001 展示在制作中
        val container = AdContainer()
        // Binds the container to the flAd frame; the 55001 ad shows there as soon as it loads.
        container.view = findViewById(R.id.flAd)
        AdLoader2.AdBuilder(AdTag.AD_55001)
            .showOnLoad()
            .container(container)
            .build()
            .loadAd(this)
    }

    private fun trackEffectsEnter(bean: MaterialBean) {
        val helper = SpecialEffectsModuleHelper
        helper.clearSceneUse(functionScene)
        val ext = MakeEffectsExtParams()
        ext.bean = bean
        // The category name comes from the detail page's current list and falls back to empty when
        // that list or its category is absent.
        ext.objectId = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        ext.activityEnter = bean.videoNo ?: ""
        ext.eventType = EventParamBuilder.eventType(functionScene)
        ext.scene = functionScene
        ext.algExpName = bean.name ?: ""
        helper.reportUnlockEvent(ext)
    }

    private fun submitTask(data: MakingParams) {
        // Set just before submission, so the back-press duration counts from the moment the task
        // is sent.
        startTime = System.currentTimeMillis()
        VideoChangeFaceHelper.submit(
            this,
            RequestTaskParams(
                data.bean.activityId ?: "",
                data.bean.videoNo ?: "",
                data.bean.materialId ?: "",
                when (functionScene) {
                    FunctionScene.VIDEO_FACE_CHANGE -> ApiPaths.FaceChange.videoFaceChangePath()
                    FunctionScene.IMG_FACE_CHANGE -> ApiPaths.FaceChange.imgFaceChangePath()
                    FunctionScene.PORTRAIT_DRIVER -> ApiPaths.FaceChange.portraitDriverPath()
                    else -> ApiPaths.FaceChange.videoFaceChangePath()
                }
            ),
            data.media,
            functionScene,
            object : SubmitTaskCallback {
                override fun onTaskSubmitted(bean: SubmitTaskBean) {
                    // Random.nextInt's upper bound is exclusive, so the factor is 100–299; with
                    // processTime 30 and factor 200, the bar animates over 6000.
                    val rand = Random.nextInt(100, 300)
                    findViewById<MakingProgressBar>(R.id.makingProgressBar).animateProgress((bean.processTime * rand).toLong())
                    reportEvent(
                        actionType = StringDecoder.decode(""),
                        unlockType = data.bean.unlockType().des,
                        objectId = data.bean.videoNo ?: "",
                        durationTime = "${bean.processTime}",
                        algExpName = data.bean.name ?: ""
                    )
                }

                override fun onTaskCompleted(functionRes: FaceTaskVideoInfo) {
                    startMaking(data, functionRes)
                }

                // Shows the server's message when it has one, otherwise a fallback text, and
                // always closes the page.
                override fun onTaskFailed(error: ResultUtils) {
                    val msg = error.message
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg)
                    } else {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    finish()
                }
            })
    }

    private fun showVipDialog(data: MakingParams, functionRes: FaceTaskVideoInfo) {
        // Only the guide maps to FIRST_LAUNCH; the function scene is always sent as UNKNOWN,
        // whatever the task was.
        val scene = when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> VipViewCommon.GrantScene.FIRST_LAUNCH
            else -> VipViewCommon.GrantScene.UNKNOWN
        }
        StorageUtils2.showVipDialog(
            this,
            VipViewCommon.Params(scene, FunctionScene.UNKNOWN, data.bean),
            object : VipDialogListener {
                // Granting goes on to the result page, while closing sends the user home; both
                // paths finish this page.
                override fun onGrant() {
                    // 跳转结果页，并结束当前页
                    openResult(data, functionRes)
                    finish()
                }

                override fun close() {
                    // 关闭：回到首页，并结束当前页
                    MainActivity.start(this@MakingAct)
                    finish()
                }
            }
        )
    }

    /**
     * Passes the remote videoUrl, not the file downloadVideo saved, together with both scenes so
     * the result page keeps the same context.
     */
    private fun openResult(data: MakingParams, functionRes: FaceTaskVideoInfo) {
        MakeResultAct.start(
            this@MakingAct,
            MakeResultAct.ResultPayload().also {
                it.item = data.bean
                it.label = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
            },
            functionRes.videoUrl,
            this.functionScene,
            this.businessScene
        )
    }

    /**
     * Every argument defaults to empty, so callers pass only the fields they have; page name,
     * category, gender code, event type and wallpaper scene are filled in here from current state.
     */
    private fun reportEvent(
        eventName: String = "",
        actionType: String = "",
        unlockType: String = "",
        objectId: String = "",
        durationTime: String = "",
        algExpName: String = ""
    ) {
        val pageName = when (this@MakingAct.businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        val categoryName = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        EventTracker5.trackEvent(
            StringDecoder.decode(""), EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                pageName,
                eventName,
                actionType,
                categoryName,
                unlockType,
                AppSessionManager.getGender().code,
                objectId,
                EventParamBuilder.eventType(this@MakingAct.functionScene),
                durationTime = durationTime,
                algExpName = algExpName,
                wallpaperScene = EventParamBuilder.wallpaperScene(this@MakingAct.functionScene)
            )
        )
    }

    /**
     * Moves through the intent as a Gson JSON string, so both types must stay serializable by
     * Gson.
     */
    data class MakingParams(
        val bean: MaterialBean,
        val media: LocalMedia
    )

    companion object {

        /**
         * The three extra keys must match those read in initView; businessScene defaults to COMMON
         * for callers outside the guide.
         */
        fun launch(
            context: Context,
            bean: MaterialBean,
            media: LocalMedia,
            functionScene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            val s =
                GsonUtils.toJson(MakingParams(bean, media))
            val intent = Intent(context, MakingAct::class.java)
            intent.putExtra(StringDecoder.decode(""), s)
            intent.putExtra(StringDecoder.decode(""), functionScene)
            intent.putExtra(StringDecoder.decode(""), businessScene)
            context.startActivity(intent)
        }
    }
}
