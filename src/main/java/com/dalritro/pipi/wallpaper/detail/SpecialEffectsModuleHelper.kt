/*
 * Keeps the shared state of the effects features in one singleton: a persisted free-making counter
 * and a completed-making counter in SPUtils preferences, an in-memory per-scene unlock counter
 * that lives only as long as the process, the user's saved face pictures stored as a Gson list of
 * LocalMedia, and feedback reasons fetched from the server. Face-list writes reload the stored
 * list, change it, write it back and then post a ToggleState event on the default EventBus: true
 * after an add, false after a remove. The first-success dialog is guarded by a persisted flag, so
 * it opens at most once. The feedback lists start empty and are filled only when
 * fetchFeedbackConfig gets a response.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiModels
import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.HttpRequest
import unnamed.StringDecoder
import unnamed.ToggleState
import java.io.File

/**
 * 特效（换脸/换发型/年龄变化）模块的公共数据：
 * 免费制作次数、各功能的使用次数、我的人脸图片、反馈理由、素材视频缓存路径、首次制作成功引导
 */
object SpecialEffectsModuleHelper {
    /**
     * Preference keys for the free-making count, the completed-making count, the face list JSON
     * and the first-success flag; a missing count reads as 0.
     */
    private const val KEY_REMAINING_COUNT = "effects_remaining_count"
    private const val KEY_FACE_CHANGE_COUNT = "effects_face_change_count"
    private const val KEY_PICTURES = "effects_face_pictures"
    private const val KEY_FIRST_SUCCESS_SHOWN = "effects_first_success_shown"
    /**
     * Subdirectory of context.cacheDir that holds the cached material videos.
     */
    private const val MATERIAL_CACHE_DIR = "material"

    val instance: SpecialEffectsModuleHelper get() = this

    /** 满意的反馈理由 */
    @get:JvmName("goodIdeas")
    val goodIdeaList: MutableList<String> = mutableListOf()

    /** 不满意的反馈理由 */
    val badIdeaList: MutableList<String> = mutableListOf()

    /** 本次启动各功能解锁使用的次数 */
    private val sceneCounts = mutableMapOf<FunctionScene, Int>()

    /** 选择人脸的回调 */
    interface FacePickCallback {
        fun onPicked(media: LocalMedia)

        fun onCancel()
    }

    // region 免费次数

    fun hasRemainingCount(): Boolean = SPUtils.getInstance().getInt(KEY_REMAINING_COUNT, 0) > 0

    /**
     * Read, add, write with no bounds check: with 2 stored, addFreeCount(3) stores 5, and a
     * negative count subtracts.
     */
    fun addFreeCount(count: Int) {
        val sp = SPUtils.getInstance()
        sp.put(KEY_REMAINING_COUNT, sp.getInt(KEY_REMAINING_COUNT, 0) + count)
    }

    /**
     * 完成一次制作：使用一次免费次数，并记录制作次数
     */
    fun decrementRemainingCount() {
        val sp = SPUtils.getInstance()
        val remaining = sp.getInt(KEY_REMAINING_COUNT, 0)
        // The free count only drops while it is above zero, so this method never pushes it below
        // 0.
        if (remaining > 0) {
            sp.put(KEY_REMAINING_COUNT, remaining - 1)
        }
        // The making count grows even when no free count was left. From remaining 1 and count 4,
        // one call gives 0 and 5, and the next gives 0 and 6.
        sp.put(KEY_FACE_CHANGE_COUNT, getFaceChangeCount() + 1)
    }

    /** 已完成的制作次数 */
    fun getFaceChangeCount(): Int = SPUtils.getInstance().getInt(KEY_FACE_CHANGE_COUNT, 0)

    /** 是否已使用过特效功能 */
    fun isActive(): Boolean = getFaceChangeCount() > 0

    // endregion

    // region 功能使用次数

    fun countSceneUse(scene: FunctionScene) {
        // A scene with no entry starts from 0, so two calls for the same scene leave 2.
        sceneCounts[scene] = (sceneCounts[scene] ?: 0) + 1
    }

    fun clearSceneUse(scene: FunctionScene) {
        // Removing the entry and holding 0 look the same to hasSceneCounts.
        sceneCounts.remove(scene)
    }

    /**
     * True when any scene was counted since it was last cleared in this process; nothing here is
     * persisted.
     */
    fun hasSceneCounts(): Boolean = sceneCounts.values.any { it > 0 }

    /**
     * 上报解锁事件
     */
    fun reportUnlockEvent(params: MakeEffectsExtParams) {
        // Sends one event that maps the MakeEffectsExtParams fields onto the buildEventJson slots,
        // with the scene's des as extra2.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                pageName = params.objectId,
                source = params.activityEnter,
                category = params.eventType,
                label = params.algExpName,
                value = params.objectState,
                extra1 = params.nicePayType,
                extra2 = params.scene.des
            )
        )
    }

    /**
     * A click is reported as the very same event as an unlock.
     */
    fun reportUnlockClick(params: MakeEffectsExtParams) = reportUnlockEvent(params)

    // endregion

    // region 性别

    fun getGender(): GenderEnum = AppSessionManager.getGender()

    /**
     * Gender is kept by AppSessionManager; this object stores no copy.
     */
    fun setGender(gender: GenderEnum) {
        AppSessionManager.setGender(gender)
    }

    // endregion

    // region 我的人脸图片

    private fun loadPictures(): MutableList<LocalMedia> {
        val json = SPUtils.getInstance().getString(KEY_PICTURES, "")
        // A missing key returns a new empty list without parsing.
        if (json.isEmpty()) return mutableListOf()
        // A parse error or a null result also gives an empty list, so a corrupt stored value acts
        // like no pictures until the next add overwrites it.
        return try {
            GsonUtils.fromJson<MutableList<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java))
                ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /**
     * 把选择的人脸图片加入我的人脸列表（已存在的先移除）
     */
    fun addPicture(media: LocalMedia, index: Int) {
        val list = loadPictures()
        // Entries with the same path are dropped first, so adding a picture again moves it instead
        // of duplicating it.
        list.removeAll { it.path == media.path }
        // The index is clamped against the size after that removal: with 3 left, index 10 appends
        // at 3 and index -1 inserts at the front.
        list.add(index.coerceIn(0, list.size), media)
        SPUtils.getInstance().put(KEY_PICTURES, GsonUtils.toJson(list))
        // The event is posted after the write, so a subscriber calling getPictures sees the new
        // list.
        EventBus.getDefault().post(ToggleState(true))
    }

    /** 我的人脸列表 */
    fun getPictures(): List<LocalMedia> = loadPictures()

    /**
     * 从我的人脸列表中移除
     */
    fun removePicture(media: LocalMedia) {
        val list = loadPictures()
        // The list is written and the event posted only when some entry matched; removing an
        // unknown picture changes nothing.
        if (list.removeAll { it.path == media.path }) {
            SPUtils.getInstance().put(KEY_PICTURES, GsonUtils.toJson(list))
            EventBus.getDefault().post(ToggleState(false))
        }
    }

    /**
     * 打开人脸选择：从我的人脸列表中选择，或新选一张
     */
    fun openFaceSelector(
        activity: Activity,
        materialBean: MaterialBean,
        functionScene: FunctionScene,
        maxSelection: Int,
        callback: FacePickCallback
    ) {
        // Forwards the dialog's outcome to the caller: a picked item goes to onPicked and a cancel
        // goes to onCancel. The face list itself is not changed here.
        MyFaceListDialog.show(
            activity,
            MyFaceListDialog.FaceParams(materialBean, functionScene),
            object : MyFaceListDialog.MediaCallback {
                override fun onMediaSelected(item: LocalMedia) {
                    callback.onPicked(item)
                }

                override fun onCancel() {
                    callback.onCancel()
                }
            })
    }

    // endregion

    /**
     * 素材视频的本地缓存路径
     */
    fun getMaterialCachePath(context: Context, bean: MaterialBean): String {
        val dir = File(context.cacheDir, MATERIAL_CACHE_DIR)
        // Creates the cache subdirectory on first use.
        if (!dir.exists()) dir.mkdirs()
        // The file name is the MD5 hex of videoUrl, so one URL always maps to the same path, and
        // all beans with a null URL share one path. Only the path is built; nothing is downloaded.
        return File(dir, EncryptUtils.encryptMD5ToString(bean.videoUrl ?: "")).absolutePath
    }

    /**
     * 首次制作成功：弹出首次成功引导（只弹一次）
     */
    fun handleSuccessParams(params: MakeSuccess4FirstDialog.Params) {
        val sp = SPUtils.getInstance()
        // Once the flag is set, every later call returns here.
        if (sp.getBoolean(KEY_FIRST_SUCCESS_SHOWN, false)) return
        // With no top activity, the method returns before setting the flag, so a later call can
        // still show the dialog.
        val activity = ActivityUtils.getTopActivity() ?: return
        // The flag is written before the dialog opens, so a second call while the dialog is
        // showing returns early.
        sp.put(KEY_FIRST_SUCCESS_SHOWN, true)
        MakeSuccess4FirstDialog.show(activity, params)
    }

    /**
     * 拉取制作结果反馈的理由配置
     */
    fun fetchFeedbackConfig() {
        // Posts an empty JSON body and fills both reason lists from the response.
        HttpRequest().post(JSONObject(), object : ApiModels.JsonCallback {
            override fun onSuccess(resp: JSONObject?) {
                // A null response or a missing data object leaves both lists as they were.
                val data = resp?.optJSONObject(StringDecoder.decode("")) ?: return
                fill(goodIdeaList, data.optJSONArray(StringDecoder.decode("")))
                fill(badIdeaList, data.optJSONArray(StringDecoder.decode("")))
            }

            // Failures are ignored, and the lists keep their earlier content.
            override fun onFailure(resp: JSONObject?) {}
        })
    }

    private fun fill(target: MutableList<String>, array: JSONArray?) {
        // A null array leaves the target untouched; a non-null array replaces its whole content,
        // even when the new array is empty.
        array ?: return
        target.clear()
        for (i in 0 until array.length()) {
            // Empty entries are skipped, so the list can end up shorter than the array.
            array.optString(i).takeIf { it.isNotEmpty() }?.let { target.add(it) }
        }
    }

    /**
     * Returns the same list object as goodIdeaList. That property's JVM getter is renamed to
     * goodIdeas so it does not clash with this function on the JVM.
     */
    fun getGoodIdeaList(): MutableList<String> = goodIdeaList
}
