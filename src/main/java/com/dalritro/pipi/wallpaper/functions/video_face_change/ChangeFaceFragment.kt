/*
 * Hosts a HomeFragment set to this fragment's face-change scene and shows a VIP entry image that
 * is hidden for VIP users. initView reads `scene` to pick the title image and to configure the
 * child, so setScene must be called before the view is built. VIP visibility is set once in
 * initView and again whenever a DevicesLoginMessage arrives on the main thread. The fragment
 * subscribes to EventBus in lazyLoad and unsubscribes in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import androidx.core.view.isGone

import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment

import kotlinx.android.synthetic.main.fragment_change_face.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppSessionManager
import com.bumptech.glide.Glide
import unnamed.VipLauncher

class ChangeFaceFragment : BaseFragment() {
    /**
     * Defaults to video face change; any value other than IMG_FACE_CHANGE shows the video title
     * image.
     */
    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE

    override fun getLayoutId(): Int = R.layout.fragment_change_face

    override fun initView() {
        super.initView()
        imgTag.setImageResource(
            if (scene == FunctionScene.IMG_FACE_CHANGE)
                R.mipmap.img_text_img_change_face_title
            else
                R.mipmap.img_text_video_change_face_title
        )
        imgGrantVip.isGone = AppSessionManager.isVip()
        Glide.with(this)
            .asDrawable()
            .load(R.mipmap.img_home_tab_vip_tag)
            .into(imgGrantVip)

        // replace removes any fragment already in flContainer before the new HomeFragment is
        // attached.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.flContainer, HomeFragment().setFunctionScene(scene)
            )
            .commit()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Messages posted before lazyLoad runs are not received, so VIP visibility until then
        // comes only from initView.
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        super.initListener()
        imgGrantVip.setOnClickListener {
            VipLauncher.launch(requireActivity())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        // The visibility is read again from AppSessionManager; the message's contents are not
        // used.
        imgGrantVip.isGone = AppSessionManager.isVip()
    }

    /**
     * Returns this so it can be chained when the fragment is created; it has no effect on a view
     * that is already built.
     */
    fun setScene(pageScene: FunctionScene): ChangeFaceFragment {
        this.scene = pageScene
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
