/*
 * Lets a material list start making after the user picks a face. The shared showUnlockAd opens the
 * face selector. A pick goes straight to MakingAct for a VIP session or when a remaining count
 * exists; otherwise it goes through EffectsFaceChangeAdUnlockDialog, whose confirm starts the same
 * making. Implementers supply convert, getCurrentBean and onPause.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia

/**
 * 需解锁才能制作的素材列表：选择人脸后，VIP 或有免费次数直接制作，否则看广告解锁后制作
 */
interface UnlockableAdapter {
    fun convert(helper: BaseViewHolder, item: MaterialBean)

    fun getCurrentBean(): MaterialBean?

    fun onPause()

    /**
     * A default method, so every implementer shares it; activity, bean and scene are captured and
     * reused when making starts after the dialog.
     */
    fun showUnlockAd(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        SpecialEffectsModuleHelper.openFaceSelector(
            activity, bean, scene, 1,
            object : SpecialEffectsModuleHelper.FacePickCallback {
                override fun onPicked(media: LocalMedia) {
                    if (AppSessionManager.isVip() || SpecialEffectsModuleHelper.hasRemainingCount()) {
                        MakingAct.launch(activity, bean, media, scene)
                        return
                    }
                    // The category name comes from EffectsDetailAct's current list and falls back
                    // to an empty string when there is no list or category.
                    EffectsFaceChangeAdUnlockDialog.show(
                        activity,
                        EffectsFaceChangeAdUnlockDialog.Params(
                            bean,
                            media,
                            EffectsDetailAct.currentMaterialList?.category?.categoryName ?: "",
                            scene
                        ),
                        object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
                            override fun onConfirm() {
                                MakingAct.launch(activity, bean, media, scene)
                            }

                            // Closing the dialog or cancelling the picker ends the flow without
                            // launching anything.
                            override fun close() {}
                        })
                }

                override fun onCancel() {}
            })
    }
}
