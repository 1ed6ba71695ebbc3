package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent
import unnamed.StringDecoder

/** Opens a sharing target app (WeChat, Douyin, Kuaishou) so the user can post the saved work there. */
object AppLinkHelper {
    enum class AppInfo(val appName: String, val packageName: String) {
        Wechat(StringDecoder.decode(""), StringDecoder.decode("")),
        DouYin(StringDecoder.decode(""), StringDecoder.decode("")),
        KS(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /** Starts [info]'s app if it is installed. */
    fun openApp(context: Context, info: AppInfo) {
        val intent = context.packageManager.getLaunchIntentForPackage(info.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun share(context: Context, info: AppInfo) = openApp(context, info)
    fun launch(context: Context, info: AppInfo) = openApp(context, info)
    fun launchApp(context: Context, info: AppInfo) = openApp(context, info)
}
