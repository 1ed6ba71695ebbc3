/*
 * Asks a new user to pick a gender, then routes them on from the guide. Tapping Entrance saves the
 * checked radio button's gender in AppSessionManager and tracks it with the stored gender code.
 * Non-VIP users then go to FirstMakeAct, which matches its preview against that gender, and VIP
 * users go to MainActivity. Pass goes straight to MainActivity without saving anything, and the
 * back key is ignored.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.StringDecoder

class GenderSelectAct : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GenderSelectAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gender_select
    }

    /**
     * Without super, back does nothing here, so the user must choose Pass or Entrance.
     */
    override fun onBackPressed() {
        //do nothing
    }

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tvPass).setOnClickListener { view ->
            EventTracker5.trackEvent(
                eventName = StringDecoder.decode(""),
                jsonObject = EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            MainActivity.start(this)
            // Finishing takes the gender screen off the back stack.
            finish()
        }
        findViewById<TextView>(R.id.tvEntrance).setOnClickListener { view ->
            saveGenderAndContinue()
        }
    }

    /**
     * 保存性别，上报埋点后跳转到首次制作页或首页
     */
    private fun saveGenderAndContinue() {
        // If neither button is checked, nothing is saved, and the gender AppSessionManager already
        // holds is the one reported and later used by FirstMakeAct.
        if (findViewById<RadioButton>(R.id.imgGirl).isChecked) {
            //选择了女性
            AppSessionManager.setGender(GenderEnum.GIRL)
        } else if (findViewById<RadioButton>(R.id.imgBoy).isChecked) {
            //选择了男性
            AppSessionManager.setGender(GenderEnum.BOY)
        }

        // The gender is read back after saving, so the tracked code matches what FirstMakeAct will
        // match against.
        EventTracker5.trackEvent(
            eventName = StringDecoder.decode(""),
            jsonObject = EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                softGender = AppSessionManager.getGender().code
            )
        )

        // VIP status alone picks the next screen: non-VIP users are sent through the first-make
        // guide.
        if (!AppSessionManager.isVip()) {
            FirstMakeAct.start(this)
        } else {
            MainActivity.start(this)
        }

        // Finishing in both branches keeps this screen off the back stack.
        finish()
    }

    override fun onStart() {
        super.onStart()

        EventTracker5.trackEvent(
            eventName = StringDecoder.decode(""),
            jsonObject = EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                requestId = StringDecoder.decode(""),
            )
        )
    }
}
