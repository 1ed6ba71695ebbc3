/*
 * Shows a looping Lottie hairstyle preview for the current gender and lets the user pick a face
 * photo to start the hair change. The gender is not kept in this activity: getGender and setGender
 * only forward to SpecialEffectsModuleHelper, so every preview load, tracked event and exec-screen
 * launch reads that shared value. initView asks for a gender first when none is set, then loads
 * the preview, and the gender button flips the gender and reloads. The settings button and the
 * preview both open the same debounced face picker. A picked image is handed with the gender and
 * page tag to HairChangeExecAct.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlinx.android.synthetic.main.activity_hair_change_detail.*

import unnamed.AppSessionManager
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.EventTracker5
import com.bumptech.glide.Glide
import unnamed.PageTagIntents
import unnamed.ResultCallback
import unnamed.StringDecoder

class HairChangeDetailAct : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_hair_change_detail

    override fun initView() {
        super.initView()
        // 未选择性别时先弹出性别选择
        if (getGender() == GenderEnum.UNKNOWN) {
            // The dialog callback both saves the chosen gender and loads the preview, so no
            // preview is loaded until a gender is picked.
            GenderSelectDialog.start(this, object : ResultCallback<GenderEnum> {
                override fun call(t: GenderEnum) {
                    setGender(t)
                    loadPreview()
                }
            })
        } else {
            loadPreview()
        }
    }

    override fun initData() {
        super.initData()
        // 关闭按钮
        ivClose.setOnClickListener { onCloseClick() }
        // 切换性别按钮
        ivChangeGender.setOnClickListener { toggleGender() }
        // 设置按钮
        ivSet.setOnClickListener { onSetClick() }
        // 预览图
        ivImage.setOnClickListener { onPreviewClick() }
    }

    /**
     * Logs the close with the current gender code before finishing.
     */
    private fun onCloseClick() {
        // 点击关闭按钮——>直接返回
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                stateCode = AppSessionManager.getCurrentState().code,
                pageInfo = pageTag?.info ?: "",
                extra = getGender().code.toString()
            )
        )
        finish()
    }

    private fun toggleGender() {
        // 切换性别
        val newGender = if (getGender() == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY
        // Only BOY becomes GIRL, while GIRL and UNKNOWN both become BOY. The new gender is stored
        // before reloading and tracking, so the event's extra carries the new gender's code.
        setGender(newGender)
        loadPreview()
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                stateCode = AppSessionManager.getCurrentState().code,
                pageInfo = pageTag?.info ?: "",
                extra = getGender().code.toString()
            )
        )
    }

    private fun onSetClick() {
        openMediaPicker()
    }

    private fun onPreviewClick() {
        openMediaPicker()
    }

    private fun openMediaPicker() {
        // A call within 800 ms of the last accepted one with this key is dropped. Because settings
        // and preview share the key, a quick tap on both opens only one picker.
        if (!DebouncingUtils.isValid(KEY_PUT_DETAIL, 800)) return
        // 事件
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                stateCode = AppSessionManager.getCurrentState().code,
                pageInfo = pageTag?.info ?: "",
                extra = getGender().code.toString()
            )
        )
        // 选择图片
        SpecialEffectsModuleHelper.openFaceSelector(
            this,
            MaterialBean(),
            FunctionScene.HAIR_CHANGE,
            1,
            object : SpecialEffectsModuleHelper.FacePickCallback {
                // The gender is read when the image is picked, not when the picker opened. A
                // missing page tag is replaced by PageTag("") before the launch.
                override fun onPicked(faceImage: LocalMedia) {
                    // 进入换发型执行页
                    HairChangeExecAct.start(
                        this@HairChangeDetailAct,
                        faceImage,
                        getGender(),
                        pageTag ?: PageTag("")
                    )
                }

                // Cancelling the picker leaves this screen unchanged.
                override fun onCancel() {}
            }
        )
    }

    private fun loadPreview() {
        // 性别切换按钮图标
        Glide.with(this@HairChangeDetailAct)
            .load(if (getGender() == GenderEnum.BOY) R.mipmap.img_hair_change_detail_gender_0 else R.mipmap.img_hair_change_detail_gender_1)
            .into(ivChangeGender)
        // 初始化动画
        val imgs =
            "${StringDecoder.decode("")}${if (getGender() == GenderEnum.BOY) StringDecoder.decode("") else StringDecoder.decode("")}"
        // The listener runs once the composition has loaded. It points the image folder at the
        // same gender-based prefix as the JSON path so the frames match, then restarts from
        // progress 0 with infinite repeat.
        LottieCompositionFactory.fromAsset(
            this,
            "$imgs${StringDecoder.decode("")}"
        ).addListener {
            ivImage.apply {
                imageAssetsFolder = "$imgs${StringDecoder.decode("")}"
                setComposition(it)
                repeatCount = -1 // 重复次数无限
                progress = 0f
                playAnimation()
            }
        }
    }


    /**
     * Writes to the shared helper, so everything that calls getGender, including the exec-screen
     * launch, sees the new value.
     */
    private fun setGender(gender: GenderEnum) {
        SpecialEffectsModuleHelper.setGender(gender)
    }

    private fun getGender(): GenderEnum {
        return SpecialEffectsModuleHelper.getGender()
    }

    override fun initListener() {
        super.initListener()
    }

    /**
     * Tracked on every onStart, so returning from the picker or the exec screen logs again. Unlike
     * the other events, its third builder argument is a literal empty string.
     */
    override fun onStart() {
        super.onStart()
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                stateCode = AppSessionManager.getCurrentState().code,
                pageInfo = pageTag?.info ?: "",
                extra = getGender().code.toString()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a boolean preference to true each time the screen is created.
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    companion object {
        /**
         * Debounce key shared by the settings and preview buttons.
         */
        private val KEY_PUT_DETAIL = StringDecoder.decode("")

        /**
         * Launches this screen with the given page tag stored in the intent.
         */
        fun start(context: Context, pageTag: PageTag) {
            context.startActivity(Intent(context, HairChangeDetailAct::class.java).apply {
                PageTagIntents.putPageTag(this, pageTag)
            })
        }
    }

}
