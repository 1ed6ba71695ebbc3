/*
 * Age-change screen that shows the picked photo and a horizontal list with two items: the
 * original, which is always unlocked, and one change item for the chosen direction. Selecting the
 * change item while it has no task result uploads the photo to OSS, then posts the uploaded URL
 * and the item's age and hands the outcome to AgeChangeExecActCallback. The uploaded URL is kept
 * in uploadedUrl, so the photo is uploaded at most once per screen. Once an item has a task
 * result, selecting it goes through finishUnlock: VIP users and unlocked items see the result, and
 * others get the VIP dialog. Saving works only for an unlocked item that has a result.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.ApiModels
import unnamed.AppSessionManager
import unnamed.EventTracker4
import unnamed.HttpRequest
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StorageUtils2
import unnamed.StringDecoder
import unnamed.TaskCallback
import unnamed.UploadCallback

/**
 * 时光机（变老/变年轻）制作页：上传照片制作，制作完成后 VIP 或解锁后查看并保存结果
 */
class AgeChangeExecAct : BaseActivity() {

    /**
     * 变化方向
     */
    enum class Type(val code: Int) {
        CHANGE_TO_YOUNG(0),
        CHANGE_TO_OLD(1);

        companion object {
            /**
             * An unknown code falls back to CHANGE_TO_YOUNG, so a code of 5 means young.
             */
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    companion object {
        private val EXTRA_MEDIA = StringDecoder.decode("")
        private val EXTRA_TYPE = StringDecoder.decode("")

        /**
         * 选好照片后进入制作页
         */
        fun handleResult(act: Activity, media: LocalMedia, type: Type) {
            // The photo travels as a Parcelable extra and the direction as its int code.
            val intent = Intent(act, AgeChangeExecAct::class.java)
            intent.putExtra(EXTRA_MEDIA, media)
            intent.putExtra(EXTRA_TYPE, type.code)
            act.startActivity(intent)
        }

        /**
         * 制作完成：已解锁直接展示，否则弹出解锁
         */
        fun finishUnlock(act: AgeChangeExecAct, bean: AgeChangeBean) {
            // For a VIP user the item is marked unlocked too, so a later save does not ask again.
            if (AppSessionManager.isVip() || bean.isUnlock) {
                bean.isUnlock = true
                act.showResult(bean)
            } else {
                act.requestUnlock(bean)
            }
        }

        /**
         * Redraws the row and shows its result when the position is in range; showResult does
         * nothing for an item without a result URL.
         */
        fun refreshItem(owner: AgeChangeExecAct, position: Int) {
            owner.adapter.notifyItemChanged(position)
            owner.adapter.data.getOrNull(position)?.let { owner.showResult(it) }
        }
    }

    /**
     * Null when the extra is missing; then showOriginal loads nothing and submitTask returns at
     * once.
     */
    private val localMedia: LocalMedia? by lazy { intent.getParcelableExtra(EXTRA_MEDIA) }
    /**
     * A missing extra reads as the young code.
     */
    private val type: Type by lazy { Type.fromCode(intent.getIntExtra(EXTRA_TYPE, Type.CHANGE_TO_YOUNG.code)) }
    /**
     * Public because the companion functions reach the adapter through the activity.
     */
    val adapter: AgeListAdapter by lazy { AgeChangeExecActAdapterProvider() }
    /**
     * Empty until the first upload succeeds; after that, later submissions reuse it.
     */
    private var uploadedUrl = ""

    override fun getLayoutId(): Int = R.layout.activity_age_change_exec

    override fun initView() {
        super.initView()
        val icon = if (type == Type.CHANGE_TO_OLD) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
        // Position 0 is the original item (itemType 0, unlocked); position 1 is the change item
        // built from the direction's icon and code.
        adapter.setList(
            listOf(
                AgeChangeBean(0, 0, "", itemType = 0, isUnlock = true),
                AgeChangeBean(icon, type.code, StringDecoder.decode(""))
            )
        )
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@AgeChangeExecAct, RecyclerView.HORIZONTAL, false)
            adapter = this@AgeChangeExecAct.adapter
        }
        // The screen opens on the original photo.
        showOriginal()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ivSave).setOnClickListener { saveResult() }
        adapter.setOnItemClickListener { _, _, position -> selectItem(position) }
    }

    private fun selectItem(position: Int) {
        // Every row is redrawn so the selection mark moves.
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        val bean = adapter.data[position]
        // Order matters: the original comes first, then an existing result, and otherwise a new
        // task. So a change item without a result, for example after a failure, submits again on
        // each tap.
        when {
            bean.itemType == 0 -> showOriginal()
            bean.ageChangeTaskBean != null -> finishUnlock(this, bean)
            else -> submitTask(bean)
        }
    }

    private fun showOriginal() {
        // The original photo has no save button.
        findViewById<ImageView>(R.id.ivSave).visibility = View.GONE
        localMedia?.path?.let {
            Glide.with(this).load(Uri.parse(it)).into(findViewById(R.id.imgPreView))
        }
    }

    fun showResult(bean: AgeChangeBean) {
        // Without a result URL the preview and save button stay as they were.
        val url = bean.ageChangeTaskBean?.resultUrl ?: return
        findViewById<ImageView>(R.id.ivSave).visibility = View.VISIBLE
        Glide.with(this).load(url).into(findViewById(R.id.imgPreView))
    }

    /**
     * 弹出 VIP 解锁，解锁后展示结果
     */
    fun requestUnlock(bean: AgeChangeBean) {
        // The row position is looked up now so the unlock action can refresh that row; it is -1 if
        // the item is not in the list.
        val position = adapter.data.indexOf(bean)
        val scene = if (type == Type.CHANGE_TO_OLD) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG
        StorageUtils2.showVipDialog(
            this,
            VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
            AgeChangeExecActDialogListener(AgeChangeExecActUnlockAction(bean, this, position))
        )
    }

    /**
     * 上传照片并提交制作
     */
    private fun submitTask(bean: AgeChangeBean) {
        val media = localMedia ?: return
        val callback: TaskCallback = AgeChangeExecActCallback(bean, this)
        EventTracker4.show()
        // A second submission skips the upload and posts the cached URL.
        if (uploadedUrl.isNotEmpty()) {
            requestAgeChange(bean, uploadedUrl, callback)
            return
        }
        val config = OssUploader.Config
        // The OSS object path is the configured prefix plus the media file name; the local file
        // uploaded is the media's cache file.
        OssUploader.upload(this, OssParameters().apply {
            ossFilePath = config.getPathPrefix() + media.fileName
            contentType = config.getContentType()
            path = media.cacheFileName
        }, object : UploadCallback {
            override fun onFailure() {
                // An upload failure reaches the same callback as the task errors.
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }

            override fun onSuccess(url: String) {
                uploadedUrl = url
                requestAgeChange(bean, url, callback)
            }
        })
    }

    private fun requestAgeChange(bean: AgeChangeBean, url: String, callback: TaskCallback) {
        HttpRequest().post(JSONObject().apply {
            put(StringDecoder.decode(""), url)
            put(StringDecoder.decode(""), bean.age)
        }, object : ApiModels.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // The task is parsed from one string field of the response.
                val task = result?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), AgeChangeTaskBean::class.java)
                }
                // Success needs both a parsed task and a non-empty resultUrl; a parsed task with
                // an empty URL is reported as an execution failure, and a failed request as a
                // submit failure.
                if (task != null && task.resultUrl.isNotEmpty()) {
                    callback.onSuccess(task)
                } else {
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            }

            override fun onFailure(result: JSONObject?) {
                callback.onError(TaskError.TASK_SUBMIT_FAILED)
            }
        })
    }

    private fun saveResult() {
        // Saves the selected item; the original item has no result, so it returns here.
        val bean = adapter.data.getOrNull(adapter.selectedPosition) ?: return
        val url = bean.ageChangeTaskBean?.resultUrl ?: return
        // A locked result opens the unlock dialog instead of saving.
        if (!bean.isUnlock) {
            requestUnlock(bean)
            return
        }
        MediaSaver.saveImage(this, url, object : SaveCallback {
            override fun onSuccess() {
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            override fun onFailure(error: MediaSaveError) {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }
}
