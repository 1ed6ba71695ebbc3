package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

/**
 * @Describe 极光推送消息广播接收器
 */
class MyJPushMessageReceiver : JPushMessageService() {

    /**
     * 广播接收消息
     * @param context Context
     * @param customMessage 自定义消息
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        if (context == null) {
            return
        }
        if (customMessage == null) {
            return
        }
        Tag.defaultTag(StringDecoder.decode("") + customMessage)
        PushNotificationCustomManager.onMessage(context, customMessage.message)
    }

    /**
     * 这里指 注册成功
     * @param context Context
     * @param registrationId 成功获取registrationID
     */
    override fun onRegister(context: Context?, registrationId: String?) {
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.defaultTag(StringDecoder.decode("") + registrationId)
        }
    }

    /**
     * 消息就绪
     * @param context Context
     * @param notificationMessage 消息通知
     */
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        Tag.defaultTag(StringDecoder.decode(""))
    }

    /**
     * 消息已经点击
     * @param context Context
     * @param notificationMessage 消息通知
     */
    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        Tag.defaultTag(StringDecoder.decode(""))
    }

    /**
     * 多样式点击
     * @param context Context
     * @param intent 意图
     */
    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.defaultTag(StringDecoder.decode(""))
    }

    /**
     * 命令回调
     * @param context Context
     * @param cmdMessage 命令消息
     */
    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        Tag.defaultTag(StringDecoder.decode("") + cmdMessage?.cmd)
    }


}
