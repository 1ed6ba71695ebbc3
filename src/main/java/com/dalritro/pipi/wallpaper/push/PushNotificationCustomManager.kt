/*
 * Turns a custom push message's JSON into a custom-layout notification and later handles taps on
 * it. onMessage parses the JSON into NotificationCustomBean and fills a RemoteViews with the text
 * and background colour. showNotification then builds and posts the notification, creating its
 * channel on Android O and later, and records an event. attachLauncherIntent gives the
 * notification a PendingIntent to MyLauncherActivity that carries the raw JSON and a custom-push
 * flag. The launched side uses isCustomPush to detect that flag and handleNotificationClick to
 * parse the JSON again. requestCode is the only mutable state, shared by every call to
 * attachLauncherIntent.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppContextHolder
import unnamed.EventTracker5
import unnamed.PushClickDispatcher
import unnamed.StringDecoder

/**
 * @Describe 推送消息通知栏处理
 */
object PushNotificationCustomManager {

    private val channelId: String = StringDecoder.decode("")

    /**
     * Rises by one for each notification and wraps within 2..10001, as traced in
     * attachLauncherIntent.
     */
    private var requestCode = 1
    @JvmField
    val customPushExtraKey: String = StringDecoder.decode("")

    /**
     * The JSON is parsed before anything is drawn, and the same unparsed string is passed on so
     * the click intent can rebuild the bean later.
     */
    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, json: String) {
        val notificationCustomBean: NotificationCustomBean = GsonUtils
            .fromJson(json, NotificationCustomBean::class.java)

        // 创建自定义通知栏模板内容
        val myRemoteViews =
            RemoteViews(context.packageName, R.layout.custom_push_layout_1)

        myRemoteViews.setTextViewText(
            R.id.copywritingContent,
            notificationCustomBean.copywritingContent
        )

        // The callback runs only when a background colour was applied; an image-only or empty
        // background skips it.
        applyBackground(notificationCustomBean, myRemoteViews) {

            if (notificationCustomBean.imageArrList.size > 0) {
                // 自定义图片暂未加载

            }
        }
        // The notification is posted even when both background fields are empty, and the layout
        // then keeps its default background.
        showNotification(myRemoteViews, json)
    }

    /**
     * 处理背景
     *
     * @param bean NotificationCustomBean
     * @param views RemoteViews
     */
    private fun applyBackground(
        bean: NotificationCustomBean,
        views: RemoteViews,
        vm: () -> Unit,
    ) {
        // backgroundColor must be in a form Color.parseColor accepts, such as "#RRGGBB". Otherwise
        // it throws, and onMessage ends before any notification is shown.
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            // 纯色背景
            views.setInt(
                R.id.pusRooView,
                StringDecoder.decode(""),
                Color.parseColor(bean.backgroundColor)
            )
            vm()
        } else if (!TextUtils.isEmpty(bean.backgroundImage)) {
            // 图片背景暂未处理
        }
    }

    /**
     * 展示通知栏
     *
     * @param myRemoteViews 自定义布局
     */
    private fun showNotification(
        myRemoteViews: RemoteViews, json: String,
    ) {
        val notificationManager = AppContextHolder.getApplication().getSystemService(
            StringDecoder.decode("")
        ) as NotificationManager
        
        val builder = NotificationCompat.Builder(AppContextHolder.getApplication())
        builder.setSmallIcon(R.mipmap.icon) // 设置状态栏中的小图片
        builder.setAutoCancel(true) // 设置通知被点击一次是否自动取消
        builder.priority = NotificationCompat.PRIORITY_MAX // 设置通知为高优先级
        builder.setCategory(StringDecoder.decode("")) // 设置通知类别
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // 设置通知的可见性
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE) // 振动提醒
        // This second setCategory call replaces the category set a few lines above.
        builder.setCategory(StringDecoder.decode(""))
        // 创建Notification通道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH //Set the importance level
            val notificationChannel = NotificationChannel(
                channelId,
                StringDecoder.decode(""), importance
            )
            // Creating a channel whose id already exists does not duplicate it, so calling this on
            // every message is allowed.
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(channelId)
        }

        builder.setContent(myRemoteViews)
        // The same RemoteViews serves both the collapsed and expanded views, so both show
        // identical content.
        builder.setCustomBigContentView(myRemoteViews)
        attachLauncherIntent(builder, json)

        val notification2 = builder.build()
        // Fixed id 101 means each new push replaces the notification currently shown instead of
        // stacking.
        notificationManager.notify(101, notification2)

        // The event is recorded only after notify returns, so a failure earlier in the method
        // records nothing.
        EventTracker5.trackEvent(
            StringDecoder.decode(""), EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode("")
            )
        )
    }

    private fun attachLauncherIntent(
        builder: NotificationCompat.Builder,
        json: String,
    ) {
        // 设置点击事件
        val intent = Intent()
        // The boolean flag under customPushExtraKey is what isCustomPush checks when the activity
        // is opened.
        intent.putExtra(customPushExtraKey, true)
        intent.putExtra(StringDecoder.decode(""), json)
       intent.setClass(AppContextHolder.getContext(), MyLauncherActivity::class.java)
        // Wraps the counter before incrementing. Example: at 10000 it becomes 10001; on the next
        // call 10001 > 10000 resets it to 1, then ++ gives 2. Codes therefore range over 2..10001.
        if (requestCode > 10000) {
            requestCode = 1
        }
        requestCode++

        val notification1 = PendingIntent.getActivity(
            AppContextHolder.getContext(),
            requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Distinct request codes keep Android from matching an earlier PendingIntent, whose extras
        // FLAG_UPDATE_CURRENT would otherwise overwrite.
        builder.setContentIntent(notification1)
    }

    /**
     * 处理通知点击
     *
     * @param activity Activity
     * @param intent Intent
     * @return Unit
     */
    fun handleNotificationClick(activity: Activity, intent: Intent) {
        val data = intent.getStringExtra(StringDecoder.decode(""))
        var bean: NotificationCustomBean? = null
        // If parsing throws, the trace is printed and bean stays null, so targetPage falls back to
        // the default PageTag below.
        try {
            bean = GsonUtils.fromJson(data, NotificationCustomBean::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val targetPage = bean?.getTargetPage() ?: PageTag("")
        val extra = bean?.extra

        // Dispatches only for that PageTag, and only once MainActivity reports it is initialized;
        // in any other case the tap does nothing here.
        if (targetPage == PageTag("") && MainActivity.isInitialized()) {
            PushClickDispatcher.dispatch()
        }
    }

    /**
     * Returns false when the flag is absent, so intents not built by attachLauncherIntent are
     * never treated as custom pushes.
     */
    fun isCustomPush(intent: Intent): Boolean {
        return intent.getBooleanExtra(customPushExtraKey, false)
    }
}
