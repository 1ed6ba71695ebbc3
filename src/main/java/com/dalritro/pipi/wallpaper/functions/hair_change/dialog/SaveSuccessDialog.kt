/*
 * Shows a centered popup after a save, with a close button, three share buttons and an ad slot.
 * show() builds the popup through XPopup; onCreate wires the four click handlers and then, only
 * when the context is an Activity, requests the AD_33005 ad into the flAd frame. Each share click
 * records a tracking event built from the ParamsBean fields and then calls AppLinkHelper.share,
 * while closing the popup records a similar event without a share target. The ParamsBean passed in
 * is the only state these handlers read.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

import unnamed.AdContainer2
import unnamed.AdLoader2
import unnamed.AppSessionManager
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * The lint check is suppressed because this view has only a Context-plus-params constructor, not
 * the standard view constructors.
 */
@SuppressLint("ViewConstructor")
class SaveSuccessDialog(
   private var mContext: Context,
   paramsBean : ParamsBean
) : BaseCenterPopupView(mContext) {

   /**
    * Read when a share or dismiss event is tracked, not at creation, so reassigning it before then
    * changes what is reported.
    */
   var paramsBean: ParamsBean = paramsBean

   companion object {

       /**
        * Each call builds a new dialog instance, so nothing carries over between shows.
        */
       fun show(context: Context, paramsBean: ParamsBean) {
           XPopup.Builder(context)
                   .asCustom(SaveSuccessDialog(context, paramsBean)).show()
       }
   }

   /**
    * Kept from renaming or stripping by code shrinking; gender is reported as its integer string
    * next to the session gender.
    */
   @Keep
   data class ParamsBean(
           var tony: HairChangeBean,
           var isFree: Boolean,
           var fromPageTag: PageTag,
           var gender: Int
   )

   override fun getImplLayoutId(): Int = R.layout.dialog_save_success

   override fun onCreate() {
      super.onCreate()
      findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick(it) }
      findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick(it) }
      findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouYinClick(it) }
      findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsClick(it) }

      //加载广告
      val activity = context as? Activity ?: return
      // Reaching here requires an Activity context; otherwise onCreate has already returned with
      // the listeners set but no ad requested.
      val builder = AdLoader2.AdBuilder(AdTag.AD_33005)
            .showOnLoad()

      // The container wraps the flAd frame that the loaded ad is shown in.
      val adContainer = AdContainer2()
      adContainer.setContainerView(findViewById<FrameLayout>(R.id.flAd))

      builder.container(adContainer).build().loadAd(activity)

   }


   /**
    * Closing here leads to onDismiss, so the close event is still recorded.
    */
   private fun onKnowClick(view: View) {
      dismiss()
   }

   private fun onWechatClick(view: View) {
      shareToApp(AppLinkHelper.AppInfo.Wechat)
   }

   private fun onDouYinClick(view: View) {
      shareToApp(AppLinkHelper.AppInfo.DouYin)
   }
   private fun onKsClick(view: View) {
      shareToApp(AppLinkHelper.AppInfo.KS)
   }

   /**
    * Runs after the base dismissal logic; when hairResultBean or its fields are null, the material
    * id and name go out as empty strings.
    */
   override fun onDismiss() {
      super.onDismiss()
      EventTracker5.trackEvent(
              StringDecoder.decode(""),
              EventTracker5.buildEventJson(
                      extInfo1 = StringDecoder.decode(""),
                      extInfo2 = StringDecoder.decode(""),
                      extInfo4 = StringDecoder.decode(""),
                      ppWallpaperExt6 = paramsBean.tony.extName,
                      clickPlaceCommodity = StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                      orderNumWallpaperExt4 = AppSessionManager.getGender().code,
                      materialIdPPWallpaperExt9 = paramsBean.tony.hairResultBean?.materialId?:"",
                      errorInfoWallpaperExt15 =  paramsBean.fromPageTag.info,
                      materialNameWallpaperExt7 = paramsBean.tony.hairResultBean?.name?:"",
                      picTypQzgsdrdWallpaperExt12 = paramsBean.gender.toString()
              )
      )
   }

   /**
    * Adds the target's appName as the share target, then starts the share only after the event is
    * tracked.
    */
   private fun shareToApp(app: AppLinkHelper.AppInfo){
      EventTracker5.trackEvent(
              StringDecoder.decode(""),
              EventTracker5.buildEventJson(
                      extInfo1 = StringDecoder.decode(""),
                      extInfo2 = StringDecoder.decode(""),
                      extInfo3 = StringDecoder.decode(""),
                      extInfo4 = StringDecoder.decode(""),
                      ppWallpaperExt6 = paramsBean.tony.extName,
                      clickPlaceCommodity = StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                      orderNumWallpaperExt4 = AppSessionManager.getGender().code,
                      materialIdPPWallpaperExt9 = paramsBean.tony.hairResultBean?.materialId?:"",
                      errorInfoWallpaperExt15 =  paramsBean.fromPageTag.info,
                      shareTargetWallpaperExt3 = app.appName,
                      materialNameWallpaperExt7 = paramsBean.tony.hairResultBean?.name?:"",
                      picTypQzgsdrdWallpaperExt12 = paramsBean.gender.toString()
              )
      )
      // Uses the constructor context, mContext, rather than the popup's own context.
      AppLinkHelper.share(mContext, app)
   }

}
