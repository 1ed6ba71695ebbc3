/*
 * Drives a three-entry hair-style flow. For the selected entry it checks VIP status or a free
 * flag, uploads the chosen photo to OSS, posts a hair-change request, and shows the result once
 * both the server answer and a 3-second progress delay have arrived. Upload and server callbacks
 * hand off to a main-looper Handler through MSG_READY, while MSG_PROGRESS schedules MSG_POLL. Each
 * message sets one of two flags and then calls applyUnlock. Failures go through resetState, which
 * drops pending messages and tells the view. Progress, results and saves go to an optional
 * HairChangeExecView listener, which stays silent until setListener attaches one.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import org.json.JSONObject
import unnamed.ApiModels
import unnamed.AdContainer2
import unnamed.AdFailureHandler
import unnamed.AdListener
import unnamed.AdLoader2
import unnamed.AppSessionManager
import unnamed.EventTracker4
import unnamed.HttpRequest
import unnamed.HairChangeExecView
import unnamed.MediaSaveListener
import unnamed.MediaSaver
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.VipDialogHelper
import unnamed.VipDialogListener

class HairChangeExecPresenter {

    /**
     * Bound to the main looper, so the flag changes and applyUnlock calls in handleMessage run on
     * the main thread, whichever thread sends the message.
     */
    private var handler: Handler
    /**
     * Index into beans of the entry being shown. startUnlock and saveSelectedResult read it, and
     * applyUnlock finishes whichever entry is selected when the last message arrives.
     */
    private var selectedIndex = 0
    private var listener: HairChangeExecView? = null
    /**
     * Fixed list of exactly three entries, built with 1, 2 and 3. The getters and
     * nextUnlockableBean index 0 to 2 directly.
     */
    private val beans: ArrayList<HairChangeBean> =
        arrayListOf(HairChangeBean(1), HairChangeBean(2), HairChangeBean(3))
    /**
     * Set when the delayed MSG_POLL fires, meaning the minimum progress time has passed.
     */
    private var isPolling = false
    /**
     * Set when MSG_READY arrives after a server result has been parsed and stored on the bean.
     */
    private var isLoaded = false
    /**
     * Sent to the server and reported as nicePayType. readGenderFromIntent sets it to -1 when the
     * extra is missing.
     */
    var gender = GenderEnum.UNKNOWN.code

    // region 初始化 / Handler
    init {
        handler = object : Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                // Two paths must both finish: MSG_PROGRESS leads to MSG_POLL 3000 ms later, and
                // the request leads to MSG_READY. Whichever lands second passes applyUnlock's
                // check. Example: if the answer arrives at 1 s, that call fails because isPolling
                // is false, and the poll at 3 s succeeds. If the answer arrives at 5 s, it
                // succeeds after the 3 s poll failed.
                when (msg.what) {
                    MSG_READY -> {
                        isLoaded = true
                        applyUnlock()
                    }

                    MSG_POLL -> {
                        isPolling = true
                        applyUnlock()
                    }

                    MSG_PROGRESS -> run {
                        // The sender puts a MakingMessage in obj, and its state is set to 1 before
                        // the view sees it.
                        val message = msg.obj as MakingMessage
                        message.state = 1
                        listener?.onMakingStateChanged(message)
                        sendEmptyMessageDelayed(MSG_POLL, 3000)
                    }
                }
            }
        }
    }

    /**
     * Completes an unlock only when both flags are set and the selected entry has a result.
     * Otherwise it returns without effect, so either message may call it.
     */
    private fun applyUnlock() {
        val bean = beans[selectedIndex]
        if (isLoaded && isPolling && bean.hairResultBean != null) {
            bean.isUnlock = true
            // Persists the hint flag in SharedPreferences, where isHintShown reads it back.
            markHintShown()

            val scene = FunctionScene.HAIR_CHANGE

            SpecialEffectsModuleHelper.countSceneUse(scene)
            val params = MakeEffectsExtParams()
            params.objectId = bean.extName
            params.objectState = StringDecoder.decode(if (bean.isFree) "" else "")
            params.activityEnter = bean.hairResultBean?.materialId ?: ""
            params.eventType = StringDecoder.decode("")
            params.algExpName = bean.hairResultBean?.name ?: ""
            // The default -1 from readGenderFromIntent is reported as an empty string.
            params.nicePayType = if (this.gender != -1) this.gender.toString() else ""
            params.scene = scene
            SpecialEffectsModuleHelper.reportUnlockClick(params)

            listener?.onMakingStateChanged(MakingMessage(3))
            listener?.showResult(bean)
        }
    }

    fun clearListener() {
        this.listener = null
    }

    /**
     * Cancels pending messages, clears both flags and tells the view, the same as any failure
     * path.
     */
    fun reset() {
        resetState()
    }
    // endregion

    // region 简单 Getter
    val firstBean: HairChangeBean get() {
        return beans[0]
    }

    val secondBean: HairChangeBean get() {
        return beans[1]
    }

    val thirdBean: HairChangeBean get() {
        return beans[2]
    }


    val selectedBean: HairChangeBean get() {
        return beans[selectedIndex]
    }
    // endregion

    // region 事件处理 / UI 行为
    fun selectPosition(position: Int) {
        val cur = beans[position]
        // There is no bounds check, so a position outside 0 to 2 throws IndexOutOfBoundsException.
        // The view is told before selectedIndex changes.
        if (cur.isUnlock) listener?.showResult(cur) else listener?.showEffectState(cur)
        selectedIndex = position
    }

    fun setListener(listener: HairChangeExecView) {
        this.listener = listener
    }

    fun readGenderFromIntent(activity: Activity) {
        // Falls back to -1 when the intent lacks the extra.
        this.gender = activity.intent.getIntExtra(StringDecoder.decode(""), -1)
    }

    /**
     * 1.制作开始
     * 2.图片上传
     * 3.发起任务
     * 4.任务成功/任务失败
     * 5.重置
     */
    // region 发起任务流程（含步骤说明）
    fun startUnlock(activity: Activity, media: LocalMedia, isFree: Boolean = false) {
        // Captures the selection now. The bean passed on to the request stays this one even if
        // another entry is selected while the upload runs.
        val index = selectedIndex
        val size = beans.size
        if (index < 0 || index >= size) return
        val bean = beans[index]
        // Entries that are already unlocked are not reprocessed. Clearing hairResultBean keeps
        // applyUnlock from accepting a stale result.
        if (bean.isUnlock) return
        bean.hairResultBean = null

        // 重置监视标志位
        isPolling = false
        isLoaded = false

        // vip 处理
        checkVipThenRun(activity, bean, isFree) {
            // Shows progress and, through the handler, starts the 3-second MSG_POLL timer before
            // the upload begins.
            handler.obtainMessage(MSG_PROGRESS, MakingMessage(isFree = isFree))
                .sendToTarget()

            // 上传图片
            uploadToOss(activity, media) { ossPath ->
                if (TextUtils.isEmpty(ossPath)) {
                    //oss上传失败
                    ToastUtils.showShort(StringDecoder.decode(""))
                    // An empty path is the failure signal from uploadToOss's onFailure.
                    resetState()
                } else {
                    //oss上传成功
                    requestHairChange(activity, bean, ossPath, isFree)
                }
            }
        }
    }


    // endregion

    // region VIP / 广告 / 跨页分发
    /**
     * 检查vip ，走不同流程
     */
    private fun checkVipThenRun(
        activity: Activity,
        bean: HairChangeBean,
        isFree: Boolean,
        vm: () -> Unit
    ) {
        // Free or VIP runs vm at once. Otherwise vm runs only if the dialog reports onUnlocked;
        // closing it without unlocking leaves the flow idle, with the entry's result already
        // cleared.
        if (AppSessionManager.isVip() || isFree) {
            vm()
        } else {
            showVipDialog(activity, bean, vm)
        }
    }

    /**
     * 弹出 vip 解锁弹窗，解锁后继续
     */
    private fun showVipDialog(
        activity: Activity,
        bean: HairChangeBean,
        vm: () -> Unit
    ) {
        VipDialogHelper.showUnlockDialog(
            activity,
            VipViewCommon.UnlockConfig(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.HAIR_CHANGE,
                bean
            ),
            object : VipDialogListener {
                override fun onUnlocked() {
                    vm()
                }
            }
        )
    }

    /**
     * 显示广告，然后继续
     */
    private fun showAdThenRun(
        activity: Activity,
        bean: HairChangeBean,
        isFree: Boolean,
        vm: () -> Unit
    ) {
        val useAd = AdFailureHandler.isAdEnabled()
        if (!useAd || isFree) {
            vm()
            return
        }

        val adTag = when (bean.level) {
            1 -> AdTag.AD_44006
            2 -> AdTag.AD_44007
            else -> AdTag.AD_44008
        }

        EventTracker4.start()
        AdLoader2.AdBuilder(adTag)
            .showOnLoad()
            .placement(StringDecoder.decode(""))
            .container(AdContainer2())
            .listener(object : AdListener() {


                override fun onAdClosed(adLoader: AdLoader2) {
                    EventTracker4.stop()
                    vm()
                }

                override fun onAdShowFailed(adLoader: AdLoader2) {
                    super.onAdShowFailed(adLoader)
                    vm()
                }

                override fun onAdShown(adLoader: AdLoader2) {
                    super.onAdShown(adLoader)
                    AdFailureHandler.recordAdShown()
                }

                override fun onAdLoadFailed(adLoader: AdLoader2) {
                    EventTracker4.stop()
                    vm()
                }

                override fun onAdLoaded(adLoader: AdLoader2) {
                    EventTracker4.stop()
                }
            })
            .build()
            .loadAd(activity)

    }

    /**
     * 上传图片到oss并返回地址
     */
    private fun uploadToOss(
        context: Context,
        media: LocalMedia,
        gn: (String) -> Unit
    ) {
        val ossConfig = OssUploader.Config
        val ossParameters = OssParameters()
        // The remote object key is the configured prefix plus the media file name, and the local
        // source is the cached file.
        ossParameters.ossFilePath = ossConfig.filePathPrefix() + media.getFileName()
        ossParameters.contentType = ossConfig.contentType()
        ossParameters.path = media.getCacheFileName()

        OssUploader.upload(context, ossParameters, object : OssUploadCallback {
            override fun onFailure() {
                // Failure is reported as an empty string, which startUnlock treats as an upload
                // failure.
                gn("")
            }

            override fun onSuccess(uri: String) {
                gn(uri)
            }
        })


    }
    // endregion

    // region 网络 / 状态重置
    private fun requestHairChange(
        context: Context,
        bean: HairChangeBean,
        ossPath: String,
        isFree: Boolean
    ) {
        // The body carries gender, the entry's level, the uploaded OSS path and a constant 1, with
        // keys from StringDecoder.
        val param = JSONObject().apply {
            put(StringDecoder.decode(""), gender)
            put(StringDecoder.decode(""), bean.level)
            put(StringDecoder.decode(""), ossPath)
            put(StringDecoder.decode(""), 1)
        }
        HttpRequest().postHairChange(
            param,
            object : ApiModels.JsonCallback {
                override fun onFailure(response: JSONObject?) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    resetState()
                }

                override fun onSuccess(response: JSONObject?) {
                    // A null response, or a field that Gson parses to null, falls through to the
                    // run branch. apply returns its receiver, so the elvis fires only on a null
                    // result.
                    response?.let {
                        GsonUtils.fromJson(it.optString(StringDecoder.decode("")), HairResultBean::class.java)
                    }?.apply {
                        //任务提交成功
                        Tag.log(StringDecoder.decode("") + resultUrl)
                        val cur = bean
                        // Stores the result on the bean captured in startUnlock, and MSG_READY
                        // then lets applyUnlock finish it.
                        cur.hairResultBean = this
                        cur.isFree = isFree
                        handler.obtainMessage(MSG_READY).sendToTarget()
                    } ?: run {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        resetState()
                    }
                }

            }
        )


    }

    /**
     * 重置
     */
    private fun resetState() {
        // Dropping all messages cancels a pending MSG_POLL, so a failed task cannot later reach
        // applyUnlock through the timer.
        handler.removeCallbacksAndMessages(null)
        isPolling = false
        isLoaded = false
        listener?.onMakingStateChanged(MakingMessage(-1))
    }
// endregion

    // region 保存 / 下载相关
    fun saveSelectedResult(context: Context) {
        val index = selectedIndex
        val size = beans.size
        if (index < 0 || index >= size) return
        val bean = beans[index]
        // Saving needs an unlocked entry with a result URL; otherwise it returns without telling
        // the view.
        if (bean.isUnlock.not()) return
        val url = bean.hairResultBean?.resultUrl ?: return
        MediaSaver.saveImage(context, url, object : MediaSaveListener {
            override fun onFailure(error: MediaSaveError) {
                listener?.onSaveFailed(bean, error)
            }

            override fun onSuccess() {
                listener?.showSaveSuccess(bean)
            }

        })

    }

    /**
     * Builds the extName of each unlocked entry, separated by spaces with a trailing space.
     * Returns an empty string when none are unlocked.
     */
    val unlockedNames: String get() {
        val sb = StringBuilder()
        for (bean in beans) {
            if (bean.isUnlock) {
                sb.append("${bean.extName} ")
            }
        }
        return sb.toString()
    }

    /**
     * 下一个待解锁的发型
     */
    val nextUnlockableBean: HairChangeBean? get() {
        // Returns the entry after the highest unlocked one, checked from the top. Only the first
        // unlocked gives the second; first and second give the third; third unlocked, or none,
        // gives null. First and third unlocked also gives null, because the third is checked
        // first.
        val cur = beans[0]
        val cur2 = beans[1]
        val cur3 = beans[2]
        return when {
            cur3.isUnlock -> null
            cur2.isUnlock -> cur3
            cur.isUnlock -> cur2
            else -> null
        }
    }
    // endregion

    // region 提示记录 / Constants
    companion object {
        const val MSG_READY = 0x10000   // 任务加载完成
        /**
         * Sent 3000 ms after MSG_PROGRESS to mark the end of the minimum progress time.
         */
        const val MSG_POLL = 0x10001
        const val MSG_PROGRESS = 0x10002

        const val MSG_EXTRA = 0x10003

        @JvmField
        val KEY: String = StringDecoder.decode("")

        /**
         * Returns false until markHintShown has run once in applyUnlock.
         */
        fun isHintShown(): Boolean = SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)

        fun markHintShown() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }
    // endregion
}
