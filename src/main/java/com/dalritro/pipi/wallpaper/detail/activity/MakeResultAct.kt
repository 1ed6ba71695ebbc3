/*
 * Shows the result of one effect run, a video or an image stored at a local path, and lets the
 * user save it, share it, go back to change material, or leave. The caller hands over data in two
 * ways: a static payload set in start, and intent extras that initView reads into fields which
 * initListener and initEvent then rely on. Videos loop in a lazily built player that is paused in
 * onStop, resumed in onStart and released in onDestroy, which also clears the static payload. Most
 * clicks log an analytics event through routeShareClick, which picks the material or the mine-work
 * tracker by the payload item's type.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import kotlinx.android.synthetic.main.activity_make_result.*
import unnamed.AppSessionManager
import unnamed.EventMessage
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.ExecutionInfo
import com.bumptech.glide.Glide
import unnamed.LoadingHelper
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import org.greenrobot.eventbus.EventBus

//单个特效执行成功
//换脸, 视频动起来也走这个
class MakeResultAct : BaseActivity() {
    //    特效执行结果 详情
    companion object {
        /**
         * The payload goes in a static field because ResultPayload, as declared, cannot go into an
         * intent extra. Only one payload is held at a time, so a later start replaces it. The two
         * enums travel as Serializable extras and initView reads them back under the same keys.
         */
        fun start(context: Context, executionInfo: ResultPayload, path: String, scene: FunctionScene, businessScene: BusinessScene = BusinessScene.COMMON) {
            sPayload = executionInfo
            val intent = Intent(context, MakeResultAct::class.java)
            intent.putExtra(StringDecoder.decode(""), path)
            intent.putExtra(StringDecoder.decode(""), scene)
            intent.putExtra(StringDecoder.decode(""), businessScene)
            context.startActivity(intent)
        }
        /**
         * Shared by every instance and cleared in onDestroy. While it is null, neither isMaterial
         * nor isMineWork is true, so tracking, the save-success dialog and the material-only UI
         * are all skipped.
         */
        var sPayload: ResultPayload?=null

    }

    /**
     * The runtime type of item picks every material versus mine-work branch in the activity. label
     * is sent as categoryName only by the llChange click event.
     */
    class ResultPayload{
        var item: ExecutionInfo? = null
        var label : String  = ""


        /**
         * False when item is null, and likewise for isMineWork, so a missing item never matches
         * either branch.
         */
        val isMaterial : Boolean
            get()= item is MaterialBean
        val isMineWork : Boolean
            get() = item is MineWorkBean
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_result
    }



    /**
     * The player is built on first access, which can be initListener for video scenes or onStart,
     * onStop or onDestroy otherwise. REPEAT_MODE_ONE loops the single media item.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // Starts playback once the media is buffered. The isPlaying check avoids
                    // issuing play again while it is already running.
                    if (state == Player.STATE_READY && !player.isPlaying) {
                        player.play()
                    }
                }
            })
        }
    }


    //    解释类型
    private var functionScene = FunctionScene.VIDEO_FACE_CHANGE
    /**
     * FIRST_MAKE_GUIDE changes the visible buttons, blocks back and makes exitPage go to
     * MainActivity.
     */
    private var businessScene = BusinessScene.COMMON
    //文件 本地地址
    private var mediaPath: String = ""
    /**
     * Set to true by saveMedia and read only in exitPage.
     */
    private var saving = false


    /**
     * llSave is disabled so repeated taps cannot start overlapping saves. Both callbacks turn it
     * back on and dismiss the loading dialog that is shown just before the save starts. For
     * example, PORTRAIT_DRIVER goes to saveVideo and DUAL_FACE_IMG goes to saveImage, while any
     * other scene only shows a toast.
     */
    private fun saveMedia() {
        saving = true
        llSave.isEnabled = false

        val cb = object : MediaSaveCallback {
            override fun onSuccess() {
                llSave.isEnabled = true
                LoadingHelper.dismiss()
                // What happens after a successful save depends on the payload type. See
                // checkFeedbackOrFinish.
                checkFeedbackOrFinish()
            }

            override fun onFailure(cause: MediaSaveError) {
                llSave.isEnabled = true
                LoadingHelper.dismiss()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        LoadingHelper.show(StringDecoder.decode(""))
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                MediaSaver.saveVideo(this, mediaPath, cb)
            }

            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                MediaSaver.saveImage(this, mediaPath, cb)
            }

            else -> {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    /**
     * For a material, an event is logged and then the success dialog opens. For mine work, only
     * the dialog opens. With a null payload, nothing happens after the save.
     */
    private fun checkFeedbackOrFinish() {
        if (sPayload?.isMaterial==true) {
            routeShareClick(StringDecoder.decode(""), StringDecoder.decode(""))
            showSaveSuccessDialog()
        } else if (sPayload?.isMineWork==true){
            showSaveSuccessDialog()
        }
    }


    private fun showSaveSuccessDialog() {
        // The scene is passed so the dialog can tell the video case from the image case.
        val holder = MakeResultSaveSuccessDialog(this, functionScene)
        XPopup.Builder(this).asCustom(holder).show()
    }

    @Suppress("SameParameterValue")
    private fun trackMaterialEvent(
        key: String,
        objType: String = StringDecoder.decode(""),
        module: String = StringDecoder.decode(""),
        effectCode: String = "",
        effectName: String = "",
        extendParams: String = ""
    ) {
        // Returns without logging unless the item is a MaterialBean. The category name comes from
        // EffectsDetailAct's current material list and is empty when there is none. Null item
        // fields are sent as empty strings.
        val item = sPayload?.item as? MaterialBean ?: return
        val cat = EffectsDetailAct.Companion.currentMaterialList()?.category?.categoryName ?: ""
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                operaEventKey = StringDecoder.decode(""),
                objType = objType,
                effectType = key,
                module = module,
                categoryName = cat,
                methodName = item.unlockType().des,
                genderType = AppSessionManager.getGender().code,
                materialId = item.videoNo ?: "",
                session = EventParamBuilder.sceneLabel(functionScene),
                spentNetIp = extendParams,
                extendId = item.name ?: "",
                executionMode = EventParamBuilder.sceneType(functionScene),
            )
        )
    }

    /**
     * Sends a smaller set of fields than the material event: no category, unlock method, gender or
     * name, and the material id comes from the saved work.
     */
    private fun trackMineWorkEvent(
        key: String,
        objType: String = StringDecoder.decode(""),
        module: String = StringDecoder.decode(""),
        effectCode: String = "",
        effectName: String = "",
        extendParams: String = ""
    ) {
        val item = sPayload?.item as? MineWorkBean ?: return
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                operaEventKey = StringDecoder.decode(""),
                objType = objType,
                effectType = key,
                module = module,
                materialId = item.materialId ?: "",  // 素材 id
                session = EventParamBuilder.sceneLabel(functionScene),
                spentNetIp = extendParams,
                executionMode = EventParamBuilder.sceneType(functionScene),
            )
        )
    }

    /**
     * Sends one event to the tracker that matches the payload type, and logs nothing when the
     * payload is null. initView calls it with an empty typeKey.
     */
    private fun routeShareClick(typeKey: String, moduleKey: String = StringDecoder.decode(""), code: String = "", name: String = "", extendParams: String = "") {

        if (sPayload?.isMaterial==true) {
            trackMaterialEvent(typeKey, module = moduleKey, effectCode = code, effectName = name, extendParams = extendParams)
        } else if (sPayload?.isMineWork==true){
            trackMineWorkEvent(typeKey, module = moduleKey, effectCode = code, effectName = name, extendParams = extendParams)
        }
    }

    /**
     * In the guide scene, MainActivity is started before finishing, so the user lands on the main
     * screen instead of whatever is behind this one. For a material payload, an event is logged
     * before the activity closes.
     */
    private fun exitPage() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            MainActivity.start(this)
            finish()
            return
        }
        if (sPayload?.isMaterial==true) {
            routeShareClick(StringDecoder.decode(""))
            if (saving) {
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * The first dialog returns an ok/not-ok verdict. A follow-up dialog opens only when the
     * matching idea list has entries. The activity closes only when satisfied is false. For
     * example, with satisfied=false, ok=true and an empty goodIdeaList, it finishes at once. The
     * last callback closes the activity when the user edited and was not satisfied.
     */
    private fun showFeedbackDialog(satisfied: Boolean) {
        SaveSuccessCustomerFeedbackDialog.show(this,
            satisfied,
            functionScene,
            ResultCallback2 { okBool ->
                val ok = okBool as Boolean
                if (ok) {
                    //                合格
                    if (SpecialEffectsModuleHelper.goodIdeaList.isEmpty()) {
                        if (!satisfied) finish()
                    } else {
                        CustomerFeedbackSatisfyDialog.show(
                            this,
                            functionScene,
                            ResultCallback2 { o ->
                                val hasEdit = o as Boolean
                                if (hasEdit && !satisfied) finish()
                            })
                    }
                } else {
                    //                不合格
                    if (SpecialEffectsModuleHelper.badIdeaList.isEmpty()) {
                        if (!satisfied) finish()
                    } else {
                        CustomerFeedbackDispleasureDialog.show(
                            this,
                            functionScene,
                            ResultCallback2 { o ->
                                val hasEdit = o as Boolean
                                if (hasEdit && !satisfied) finish()
                            })
                    }
                }
            },
            ResultCallback2 { o ->
                val hasEdit = o as Boolean
                if (hasEdit && !satisfied) finish()
            })
    }


    /**
     * In the guide scene, back does nothing, so the only way out is llMain.
     */
    override fun onBackPressed() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            return
        }
        exitPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The release is wrapped in try/catch so that an exception from it cannot stop sPayload
        // from being cleared below.
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared so that a later screen never reads this run's payload.
        sPayload = null
    }

    override fun onStart() {
        super.onStart()
        // Resumes a video when the screen becomes visible again. For image scenes, no media item
        // is set, so this plays nothing.
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    override fun initListener() {
        super.initListener()

        Tag.log(StringDecoder.decode("") + functionScene.des)

        // The visible buttons follow a fixed table: the guide scene shows only llMain, a material
        // payload shows only llChange, and anything else shows neither.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                llMain.visibility = View.VISIBLE
                llChange.visibility = View.GONE
            }
            else -> {
                if (sPayload?.isMaterial==true) {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.VISIBLE
                } else {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.GONE
                }
            }
        }

        when (functionScene) {
            // Video scenes use the player view with no controls. RESIZE_MODE_ZOOM fills the view
            // and crops any overflow instead of letting the video letterbox.
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                surfaceView.visibility = View.VISIBLE
                imgPreView.visibility = View.GONE
                surfaceView.useController = false
                surfaceView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                surfaceView.player = player
                player.setMediaItem(MediaItem.fromUri(Uri.parse(mediaPath)))
                player.prepare()
                player.play()
            }

            // Image scenes hide the player view and load the file with Glide.
            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                imgPreView.visibility = View.VISIBLE
                surfaceView.visibility = View.GONE
                Glide.with(this).load(mediaPath).into(imgPreView)
            }

            else -> {
            }
        }

        // Only material results show the centered short toast and hand the scene to
        // SpecialEffectsModuleHelper as success parameters.
        if (sPayload?.isMaterial==true) {
            // 首次成功引导窗口
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(false).show(StringDecoder.decode(""))
            SpecialEffectsModuleHelper.handleSuccessParams(MakeSuccess4FirstDialog.Params(functionScene))
        }


    }

    override fun initView() {
        super.initView()

        // A missing path becomes an empty string, and missing scene extras fall back to
        // VIDEO_FACE_CHANGE and COMMON. These must be set before initListener reads them.
        mediaPath = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene ?: FunctionScene.VIDEO_FACE_CHANGE

        businessScene = intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene ?: BusinessScene.COMMON
        routeShareClick("", StringDecoder.decode(""))
    }

    override fun initEvent() {
        super.initEvent()

        ivClose.setOnClickListener {
            exitPage()
        }
        // Each share button logs its own event first and then opens the matching app through
        // AppLinkHelper.
        ivWxShared.setOnClickListener {
            routeShareClick(StringDecoder.decode(""), extendParams = StringDecoder.decode(""))
            AppLinkHelper.share(this, AppLinkHelper.AppInfo.Wechat)
        }
        ivDyShared.setOnClickListener {
            routeShareClick(StringDecoder.decode(""), extendParams = StringDecoder.decode(""))
            AppLinkHelper.share(this, AppLinkHelper.AppInfo.DouYin)
        }
        ivKsShared.setOnClickListener {
            routeShareClick(StringDecoder.decode(""), extendParams = StringDecoder.decode(""))
            AppLinkHelper.share(this, AppLinkHelper.AppInfo.KS)
        }
        llChange.setOnClickListener {
            // Unlike the other events, this one sends the payload label as categoryName and builds
            // every field from nullable lookups, so it still logs when the item is not a
            // MaterialBean.
            val item = sPayload?.item as? MaterialBean
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildParams(
                    operaEventKey = StringDecoder.decode(""),
                    objType = StringDecoder.decode(""),
                    effectType = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    categoryName = sPayload?.label?:"",
                    methodName = item?.unlockType()?.des?:"",
                    genderType = AppSessionManager.getGender().code,
                    materialId = item?.videoNo ?: "",
                    session = EventParamBuilder.sceneLabel(functionScene),
                    extendId = item?.name ?: "",
                    executionMode = EventParamBuilder.sceneType(functionScene),
                )
            )
            // Posts an EventMessage on the default bus before closing, so that subscribers can
            // react to the change request.
            EventBus.getDefault().post(EventMessage())
            finish()
        }
        llMain.setOnClickListener {
            // FirstMakeAct is closed first. The intent built in the lambda uses CLEAR_TOP and
            // NEW_TASK so that MainActivity comes back to the front of its task.
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            MainActivity.start(this) {
                Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
        llSave.setOnClickListener {
            // The save event is logged before saveMedia runs, whether or not the save then
            // succeeds.
            routeShareClick(StringDecoder.decode(""))
            saveMedia()
        }
    }

}
