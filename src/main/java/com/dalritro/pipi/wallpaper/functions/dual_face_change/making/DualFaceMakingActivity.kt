/*
 * Runs a screen that shows progress while the view model carries out a dual-face image task, then
 * either opens the result screen or closes with a cancel result. The start() method packs the
 * material and the selected pictures into the intent. initView restores them into the view model,
 * shows the thumbnail and observes the task state and progress. initData submits the task. A
 * success state opens MakeResultAct and returns RESULT_OK. Any other state shows a toast and
 * returns RESULT_CANCELED. Pressing back logs an event and asks for confirmation before the task
 * check loop is cancelled.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.random.Random
import unnamed.AppSessionManager
import unnamed.DimenUtils
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.MaterialListCodec
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.StringDecoder
import unnamed.loadRoundedUrlOrFile

class DualFaceMakingActivity : BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {

    companion object Starter {
        private val MATERIAL_EXTRA_KEY = StringDecoder.decode("")

        private val SOURCE_EXTRA_KEY = StringDecoder.decode("")

        const val REQUEST_CODE = 10086

        /**
         * The picture list travels as one string from MaterialListCodec.encodeList, and initView
         * decodes it. The caller gets RESULT_OK or RESULT_CANCELED back under REQUEST_CODE.
         */
        fun start(activity: Activity, material: MaterialBean, selectedPictures: List<LocalMedia>) {
            val intent = Intent(activity, DualFaceMakingActivity::class.java)
            intent.putExtra(MATERIAL_EXTRA_KEY, material)
            intent.putExtra(SOURCE_EXTRA_KEY, MaterialListCodec.encodeList(selectedPictures))
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Every argument has a default, so callers pass only the fields they set. The progress value
     * is sent as apiId, and category falls back when there is no current material list.
     */
    private fun reportEvent(
        eventCode: String = "",
        willResultExpose: String = "",
        unlockType: String = "",
        videoNo: String = "",
        progress: String = "",
        saveStatus: String = ""
    ) {
        val category = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventCode,
                willResultExpose,
                category,
                unlockType,
                AppSessionManager.getGender().code,
                videoNo,
                EventParamBuilder.getSceneName(FunctionScene.DUAL_FACE_IMG),
                apiId = progress,
                saveStatus = saveStatus,
                functionId = EventParamBuilder.getSceneId(FunctionScene.DUAL_FACE_IMG)
            )
        )
    }

    private fun openResult(resultPath: String) {
        val model = MakeResultAct.ResultPayload().apply {
            item = viewModel.material
            label = ""
        }
        MakeResultAct.start(this, model, resultPath, FunctionScene.DUAL_FACE_IMG, BusinessScene.COMMON)
        // The result is set before finish so that the launching activity receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun handleState(it: DualFaceMakingVM.TaskState?) {
        // Every state other than Success, null included, is treated as a failure.
        if (it is DualFaceMakingVM.TaskState.Success) {
            openResult(it.imgUrl)
        } else {
            ToastUtils.showShort(StringDecoder.decode(
                ""
            ))
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    // Scales each tick by a random factor of 1 or 2.
    private fun onProgressTick(it: Long?) {
        // For example, a tick of 40 is shown as either 40 or 80.
        binding.progressBar.progress = (Random.nextInt(1, 3) * it!!).toInt()
    }

    override fun onBackPressed() {
        // progress carries whole seconds since lastSubmitTime; for example, 12500 ms elapsed
        // becomes "12" through integer division.
        reportEvent(
            eventCode = StringDecoder.decode(""),
            willResultExpose = StringDecoder.decode(""),
            unlockType = viewModel.material?.unlockType()?.des ?: "",
            videoNo = viewModel.material?.videoNo ?: "",
            progress = ((System.currentTimeMillis() - viewModel.lastSubmitTime) / 1000).toString()
        )
        // Leave only after the user confirms in the retain dialog.
        val popupView = MakingRetainDialog(
            this,
            FunctionScene.DUAL_FACE_IMG,
            BusinessScene.COMMON,
            object : ResultCallback<Boolean> {
                override fun call(isSuccess: Boolean) {
                    if (isSuccess) {
                        // Stops the view model's task check loop before the screen closes. Calling
                        // super avoids re-entering this override, which would open the dialog
                        // again.
                        viewModel.cancelTaskCheckLoop()
                        super@DualFaceMakingActivity.onBackPressed()
                    }
                }
            })
        XPopup.Builder(this).asCustom(popupView).show()
    }


    override fun initView(bundle: Bundle?) {
        reportEvent(willResultExpose = StringDecoder.decode(""))

        // decodeList output is appended with addAll, so it adds to whatever mediaList already
        // holds.
        val sourceString = intent.getStringExtra(SOURCE_EXTRA_KEY) ?: StringDecoder.decode("")
        viewModel.mediaList.addAll(MaterialListCodec.decodeList(sourceString))

        // material may be null; the thumbnail loads only when thumbUrl exists, with 16 dp corners
        // converted to pixels.
        viewModel.material = intent.getSerializableExtra(MATERIAL_EXTRA_KEY) as MaterialBean?
        viewModel.material?.thumbUrl?.let {
            binding.thumbView.loadRoundedUrlOrFile(
                it,
                DimenUtils.dpToPx(16, this)
            )
        }

        binding.backButton.setOnClickListener {
            // The back button goes through onBackPressed, so it logs the same event and shows the
            // same dialog.
            onBackPressed()
        }

        // Both observers are tied to this activity's lifecycle, so updates reach handleState and
        // onProgressTick only while the screen observes.
        viewModel.taskState.observe(this) {
            handleState(it)
        }
        viewModel.progress.observe(this) {
            onProgressTick(it)
        }
    }

    override fun initData() {
        // The outcome arrives through the taskState and progress observers set up in initView.
        viewModel.submitTask()
    }
}
