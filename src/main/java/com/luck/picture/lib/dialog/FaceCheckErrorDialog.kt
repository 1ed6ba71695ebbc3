/*
 * Center popup shown when face detection fails, letting the user choose another image or play
 * anyway. onShow logs an exposure event tagged with the scene name. Each button first logs a
 * detailed click event with the scene name and type, then dismisses the popup, and only after that
 * calls the matching ActionListener method, so the callback always runs once dismissal has begun.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventParamBuilder
import unnamed.HintTracker
import unnamed.StringDecoder

/**
 * 人脸检测失败弹窗，提供重新选择图片或播放的操作
 */
class FaceCheckErrorDialog(
    context: Context,
    val scene: FunctionScene,
    private var listener: ActionListener,
) : BaseCenterPopupView(context) {

    /**
     * The layout must contain TextViews with ids tvChangeImg and tvPlay, because onCreate looks
     * both up as non-null views.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_face_check_error
    }

    override fun onShow() {
        super.onShow()
        
        // 记录埋点
        HintTracker.track(
            StringDecoder.decode(""),
            "",
            EventParamBuilder.sceneName(scene)
        )
    }

    override fun onCreate() {
        super.onCreate()

        // 重新选择图片按钮点击
        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            // 记录更换图片按钮点击埋点
            HintTracker.trackDetailed(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                EventParamBuilder.sceneName(scene),
                EventParamBuilder.sceneType(scene),
            )
            
            dismiss()
            // Runs after dismiss() so any screen the listener opens does not sit under this popup.
            listener.onChangeImage()
        }

        // 播放按钮点击
        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            // 记录播放按钮点击埋点
            HintTracker.trackDetailed(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                EventParamBuilder.sceneName(scene),
                EventParamBuilder.sceneType(scene),
            )
            
            dismiss()
            listener.onPlay()
        }
    }

    /**
     * 用户操作回调接口
     */
    interface ActionListener {
        /** 用户点击重新选择图片 */
        fun onChangeImage()
        /** 用户点击播放 */
        fun onPlay()
    }
}
