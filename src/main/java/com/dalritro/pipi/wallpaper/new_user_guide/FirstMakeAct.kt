/*
 * Runs a new-user guide screen that previews one material's video and lets the user either make
 * their own video from it or skip to the main screen. initObserver requests a material list, and
 * on success hands it to playMatchingVideo, which stores the chosen item in material and plays its
 * video in videoPlayer. The Make button goes through startMake, which depends on material having
 * been set by that response, then opens a media picker through selectLocalMedia and passes the
 * picked media plus material on to MakingAct. The player is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import unnamed.ApiModels
import unnamed.AppSessionManager
import unnamed.EventTracker4
import unnamed.EventTracker5
import unnamed.HttpRequest
import unnamed.ImageSelectorHelper
import unnamed.OnResultCallback
import unnamed.StringDecoder

class FirstMakeAct : BaseActivity() {

    /**
     * Assigned only in playMatchingVideo and never cleared; while it is null, startMake shows a
     * toast and stops.
     */
    private var material: MaterialBean? = null

    /**
     * Built together with the activity instance, attached to a view only in playMatchingVideo, and
     * released in onDestroy.
     */
    private val videoPlayer = MyVideoPlayer(this, 1f)

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FirstMakeAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_first_make
    }

    /**
     * Overriding without calling super keeps the back key from leaving the guide, so the Make and
     * Pass buttons are the only ways out.
     */
    override fun onBackPressed() {
        //do nothing
    }

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tvMake).setOnClickListener { view ->
            EventTracker5.trackEvent(
                eventName = StringDecoder.decode(""),
                jsonObject = EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The click is tracked first; startMake may still stop early if no material has
            // arrived yet.
            startMake()
        }
        findViewById<TextView>(R.id.tvPass).setOnClickListener { view ->
            EventTracker5.trackEvent(
                eventName = StringDecoder.decode(""),
                jsonObject = EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            MainActivity.start(this)
            // Finishing after starting MainActivity removes the guide from the back stack.
            finish()
        }
    }

    private fun startMake() {
        if (material == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        // This lambda runs only when the picker returns a result; material was checked above and
        // is only ever assigned, so the !! holds here.
        selectLocalMedia { localMedia ->
            //说明选择视频成功
            MakingAct.launch(
                this,
                this.material!!,
                localMedia,
                functionScene = FunctionScene.VIDEO_FACE_CHANGE,
                businessScene = BusinessScene.FIRST_MAKE_GUIDE
            )
        }
    }

    /**
     * Adapts ImageSelectorHelper's callback interface into a plain lambda; cancel does nothing, so
     * only a successful pick reaches onMediaSelected.
     */
    private fun selectLocalMedia(onMediaSelected: (localMedia: LocalMedia) -> Unit) {
        val act = this@FirstMakeAct
        ImageSelectorHelper.selectMedia(
            act,
            ImageSelectorHelper.SelectorParams(
                FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE,
                PageTag("")
            ),
            object : OnResultCallback {
                override fun cancel() {

                }

                override fun onResult(localMedia: LocalMedia) {
                    onMediaSelected.invoke(localMedia)
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, including when the user comes back from the picker or MakingAct.
        EventTracker5.trackEvent(
            eventName = StringDecoder.decode(""),
            jsonObject = EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                requestId = StringDecoder.decode("")
            )
        )
    }

    override fun initListener() {
        super.initListener()
        //视频换脸新用户首次制作按钮动效设置
        AnimationUtils.loadAnimation(this, R.anim.scale_anim).run {
            findViewById<TextView>(R.id.tvMake).startAnimation(this)
        }
        // Pass is made visible here, alongside the start of the Make button's scale animation.
        findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
    }

    override fun initObserver() {
        super.initObserver()
        // Shown before the request; both callbacks dismiss it.
        EventTracker4.show()
        HttpRequest().request(object : ApiModels.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                EventTracker4.dismiss()
                // A null body ends handling here, leaving material null and no video playing.
                jsonObject ?: return
                // 解析响应数据
                val videoList = GsonUtils.fromJson<ArrayList<MaterialBean>>(
                    jsonObject.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(MaterialBean::class.java)
                )

                playMatchingVideo(videoList)
            }

            override fun onFailure(jsonObject: JSONObject?) {
                EventTracker4.dismiss()
            }
        })
    }

    /**
     * Chooses the first item whose gender equals the stored gender code, or index 0 when none
     * match. For example, if only the item at index 2 matches, startPosition is 2; if none match,
     * indexOfFirst gives -1 and the item at index 0 is used. An empty list leaves material
     * unchanged.
     */
    private fun playMatchingVideo(list: List<MaterialBean>) {
        var haveMaterial = false

        if (list.isNotEmpty()) {
            // 找到第一个性别匹配的对象
            var startPosition =
                list.indexOfFirst { it.gender == AppSessionManager.getGender().code }
            // 如果没找到，则从第一个开始
            if (startPosition < 0) {
                startPosition = 0
            }
            this.material = list[startPosition]
            material?.let { video ->
                val videoUrl = video.videoUrl
                if (videoUrl != null) {
                    // material is set even when videoUrl is null, so Make still works without a
                    // preview; haveMaterial only records whether playback was started.
                    haveMaterial = true
                    Tag.log(StringDecoder.decode("") + videoUrl)
                    videoPlayer.playUrl(findViewById<StyledPlayerView>(R.id.playerView), videoUrl)
                }
            }
        }

        // Also dismisses when nothing was played, covering an empty list or an item with no
        // videoUrl.
        if (!haveMaterial) {
            EventTracker4.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released after super.onDestroy.
        videoPlayer.release2()
    }
}
