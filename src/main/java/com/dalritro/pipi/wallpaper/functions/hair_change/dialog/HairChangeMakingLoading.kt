/*
 * Shows a full-screen hair change progress popup that previews the chosen image and picks its
 * background and border artwork from the selected model's level. The companion keeps a weak
 * reference to the latest instance, so callers can open and close it through static `show` and
 * `dismiss`. The close button and back key both open `HairChangeMakingRetainDialog` instead of
 * closing directly. When that dialog returns a result, `callback.onFinished` runs and this popup
 * dismisses, which also closes the retain dialog. `startTime` is set in `onShow`, and the close
 * event reports the time elapsed since then.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.AppSessionManager
import unnamed.EventTracker5
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.StringDecoder

/**
 * 弹窗正在生成中
 */
@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: Callback,
) : BaseFullScreenPopupView(activity) {

    /**
     * Stays 0 until `onShow` runs, so a close click before that would report time counted from
     * epoch zero.
     */
    private var startTime: Long = 0L

    companion object {
        /**
         * Holds only the most recent instance. A second `show` replaces it, and the earlier popup
         * can then no longer be reached through `dismiss`.
         */
        private var instanceRef: WeakReference<HairChangeMakingLoading>? = null

        fun show(activity: Activity, paramsBean: ParamsBean, callback: Callback) {
            val instance = HairChangeMakingLoading(activity, paramsBean, callback)
            instanceRef = WeakReference(instance)
            // XPopup is told not to close on back or outside taps, so the only exits are
            // `onBackPressed`, the close button, and the static `dismiss`.
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(instance)
                .show()
        }

        /**
         * Does nothing when no instance is tracked or it has been collected, and clears the
         * reference in every case.
         */
        fun dismiss() {
            instanceRef?.get()?.dismiss()
            instanceRef = null
        }

        /**
         * Elapsed time is sent as a millisecond string. For example, shown at 1000 and tapped at
         * 4500 gives "3500". The popup stays open and the retain dialog decides what happens next.
         */
        private fun onCloseClick(self: HairChangeMakingLoading, it: View) {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    self.paramsBean.tony.extName,
                    StringDecoder.decode(if (self.paramsBean.isFree) "" else ""),
                    AppSessionManager.getPoogGender().code,
                    null, self.paramsBean.fromPageTag.info, null,
                    (System.currentTimeMillis() - self.startTime).toString(),
                    ext3 = self.paramsBean.gender.toString()
                )
            )
            self.showRetainDialog()
        }

    }

    private fun showRetainDialog() {
        // The anonymous callback forwards the retain dialog's boolean to `onResult`.
        HairChangeMakingRetainDialog.show(activity, paramsBean, object : ResultCallback<Boolean> {
            override fun call(result: Boolean) {
                onResult(result)
            }
        })
    }

    /**
     * Notifies the caller first, then dismisses, so `onDismiss` also closes the retain dialog.
     */
    private fun onResult(isCloseAllPop2: Boolean) {
        callback.onFinished()
        dismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_making_loading

    /**
     * Closes the retain dialog too, so it cannot stay on screen after this popup is gone.
     */
    override fun onDismiss() {
        super.onDismiss()
        HairChangeMakingRetainDialog.dismiss()
    }

    /**
     * Returning true consumes the back press, so the popup is never closed by it.
     */
    override fun onBackPressed(): Boolean {
        showRetainDialog()
        return true
    }

    override fun onCreate() {
        super.onCreate()
        // No image is loaded when `localMedia` or its path is null.
        paramsBean.localMedia?.path?.let {
            Glide.with(activity).load(it).into(findViewById<ImageView>(R.id.imgPreView))
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(this, it)
        }

        // Only levels 2 and 3 have their own artwork. Any other value, including 1, 0 or a
        // negative number, falls back to the level 1 background.
        findViewById<ConstraintLayout>(R.id.bg)
            .setBackgroundResource(when (paramsBean.tony.level) {
                2 -> R.mipmap.bg_change_hair_level_2
                3 -> R.mipmap.bg_change_hair_level_3
                else -> R.mipmap.bg_change_hair_level_1
            })
        // Uses the same level mapping as the background, so border and background always match.
        findViewById<ImageView>(R.id.imgBorder)
            .setBackgroundResource(when (paramsBean.tony.level) {
                2 -> R.mipmap.img_change_hair_border_level_2
                3 -> R.mipmap.img_change_hair_border_level_3
                else -> R.mipmap.img_change_hair_border_level_1
            })
    }

    override fun onShow() {
        super.onShow()
        // Reports the show event with the same model, free flag, page and gender fields as the
        // close event, but without a duration.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                paramsBean.tony.extName,
                StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                AppSessionManager.getPoogGender().code,
                null, paramsBean.fromPageTag.info, null, null,
                ext3 = paramsBean.gender.toString()
            )
        )
        // Timing starts after the show event is sent, and the close event measures from here.
        startTime = System.currentTimeMillis()
    }

    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?, // 本次操作选择的图片
        var tony: HairChangeBean, // 本次操作点击的模型
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int // 性别
    )

    /**
     * `onFinished` is called once per retain dialog result, just before dismissal.
     */
    interface Callback {
        fun onFinished()
    }
}
