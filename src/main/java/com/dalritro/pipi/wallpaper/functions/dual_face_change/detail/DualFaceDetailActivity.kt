/*
 * Shows a vertical list of MaterialBean items that snaps one page at a time, filled from a
 * MaterialListBean carried in the launching Intent and opened at that bean's stored position.
 * initView wires the back button and the list, and initData later supplies the models. Tapping an
 * item's set button opens DualFaceSelectingDialog for that item. reportEvent sends tracking events
 * when the screen opens, on set taps, when scrolling stops and on back, each tagged with the
 * dual-face image scene, the current category and the user's gender.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.loadRoundedUrlOrFile

class DualFaceDetailActivity :
    BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { onBackPressed() }
        reportEvent("", from = "")
        initListView()
    }

    private fun initListView(){
        // The snap helper makes each fling settle on a single item, so the list pages like a
        // full-screen viewer; it is attached only after the adapter and scroll listener are in
        // place.
        val pagerSnapHelper = PagerSnapHelper()
        binding.rvDetail.linear(RecyclerView.VERTICAL)
            .setup {
                this.addType<MaterialBean>(R.layout.item_dual_face_detail)
                // 设置壁纸
                onClick(R.id.tv_btn_set) {
                    reportEvent("", from = "")
                    // Inside onClick, getModel returns the model bound to the tapped row, so the
                    // dialog gets that exact item.
                    DualFaceSelectingDialog.show(this@DualFaceDetailActivity, getModel<MaterialBean>())
                }
                onBind {
                    ItemDualFaceDetailBinding.bind(itemView).run {
                        val materialBean = getModel<MaterialBean>()
                        // The image source falls back from thumbUrl to videoUrl and then to an
                        // empty string, so a null thumbnail still loads the video source when
                        // there is one.
                        ivThumb.loadRoundedUrlOrFile(materialBean.thumbUrl ?: materialBean.videoUrl ?: "", 0)
                    }
                }
            }
        binding.rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                rv: RecyclerView, newState: Int
            ) {
                super.onScrollStateChanged(rv, newState)
                // Only the idle state reports, so one swipe gives a single event after it settles
                // rather than events during dragging and settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportEvent("", from = "")
                }
            }
        })
        pagerSnapHelper.attachToRecyclerView(binding.rvDetail)
    }

    override fun initData() {
        // The nullable cast lets a missing extra skip the block and leave the list empty instead
        // of throwing.
        val materialListBean = intent.getSerializableExtra(EXTRA_MATERIAL_LIST) as MaterialListBean?
        materialListBean?.let {
            binding.rvDetail.models = it.dataList
            // The list jumps to the item without animation, so pos 3 opens directly on the fourth
            // item.
            binding.rvDetail.scrollToPosition(it.pos)
        }
    }

    private fun reportEvent(
        action: String,
        pageName: String = "",
        from: String = "",
        materialName: String = "",
        materialType: String = "",
        extra: String = ""
    ) {
        // The category comes from EffectsDetailAct's current list and becomes an empty string when
        // there is none.
        val categoryName = EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: ""
        EventTracker5.trackEvent(
            "",
            EventTracker5.buildParams(
                eventName = "",
                pageName = pageName,
                action = action,
                from = from,
                categoryName = categoryName,
                materialName = materialName,
                gender = AppSessionManager.getGender().code,
                materialType = materialType,
                funcName = EventParamBuilder.getSceneName(FunctionScene.DUAL_FACE_IMG),
                extra = extra,
                funcId = EventParamBuilder.getSceneId(FunctionScene.DUAL_FACE_IMG)
            )
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        reportEvent("", from = "")
    }

    companion object Launcher{
        private val EXTRA_MATERIAL_LIST = ""
        fun start(context: Context, materialListBean : MaterialListBean, params: EffectsDetailAct.Params) {
            // The bean goes in as a Serializable extra, which initData reads back and casts to
            // MaterialListBean.
            val intent = Intent(context, DualFaceDetailActivity::class.java)
            intent.putExtra("", materialListBean)
            context.startActivity(intent)
        }
    }

}
