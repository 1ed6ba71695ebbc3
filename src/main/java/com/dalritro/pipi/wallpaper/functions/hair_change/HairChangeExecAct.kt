/*
 * Runs the screen where a picked photo gets one of three hair-change levels applied, the result is
 * shown against the original, and the result can be saved. The activity is the view half of
 * HairChangeExecPresenter: taps on level, make, save and close are forwarded to the presenter, and
 * the presenter reports back through the HairChangeExecView methods, which switch the effect and
 * result panels and open dialogs. Most taps and callbacks also send an analytics event built from
 * the presenter's selected bean, the session gender and the page tag. The photo and gender code
 * arrive as intent extras written by start. The presenter's listener is set when it is built and
 * cleared in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.Retain4CloseDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import unnamed.AppSessionManager
import unnamed.EventTracker4
import unnamed.EventTracker5
import unnamed.HairChangeExecView
import unnamed.HairLevelController
import com.bumptech.glide.Glide
import unnamed.PageTagIntents
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class HairChangeExecAct : BaseActivity(), HairChangeExecView {

    /**
     * Built lazily with this activity. It receives hint levels 1 to 3, which are always one more
     * than the presenter positions 0 to 2 chosen alongside them.
     */
    private val changeHairViewHelper by lazy { HairLevelController(this) }

    /**
     * Read from the parcelable extra that start writes. When the extra is missing this is null,
     * and making (the tvMake tap and setLevel) returns early.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra(StringDecoder.decode(""))
    }

    /**
     * Created on first use. The activity registers itself as the listener at that moment, so
     * callbacks have a target from the first call onward.
     */
    private val presenter by lazy {
        HairChangeExecPresenter().also { it.setListener(this) }
    }

    /**
     * Effect state is the opposite of showResult: there is no result yet, so the save button and
     * result panel are hidden and the effect panel is shown.
     */
    override fun showEffectState(bean: HairChangeBean) {
        EventTracker5.run {
            trackEvent(
                StringDecoder.decode(""),
                buildEventJson(
                    entry = StringDecoder.decode(""),
                    step = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    selectBean = bean.extName,
                    gender = AppSessionManager.gender.code,
                    pageSource = pageTag?.info ?: "",
                    vip = presenter.gender.toString(),
                )
            )
        }
        findViewById<ImageView>(R.id.ivSave).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.GONE
    }

    override fun initListener() {
        super.initListener()
        // Opens on the first level with hint level 1, so a selection exists before any tap. It
        // shows the picked photo as the preview and starts the pulse animation.
        presenter.selectPosition(0)
        changeHairViewHelper.setHintLevel(1)
        // When there is no photo or no path, the preview is simply left empty.
        localMedia?.path?.let {
            Glide.with(this).load(it).into(findViewById<ImageView>(R.id.imgPreView))
        }
        changeHairViewHelper.startPulseAnimation()
    }

    override fun showSaveSuccess(bean: HairChangeBean) {
        EventTracker4.trackSaveResult()
        // The dialog is built from the presenter's current selection and its free flag. The page
        // tag falls back to an empty PageTag when none was passed in.
        SaveSuccessDialog.show(
            this, SaveSuccessDialog.ParamsBean(
                presenter.selectedBean,
                presenter.selectedBean.isFree,
                pageTag ?: PageTag(""),
                presenter.gender,
            )
        )
    }

    override fun onSaveFailed(bean: HairChangeBean, error: MediaSaveError) {
        // Failure records the same save-result event as success, then shows a short toast instead
        // of the success dialog.
        EventTracker4.trackSaveResult()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    override fun showResult(bean: HairChangeBean) {
        EventTracker5.run {
            trackEvent(
                StringDecoder.decode(""),
                buildEventJson(
                    entry = StringDecoder.decode(""),
                    step = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    materialId = bean.hairResultBean?.materialId ?: "",
                    selectBean = bean.extName,
                    gender = AppSessionManager.gender.code,
                    pageSource = pageTag?.info ?: "",
                    vip = presenter.gender.toString(),
                )
            )
        }
        findViewById<ImageView>(R.id.ivSave).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.VISIBLE
        // Without a hairResultBean an empty string is loaded into imgResult.
        Glide.with(this).load(bean.hairResultBean?.resultUrl ?: "")
            .into(findViewById<ImageView>(R.id.imgResult))
        // Reveals the hint for the next unlockable level now that a result exists.
        updateHintLevel()
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun onMakingStateChanged(message: MakingMessage) {
        // The state codes drive the loading dialog. 1 opens it with the photo, the selected bean,
        // the free flag from the message, the page tag and the gender. 3 closes it and passes the
        // success parameters on for the hair-change scene. -1 only closes it, and any other value
        // is ignored.
        when (message.state) {
            3 -> {
                HairChangeMakingLoading.dismiss()
                SpecialEffectsModuleHelper.handleSuccessParams(
                    MakeSuccess4FirstDialog.Params(
                        FunctionScene.HAIR_CHANGE,
                    )
                )
            }

            1 -> {
                HairChangeMakingLoading.show(
                    this,
                    HairChangeMakingLoading.ParamsBean(
                        localMedia,
                        presenter.selectedBean,
                        message.isFree,
                        pageTag ?: PageTag(""),
                        presenter.gender,
                    ),
                    object : HairChangeMakingLoading.Callback {
                        override fun onFinished() {
                            // Resets the presenter when the loading dialog reports that it has
                            // finished.
                            presenter.reset()
                        }
                    }
                )
            }

            -1 -> {
                HairChangeMakingLoading.dismiss()
            }

            else -> {}
        }
    }

    override fun initView() {
        super.initView()
        // Takes the gender code that start put in the intent.
        presenter.readGenderFromIntent(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()
        // Taps are debounced at 800 ms, so a quick double tap starts only one make.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvMake), 800L) {
            localMedia ?: return@applySingleDebouncing
            // The guard above makes localMedia non-null here. Because it is a lazy val it holds
            // the same value on both reads.
            presenter.startUnlock(this, localMedia!!)
            EventTracker5.run {
                trackEvent(
                    StringDecoder.decode(""),
                    buildEventJson(
                        entry = StringDecoder.decode(""),
                        step = StringDecoder.decode(""),
                        page = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        selectBean = presenter.selectedBean.extName,
                        gender = AppSessionManager.gender.code,
                        pageSource = pageTag?.info ?: "",
                        vip = presenter.gender.toString(),
                    )
                )
            }
        }
        // Also debounced at 800 ms. It records two events with the selected bean's material id and
        // name, empty when there is no result, and then asks the presenter to save that result.
        ClickUtils.applySingleDebouncing(findViewById<ImageView>(R.id.ivSave), 800L) {
            EventTracker5.run {
                trackEvent(
                    StringDecoder.decode(""),
                    buildEventJson(
                        entry = StringDecoder.decode(""),
                        step = StringDecoder.decode(""),
                        page = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        selectBean = presenter.selectedBean.extName,
                        materialId = presenter.selectedBean.hairResultBean?.materialId ?: "",
                        gender = AppSessionManager.gender.code,
                        pageSource = pageTag?.info ?: "",
                        materialName = presenter.selectedBean.hairResultBean?.name ?: "",
                        vip = presenter.gender.toString(),
                    )
                )
            }
            EventTracker4.trackEvent(StringDecoder.decode(""))
            presenter.saveSelectedResult(this)
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            showRetainDialog()
        }

        // All three level images share debounceKey with a 300 ms window, so fast taps across
        // different levels count as one. Each event pairs the previous selection (lastBean) with
        // the tapped level before the selection changes. For example, tapping level 1 selects
        // position 0 and hint level 1.
        findViewById<ImageView>(R.id.imgLevel1).setOnClickListener {
            if (DebouncingUtils.isValid(debounceKey, 300)) {
                val lastBean = presenter.selectedBean
                val currencyBean = presenter.firstBean
                EventTracker5.run {
                    trackEvent(
                        StringDecoder.decode(""),
                        buildEventJson(
                            entry = StringDecoder.decode(""),
                            step = StringDecoder.decode(if (lastBean.isUnlock) "" else ""),
                            page = StringDecoder.decode(""),
                            action = StringDecoder.decode(""),
                            selectBean = lastBean.extName,
                            currentBean = currencyBean.extName,
                            gender = AppSessionManager.gender.code,
                            materialId = lastBean.hairResultBean?.materialId ?: "",
                            pageSource = pageTag?.info ?: "",
                            materialName = lastBean.hairResultBean?.name ?: "",
                            vip = presenter.gender.toString(),
                            currentState = StringDecoder.decode(if (currencyBean.isUnlock) "" else ""),
                        )
                    )
                }
                presenter.selectPosition(0)
                changeHairViewHelper.setHintLevel(1)
            }
        }
        // Same flow for the second level: position 1, hint level 2.
        findViewById<ImageView>(R.id.imgLevel2).setOnClickListener {
            if (DebouncingUtils.isValid(debounceKey, 300)) {
                val lastBean = presenter.selectedBean
                val currencyBean = presenter.secondBean
                EventTracker5.run {
                    trackEvent(
                        StringDecoder.decode(""),
                        buildEventJson(
                            entry = StringDecoder.decode(""),
                            step = StringDecoder.decode(if (lastBean.isUnlock) "" else ""),
                            page = StringDecoder.decode(""),
                            action = StringDecoder.decode(""),
                            selectBean = lastBean.extName,
                            currentBean = currencyBean.extName,
                            gender = AppSessionManager.gender.code,
                            materialId = lastBean.hairResultBean?.materialId ?: "",
                            pageSource = pageTag?.info ?: "",
                            materialName = lastBean.hairResultBean?.name ?: "",
                            vip = presenter.gender.toString(),
                            currentState = StringDecoder.decode(if (currencyBean.isUnlock) "" else ""),
                        )
                    )
                }
                presenter.selectPosition(1)
                changeHairViewHelper.setHintLevel(2)
            }
        }
        // Same flow for the third level: position 2, hint level 3.
        findViewById<ImageView>(R.id.imgLevel3).setOnClickListener {
            if (DebouncingUtils.isValid(debounceKey, 300)) {
                val lastBean = presenter.selectedBean
                val currencyBean = presenter.thirdBean
                EventTracker5.run {
                    trackEvent(
                        StringDecoder.decode(""),
                        buildEventJson(
                            entry = StringDecoder.decode(""),
                            step = StringDecoder.decode(if (lastBean.isUnlock) "" else ""),
                            page = StringDecoder.decode(""),
                            action = StringDecoder.decode(""),
                            selectBean = lastBean.extName,
                            currentBean = currencyBean.extName,
                            gender = AppSessionManager.gender.code,
                            materialId = lastBean.hairResultBean?.materialId ?: "",
                            pageSource = pageTag?.info ?: "",
                            materialName = lastBean.hairResultBean?.name ?: "",
                            vip = presenter.gender.toString(),
                            currentState = StringDecoder.decode(if (currencyBean.isUnlock) "" else ""),
                        )
                    )
                }
                presenter.selectPosition(2)
                changeHairViewHelper.setHintLevel(3)
            }
        }
        // Shows the original photo while pressed and the result again on release
        findViewById<ImageView>(R.id.imgCheckOriginHair).setOnTouchListener { _, event ->
            when (event.action) {
                // Loads an empty string into imgResult when the photo has no path.
                MotionEvent.ACTION_DOWN -> Glide.with(this)
                    .load(localMedia?.path ?: "")
                    .into(findViewById<ImageView>(R.id.imgResult))

                // Loads whichever result belongs to the selection at release time.
                MotionEvent.ACTION_UP -> Glide.with(this)
                    .load(presenter.selectedBean.hairResultBean?.resultUrl ?: "")
                    .into(findViewById<ImageView>(R.id.imgResult))
            }
            // Returning true consumes ACTION_DOWN, which Android needs before it will deliver the
            // ACTION_UP of the same gesture to this listener.
            true
        }
    }


    /**
     * Index changes from the presenter need no UI update here.
     */
    override fun onIndexChanged(index: Int) {}

    /**
     * Maps a bean's level to a presenter position and a hint level, then starts making right away.
     * For example, level 3 gives position 2 and hint level 3. Any level outside 1 to 3 leaves the
     * selection as it is but still starts making. The retain dialog uses this to move the user on
     * to the offered level.
     */
    private fun setLevel(bean: HairChangeBean) {
        when (bean.level) {
            1 -> {
                presenter.selectPosition(0)
                changeHairViewHelper.setHintLevel(1)
            }

            2 -> {
                presenter.selectPosition(1)
                changeHairViewHelper.setHintLevel(2)
            }

            3 -> {
                presenter.selectPosition(2)
                changeHairViewHelper.setHintLevel(3)
            }

            else -> {}
        }

        localMedia ?: return
        presenter.startUnlock(this, localMedia!!)
    }

    /**
     * Only levels 2 and 3 have hint images. A null next bean, or level 1, changes nothing, and
     * hints already shown are never hidden here.
     */
    private fun updateHintLevel() {
        when (presenter.nextUnlockableBean?.level) {
            2 -> findViewById<ImageView>(R.id.imgHintLevel2).visibility = View.VISIBLE
            3 -> findViewById<ImageView>(R.id.imgHintLevel3).visibility = View.VISIBLE
            else -> {}
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_exec
    }

    /**
     * Detaches the activity from the presenter that it registered with in the lazy initializer.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.clearListener()
    }

    /**
     * The close event depends on whether the current selection is unlocked. The unlocked branch
     * adds a pay type chosen by isFree, plus the material id and name.
     */
    private fun showRetainDialog() {
        val bean = presenter.selectedBean
        if (bean.isUnlock) {
            EventTracker5.run {
                trackEvent(
                    StringDecoder.decode(""),
                    buildEventJson(
                        entry = StringDecoder.decode(""),
                        step = StringDecoder.decode(""),
                        page = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        selectBean = bean.extName,
                        payType = if (bean.isFree) {
                            StringDecoder.decode("")
                        } else {
                            StringDecoder.decode("")
                        },
                        gender = AppSessionManager.gender.code,
                        materialId = bean.hairResultBean?.materialId ?: "",
                        pageSource = pageTag?.info ?: "",
                        materialName = bean.hairResultBean?.name ?: "",
                        vip = presenter.gender.toString()
                    )
                )
            }
        } else {
            EventTracker5.run {
                trackEvent(
                    StringDecoder.decode(""),
                    buildEventJson(
                        entry = StringDecoder.decode(""),
                        step = StringDecoder.decode(""),
                        page = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        selectBean = bean.extName,
                        gender = AppSessionManager.gender.code,
                        pageSource = pageTag?.info ?: "",
                        vip = presenter.gender.toString(),
                    )
                )
            }
        }
        // Offers the next level before leaving; leaves directly when there is none
        val nextBean = presenter.nextUnlockableBean
        // show() returns the popup, so res is non-null whenever a next bean exists, and the back
        // press below is then skipped.
        val res = nextBean?.let {
            XPopup.Builder(this)
                .asCustom(
                    Retain4CloseDialog(
                        this,
                        Retain4CloseDialog.ParamsBean(
                            presenter.selectedBean,
                            presenter.selectedBean.isFree,
                            pageTag ?: PageTag(""),
                            presenter.gender,
                            presenter.unlockedNames,
                            nextBean,
                        ),
                        object : Retain4CloseDialog.RetainCallback {
                            // Declining the offer leaves the screen through the normal back
                            // handling.
                            override fun close() {
                                onBackPressed()
                            }

                            // Accepting switches to the offered level and starts making it.
                            override fun onRetain() {
                                setLevel(nextBean)
                            }
                        }
                    )
                ).show()
        }
        // Reached only when nothing is left to unlock, so the screen closes at once.
        res ?: onBackPressed()
    }

    companion object {

        @JvmField
        val debounceKey = StringDecoder.decode("")

        /**
         * Packs the page tag, the photo and the gender code into the intent. The photo is read
         * back by localMedia and the gender by readGenderFromIntent.
         */
        fun start(context: Context, localMedia: LocalMedia, gender: GenderEnum, pageTag: PageTag) {
            val intent = Intent(context, HairChangeExecAct::class.java)
            PageTagIntents.putPageTag(intent, pageTag)
            intent.putExtra(StringDecoder.decode(""), localMedia)
            intent.putExtra(StringDecoder.decode(""), gender.code)
            context.startActivity(intent)
        }
    }
}
