/*
 * Shows a bottom popup that asks the user to pick boy or girl. The companion's show() opens it
 * through XPopup, and onShow marks it seen in SPUtils so that hasSeen() returns true from then on.
 * Tapping either gender image updates both images, stores the gender in AppSessionManager, sets
 * genderChosen to 1 and dismisses; the close button only dismisses. onDismiss then logs a skip
 * event when genderChosen is still 0, and calls closeCallback in every case.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AppSessionManager
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * 性别选择引导弹窗
 * - 点击性别后，记录到 AppSessionManager；弹窗展示时标记已引导
 */
class GenderSelectDialog(
    context: Activity,
    var closeCallback: Function0<Unit>,
) : BaseBottomPopupView(context) {

    companion object {
        private val KEY_GENDER_DIALOG_SHOWN = StringDecoder.decode("")
        /**
         * Builds a new dialog each time and hands it to XPopup; there is no check on hasSeen()
         * here, so that check is left to the caller.
         */
        fun show(activity: Activity, closeCallback: Function0<Unit>) {
            XPopup.Builder(activity)
                .asCustom(GenderSelectDialog(activity, closeCallback))
                .show()
        }

        /**
         * Defaults to false, so the result stays false until onShow has run markSeen() once.
         */
        fun hasSeen(): Boolean = SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)

        private fun markSeen() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }

    /**
     * Starts as UNKNOWN and only changes in the two image click handlers, each of which also
     * writes it to AppSessionManager.
     */
    private var gender: GenderEnum = GenderEnum.UNKNOWN

    // 0：未选择性别就关闭；1：已选择性别
    private var genderChosen = 0

    override fun getImplLayoutId() = R.layout.dialog_gender_select

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgBoy).setOnClickListener {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    index = 0,
                )
            )

            // Shows the boy image as selected and the girl image as unselected, although the
            // dismiss() that follows closes the popup right away.
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_un_sel)
            gender = GenderEnum.BOY
            AppSessionManager.setGender(gender)

            // Must be set before dismiss() so that onDismiss sees 1 and skips the skip event.
            genderChosen = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgGirl).setOnClickListener {
            EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                index = 1,
            ))

            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_un_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_sel)
            gender = GenderEnum.GIRL
            AppSessionManager.setGender(gender)

            genderChosen = 1
            dismiss()
        }
        // Leaves genderChosen at 0, so this path logs the skip event and stores no gender.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // A value of 0 means the popup closed through imgClose or any other dismissal that did not
        // come from a gender tap.
        if (genderChosen == 0) {
            EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            ))
        }

        // Runs after either kind of close, so the caller cannot tell from this callback whether a
        // gender was picked.
        closeCallback.invoke()

    }

    override fun onShow() {
        super.onShow()
        // Marked when the popup appears rather than when a gender is chosen, so closing without a
        // choice still counts as seen.
        markSeen()
        EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            action = StringDecoder.decode(""),
        ))
    }
}
