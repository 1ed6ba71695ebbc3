/*
 * Bottom-sheet popup that lets the user pick up to two photos for a dual-face template and then
 * opens the making screen. The companion show() builds the popup and displays it. The init block
 * sets the content view and bottom gravity, and onViewCreated wires the three buttons, binds the
 * template to targetBundleView and links userImgLibView to that view and to the activity. On
 * confirm, a non-VIP user gets the VIP dialog instead; otherwise the two selected slots are packed
 * into a list and passed with the template to DualFaceMakingActivity.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.AppSessionManager
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.VipDialogListener
import unnamed.VipDialogManager

class DualFaceSelectingDialog(
    private val activity: Activity,
    private val materialBean: MaterialBean, //模版
) : BasePopupWindow(activity) {

    companion object {
        fun show(activity: Activity, bean: MaterialBean) {
            DualFaceSelectingDialog(activity, bean)
                .showPopupWindow()
        }
    }

    private val binding = DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding.closeButton.setOnClickListener { dismiss() }
        binding.manageButton.setOnClickListener { onManageButtonClick() }
        binding.confirmButton.setOnClickListener { onConfirmButtonClick() }

        binding.targetBundleView.bindMaterial(materialBean)

        bindTargetViews()
    }

    override fun onCreateDismissAnimation(): Animation = AnimationHelper.asAnimation()
        .withTranslation(TranslationConfig.TO_BOTTOM)
        .toDismiss()

    override fun onCreateShowAnimation(): Animation = AnimationHelper.asAnimation()
        .withTranslation(TranslationConfig.FROM_BOTTOM)
        .toShow()

    /**
     * 跳转到制作界面
     */
    private fun onConfirmButtonClick() {
        // A non-VIP user only sees the VIP dialog, and onSuccess does nothing, so after a purchase
        // the user must press confirm again.
        if (!AppSessionManager.isVip()) {
            VipDialogManager.showVipDialog(
                activity,
                param = VipViewCommon.VipParams(
                    grantPlacer = VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    functionName = FunctionScene.DUAL_FACE_IMG,
                    null,
                ),
                vipDialogListener = object : VipDialogListener {
                    override fun onSuccess() {}
                }
            )
            return
        }

        // The list always holds slot 0 then slot 1, with an empty LocalMedia standing in for an
        // unselected slot, so it has exactly two items in slot order.
        val list = arrayListOf<LocalMedia>().apply {
            val mediaMap = binding.userImgLibView.selectedMediaMap
            if (mediaMap[0] != null) {
                add(mediaMap[0]!!)
            } else {
                add(LocalMedia())
            }
            if (mediaMap[1] != null) {
                add(mediaMap[1]!!)
            } else {
                add(LocalMedia())
            }
        }.apply {
            var isEmptySize = 0
            this.forEach { media ->
                if (media.path.isNullOrEmpty()) {
                    isEmptySize++
                }
            }
            // The check fails only when both slots are empty, so one photo is enough. The return
            // exits onConfirmButtonClick itself through the inline apply, so the activity is not
            // started.
            if (isEmptySize > 1) {
                ToastUtils2.showToast(context, StringDecoder.曓嚫曓嚫曓(""))
                return
            }
        }
        DualFaceMakingActivity.start(activity, materialBean, list)
    }

    /**
     * 切换管理模式
     */
    private fun onManageButtonClick() {
        binding.userImgLibView.refreshList()
        // The icon is read from isEditMode() after refreshList(), so it matches whatever mode that
        // call leaves.
        val drawableId = if (binding.userImgLibView.isEditMode()) {
            R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
        } else {
            R.mipmap.ic_activity_dual_face_selecting_btn_manage

        }
        binding.manageButton.setImageResource(drawableId)
    }

    /**
     * 绑定选择照片View和照片显示View
     */
    private fun bindTargetViews() {
        // This runs after targetBundleView has had its template bound, so the library view links
        // to an already bound view.
        binding.userImgLibView.bindTargetBundleView(binding.targetBundleView)
        binding.userImgLibView.attachActivity(activity)
    }
}
