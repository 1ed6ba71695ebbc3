/*
 * Runs a first-use guide for video face change: it plays a guide clip picked by gender, loads a
 * material list and keeps one gender-matched material in selectedMaterial. The make button needs
 * that material before it opens a face picker. After a face is picked, routeAfterSelect either
 * goes straight to MakingAct or shows a VIP dialog and then an ad-unlock dialog first, based on
 * VIP state, remaining count, account verification and face-change count. Tracking events are sent
 * on start, on back and on make.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.act_first_make_guide_video_face_change.*
import org.json.JSONObject
import unnamed.ApiModels
import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.HttpRequest
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.VipDialogHelper
import unnamed.VipDialogListener

/**
 * 首次进入引导页 换脸视频（视频换脸）
 */
class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {


    companion object Launcher {

        /** 启动活动 */
        fun launch(context: Context) {
            // Starts the screen with an intent that carries no extras, so all of its state is
            // built inside the activity.
            context.startActivity(Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java))
        }

    }

    // region 属性

    /** 选中的换脸素材 */
    private var selectedMaterial: MaterialBean? = null

    /** 视频播放器 */
    private var player = MyVideoPlayer(this)

    // endregion

    // region 生命周期

    override fun initView() {
        super.initView()

        // 播放手指动画
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_effects_guide_dialog_finger)
        imgFinger.startAnimation(animation)

        // 根据性别播放不同的引导视频
        val rawId =
            if (AppSessionManager.getGender() == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl
        // A BOY gender gets the boy clip, and every other gender value gets the girl clip.
        player.playRawResource(surfaceView, rawId)
    }

    override fun initObserver() {
        super.initObserver()

        // 加载换脸素材列表
        HttpRequest().request(object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // Reported on both the success and failure paths, so each request is counted as
                // done exactly once.
                TrackManager.onRequestDone()

                // On a null body nothing is selected, and the make button later only shows a
                // toast.
                json ?: return
                val gson: ArrayList<MaterialBean> = GsonUtils.fromJson(
                    json.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(MaterialBean::class.java)
                )
                // Parses the array field of the response into MaterialBean items before matching
                // them by gender.
                selectMaterialByGender(gson)
            }

            override fun onFailure(json: JSONObject?) {
                TrackManager.onRequestDone()
            }
        })
    }

    override fun onStart() {
        // Runs each time the screen becomes visible again, such as when returning from MakingAct
        // after the VIP path, so the exposure event can fire more than once.
        super.onStart()

        // 记录页面曝光埋点
        val eventJson = EventTracker5.buildEventJson(
            ztgp = StringDecoder.decode(""),
            yq = StringDecoder.decode(""),
            jctgp = StringDecoder.decode(""),
            gender = AppSessionManager.getGender().code
        )
        EventTracker5.trackEvent(StringDecoder.decode(""), eventJson)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player created at field initialisation, which is bound to this activity.
        player.release2()
    }

    override fun onBackPressed() {
        // 记录返回埋点
        val json = EventTracker5.buildEventJson(
            ztgp = StringDecoder.decode(""),
            zzxz = StringDecoder.decode(""),
            jctgp = StringDecoder.decode(""),
            yq = StringDecoder.decode(""),
            gender = AppSessionManager.getGender().code
        )
        EventTracker5.trackEvent(StringDecoder.decode(""), json)

        // The event is built and sent before super, which may finish the activity.
        super.onBackPressed()
    }

    override fun initData() {
        super.initData()

        // 返回按钮点击
        rlBack.setOnClickListener {
            // Goes through onBackPressed so the toolbar back button sends the same tracking event
            // as the system back.
            onBackPressed()
        }

        // 制作按钮点击
        tvMake.setOnClickListener {
            // 记录按钮点击埋点
            val json = EventTracker5.buildEventJson(
                ztgp = StringDecoder.decode(""),
                zzxz = StringDecoder.decode(""),
                jctgp = StringDecoder.decode(""),
                yq = StringDecoder.decode(""),
                gender = AppSessionManager.getGender().code
            )
            EventTracker5.trackEvent(StringDecoder.decode(""), json)

            // The click event is tracked even when the picker does not open because no material is
            // selected.
            openFaceSelector()
        }
    }

    override fun getLayoutId(): Int = R.layout.act_first_make_guide_video_face_change

    // endregion

    // region 方法

    /**
     * 根据用户性别选择素材
     */
    private fun selectMaterialByGender(list: List<MaterialBean>) {
        val gender = AppSessionManager.getGender().code
        for (material in list) {
            // There is no break, so the last match wins: for [girl A, boy B, boy C] and a boy
            // user, selectedMaterial ends as C. With no match the field keeps its old value, which
            // is null on first load.
            if (material.gender == gender) {
                // 根据用户性别，选择对应的素材
                selectedMaterial = material
            }
        }
    }

    /**
     * 路由到选择之后并且后续行为
     */
    private fun routeAfterSelect(bean: MaterialBean, media: LocalMedia) {
        // 普通用户
        if (!AppSessionManager.isVip() && !SpecialEffectsModuleHelper.hasRemainingCount()) {
            // 非实名用户
            if (!AppSessionManager.isAccountVerified()) {
                // 使用换脸次数==0
                if (SpecialEffectsModuleHelper.getFaceChangeCount() == 0) {
                    // An unverified user with a count of zero sees the VIP dialog first, and
                    // closing it still falls back to the ad unlock.
                    showVipDialog(bean, media)
                    // 有使用换脸次数
                } else {
                    showAdUnlock(bean, media)
                }
                // 实名用户
            } else {
                showAdUnlock(bean, media)
            }
            // Stops the flow so that startMaking runs only from a dialog callback for users who
            // are not VIP and have no remaining count.
            return
        }
        // Reached directly by VIP users or by users with a remaining count.
        startMaking(bean, media)
    }

    /**
     * 显示VIP解锁弹窗
     */
    private fun showVipDialog(bean: MaterialBean, media: LocalMedia) {
        VipDialogHelper.showVip(this, VipViewCommon.GrantParams(
            VipViewCommon.GrantScene.FUNCTION_UNLOCK,
            FunctionScene.VIDEO_FACE_CHANGE, bean
        ), object : VipDialogListener {
            override fun onConfirm() {
                // This path starts making but leaves the guide open, unlike the ad path.
                startMaking(bean, media)
            }

            override fun close() {
                super.close()
                // 关闭弹窗显示广告解锁
                showAdUnlock(bean, media)
            }
        })
    }

    /**
     * 开始制作
     */
    private fun startMaking(bean: MaterialBean, media: LocalMedia) {
        MakingAct.launch(
            this,
            bean,
            media,
            FunctionScene.VIDEO_FACE_CHANGE, BusinessScene.FIRST_MAKE_GUIDE
        )
    }

    /**
     * 显示广告解锁弹窗
     */
    private fun showAdUnlock(bean: MaterialBean, media: LocalMedia) {
        // The category name comes from EffectsDetailAct's shared list and is empty when that list
        // or its category is null.
        EffectsFaceChangeAdUnlockDialog.show(
            this,
            EffectsFaceChangeAdUnlockDialog.Params(
                bean = bean,
                localMedia = media,
                categoryName = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: "",
                scene = FunctionScene.VIDEO_FACE_CHANGE
            ),
            object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
                override fun onConfirm() {
                    startMaking(bean, media)
                    // Finishes after the launch so that going back from MakingAct skips the guide.
                    finish()
                }

                override fun close() {
                    // Closing without unlocking leaves the guide with no making started.
                    finish()
                }
            })
    }

    /**
     * 打开换脸选择器
     */
    private fun openFaceSelector() {
        val materialBean = selectedMaterial
        // Null when the request failed or no material matched the gender, so the picker is never
        // opened without a material.
        if (materialBean == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        // maxSelection of 1 limits the picker to a single face.
        SpecialEffectsModuleHelper.openFaceSelector(
            activity = this,
            materialBean = materialBean,
            functionScene = FunctionScene.VIDEO_FACE_CHANGE,
            maxSelection = 1,
            callback = object : SpecialEffectsModuleHelper.FacePickCallback {
                override fun onPicked(media: LocalMedia) {
                    // Reads the field again when the face arrives, rather than the local value
                    // checked above.
                    routeAfterSelect(selectedMaterial!!, media)
                }

                // A cancel keeps the user on the guide, where they can tap make again.
                override fun onCancel() {
                }
            }
        )
    }

    // endregion

}
