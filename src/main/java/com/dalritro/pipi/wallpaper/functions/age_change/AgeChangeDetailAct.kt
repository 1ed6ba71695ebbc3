/*
 * Shows the intro page for one age change direction and leads the user into picking a photo for
 * it. start puts the direction's code into the Intent, initListener copies that code into
 * changeType and picks the background, and initData wires the set and close buttons. The set
 * button opens the image selector, whose chosen image goes to AgeChangeExecAct.handleResult, and
 * each step reports an event through openPage.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker5
import com.bumptech.glide.Glide
import unnamed.ImageSelectorHelper
import unnamed.OnResultCallback
import unnamed.RequestBuilder
import unnamed.StringDecoder

class AgeChangeDetailAct : BaseActivity() {

    /**
     * Stays at the young code until initListener reads the Intent, so onSetClick gets the right
     * scene only after that has run.
     */
    private var changeType = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code;

    companion object {

        private fun onCloseClick(act : AgeChangeDetailAct, view: View?) {
            act.openPage(StringDecoder.decode(""))
            act.finish()
        }

        /**
         * Any code other than CHANGE_TO_OLD, including a missing extra, is treated as young for
         * both the scene and the page tag.
         */
        private fun onSetClick(act : AgeChangeDetailAct,view: View?) {
            act.openPage(StringDecoder.decode(""))
            ImageSelectorHelper.selectMedia(
                act,
                ImageSelectorHelper.SelectorParams(
                    when (act.changeType) {
                        AgeChangeExecAct.Type.CHANGE_TO_OLD.code -> {
                            FunctionScene.AGE_CHANGE_OLD
                        }

                        else -> {
                            FunctionScene.AGE_CHANGE_YOUNG
                        }
                    }, when (act.changeType) {
                        AgeChangeExecAct.Type.CHANGE_TO_OLD.code -> {
                            PageTag(StringDecoder.decode(""))
                        }

                        else -> {
                            PageTag(StringDecoder.decode(""))
                        }
                    }
                ), object : OnResultCallback {
                    override fun onResult(result: LocalMedia) {
                        // Reads the type again from the Intent rather than from changeType; for
                        // any launch through start, both hold the same code.
                        val type = act.intent.getIntExtra(
                            StringDecoder.decode(""),
                            AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code
                        )
                        AgeChangeExecAct.handleResult(act,result,AgeChangeExecAct.Type.fromCode(type))
                    }

                    // Cancelling leaves the page open and reports nothing.
                    override fun cancel() {
                    }
                }
            )
        }

        /**
         * The page's only input is the type's code as an Int extra; the enum itself is not put
         * into the Intent.
         */
        fun start(content: Context,type : AgeChangeExecAct.Type){
            content.startActivity(Intent(content,AgeChangeDetailAct::class.java)
                .apply {
                    putExtra(StringDecoder.decode(""),type.code)
                })
        }
    }

    override fun initListener() {
        super.initListener()
        // Falls back to the young code when the extra is missing, so a page opened without start
        // behaves as the young variant.
        changeType = intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
        // For example, a CHANGE_TO_OLD launch loads img_age_change3, and any other code loads
        // img_age_change1.
        Glide.with(this)
            .load(
                when (changeType) {
                    AgeChangeExecAct.Type.CHANGE_TO_OLD.code -> {
                        R.mipmap.img_age_change3
                    }

                    else -> {
                        R.mipmap.img_age_change1
                    }
                }
            )
            .listener(RequestBuilder())
            .into(findViewById<ImageView>(R.id.ivBg))
    }

    override fun initView() {
        super.initView()
        openPage("", buttonName = StringDecoder.decode(""))
    }

    override fun initData() {
        super.initData()
        // Clicks go to the companion's handlers, which take the activity as a parameter to reach
        // its changeType and openPage.
        findViewById<ImageView>(R.id.ivSet).setOnClickListener { onSetClick(this, it) }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(this, it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_age_change_detail
    }

    // Reports a page view event, with the scene taken from the change type
    private fun openPage(effectName: String, effectID: String = StringDecoder.decode(""), buttonName: String = StringDecoder.decode("")) {
        // Reads the Intent directly rather than changeType, so the scene is right even if this
        // runs before initListener has set the field.
        val scene = when (intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)) {
            AgeChangeExecAct.Type.CHANGE_TO_OLD.code -> {
                StringDecoder.decode("")
            }

            else -> {
                StringDecoder.decode("")
            }
        }
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(StringDecoder.decode(""), effectID, effectName, buttonName, scene)
        )
    }

}
