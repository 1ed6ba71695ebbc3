/*
 * Shows a finished hair-change image and lets the user save it, open a share app or go back to the
 * detail screen. The image URL comes in as an intent extra. The result item is passed through the
 * companion's static sharedResult, and reportEvent reads it for each tracking call. Callers open
 * the screen through start, which fills that slot before launching, and onDestroy clears it.
 * Saving disables the save row and shows a loading popup that cannot be dismissed by touch; both
 * save callbacks re-enable the row and close the popup.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.EventTracker5
import unnamed.ExecutionInfo
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.SaveCallback
import unnamed.StringDecoder

class HairChangeMakeResultAct : BaseActivity() {

    /**
     * Read lazily from the extra that start writes. If the extra is missing it becomes an empty
     * string, which Glide and MediaSaver then receive as the URL.
     */
    private val imageUrl by lazy { intent.getStringExtra(StringDecoder.decode(""))?: "" }

    /**
     * Wraps the result item so start can hand it over through a static field instead of the
     * intent.
     */
    class ItemHolder{
        var item: ExecutionInfo? = null
    }

    companion object{

        /**
         * Static handoff slot that start sets and onDestroy nulls. While it is null, reportEvent
         * sends nothing.
         */
        var sharedResult: ItemHolder? = null

        /**
         * Sets sharedResult before startActivity, so the new instance can already read it in its
         * first lifecycle callbacks.
         */
        fun start(context: Context, holder: ItemHolder, imageUrl: String) {
            sharedResult = holder
            val intent = Intent(context, HairChangeMakeResultAct::class.java)
            intent.putExtra(StringDecoder.decode(""), imageUrl)
            context.startActivity(intent)
        }
    }

    @Suppress("DEPRECATION")
    override fun onDestroy() {
        super.onDestroy()
        // Drops the static reference so the holder and its item are not kept after this screen is
        // destroyed.
        sharedResult = null
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the screen becomes visible again, for example after returning from a
        // share app.
        reportEvent("", StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()

        Glide.with(this).asDrawable()
            .load(imageUrl)
            .into(findViewById<ImageView>(R.id.imageView))
    }

    override fun initData() {
        super.initData()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            reportEvent(StringDecoder.decode(""), item_share_app = StringDecoder.decode(""))
            // Only logs the tap and launches the target app. Nothing about the image is handed to
            // it.
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
        }

        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            reportEvent(StringDecoder.decode(""), item_share_app = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
        }

        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            reportEvent(StringDecoder.decode(""), item_share_app = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
        }

        findViewById<LinearLayout>(R.id.llMain).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            // Opens the detail screen with a new PageTag without finishing this activity.
            HairChangeDetailAct.start(this, PageTag(StringDecoder.decode("")))
        }

        findViewById<LinearLayout>(R.id.llSave).setOnClickListener {
            reportEvent(StringDecoder.decode(""))

            // Disabled so repeated taps cannot start overlapping saves. Both callbacks below turn
            // it back on.
            findViewById<LinearLayout>(R.id.llSave).isEnabled = false

            val loadingDialog = SaveLoadingDialog(this)
            // Touches outside cannot close the loading popup, so it stays until a save callback
            // dismisses it.
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(loadingDialog)
                .show()

            MediaSaver.saveImage(this, imageUrl,
                object :SaveCallback{
                    override fun onSuccess() {
                        findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                        loadingDialog.dismiss()
                        val dialog = MakeResultSaveSuccessDialog(this@HairChangeMakeResultAct, object :
                            ResultCallback2<Int> {
                            override fun call(result: Int) {
                                onDialogChoice(result)
                            }
                            private fun onDialogChoice(index: Int){
                                // Indexes 0 and 1 each log their own event. Any other index is
                                // ignored.
                                when(index){
                                    0->{
                                        reportEvent(StringDecoder.decode(""), item_name = StringDecoder.decode(""))
                                    }
                                    1-> {
                                        reportEvent(StringDecoder.decode(""))
                                    }
                                }
                            }
                        })
                        XPopup.Builder(this@HairChangeMakeResultAct)
                            .asCustom(dialog)
                            .show()
                    }

                    override fun onError(error: MediaSaveError) {
                        findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                        loadingDialog.dismiss()
                        // The same toast is shown whatever MediaSaveError is reported.
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_make_result
    }

    private fun reportEvent(
        event_type: String,
        item_name: String = StringDecoder.decode(""),
        item_share_app: String = ""){
        // If the holder is missing or its item is not a MineWorkBean, the method returns without
        // tracking. A null materialId is sent as an empty string.
        val item = sharedResult?.item as? MineWorkBean
        item?: return
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                item_type = StringDecoder.decode(""),
                event_type = event_type,
                item_name = item_name,
                material_id = item.materialId ?: "",
                from_tag = StringDecoder.decode(""),
                item_share_app = item_share_app
            )
        )
    }
}
