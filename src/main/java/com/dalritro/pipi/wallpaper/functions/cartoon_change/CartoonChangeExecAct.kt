/*
 * Runs the cartoon transformation on one picked picture. It shows the picture, lists styles in a
 * horizontal row and swaps the preview for whatever result the presenter returns. The activity
 * serves as the presenter's view: it is attached in initListener and detached in onDestroy, and
 * the presenter answers through showCartoons, updateItem and onSaveSuccess. A tap on a style
 * starts EventTracker4, and updateItem ends it.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.act_cartoon_change_execute.*
import unnamed.CartoonChangeExecView
import unnamed.EventTracker4
import com.bumptech.glide.Glide
import unnamed.StringDecoder

/**
 * 动漫变身执行页面
 */
class CartoonChangeExecAct : BaseActivity(), CartoonChangeExecView {

    companion object {

        fun start(
            context: Context,
            local : LocalMedia
        ) {
            val intent = Intent(context, CartoonChangeExecAct::class.java)
            // The extra key must match the one read by localMediaLazy, or the media arrives as
            // null.
            intent.putExtra(StringDecoder.decode(""), local)
            context.startActivity(intent)
        }
    }

    // 本地图片
    private val localMediaLazy : LocalMedia? by lazy { intent.getParcelableExtra(StringDecoder.decode("")) }

    private val cartoonAdapter = CartoonListAdapter()

    private val presenter = CartoonChangeExecPresenter()

    private fun loadPreview() {
        try {
            // A missing path or a failed load is caught and printed, leaving the preview
            // unchanged.
            val mediaPath = Uri.parse(getLocalMedia()?.path)
            Glide.with(this).load(mediaPath).into(imgPreView)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    // 获取本地图片
    private fun getLocalMedia() : LocalMedia? {
        return localMediaLazy
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showCartoons(list: ArrayList<CartoonChangeBean>) {
        cartoonAdapter.setList(list)
    }

    override fun initListener() {
        super.initListener()
        presenter.attachView(this)
        cartoonList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        cartoonList.adapter = cartoonAdapter
        loadPreview()
    }

    override fun initObserver() {
        super.initObserver()
        // The list is filled when the presenter calls showCartoons back.
        presenter.updateItems()
    }

    override fun initData() {
        super.initData()
        ivClose.setOnClickListener {
            finish()
        }
        // 保存
        btSave.setOnClickListener {
            presenter.saveResult(this)
        }
        cartoonAdapter.setOnItemClickListener { adapter, _, position ->
            // 获取本地图片
            val media = getLocalMedia() ?: return@setOnItemClickListener
            EventTracker4.begin()
            presenter.selectItem(this, media, position)
        }
    }

    override fun updateItem(bean: CartoonChangeBean, position: Int, isDefault: Boolean) {
        EventTracker4.end()
        if (isDefault) { // 默认图 显示本地图片预览图
            loadPreview()
        } else { // 恶搞结果图
            // A bean without a result loads an empty URL.
            Glide.with(this).load(bean.result?.resultUrl ?: "").into(imgPreView)
        }
        cartoonAdapter.selectedPosition = position
        // The whole list is redrawn so the old and new selected items both update.
        cartoonAdapter.notifyDataSetChanged()
    }

    override fun onSaveSuccess(cartoonId: Int) {
        // Only id 100 ends the tracker and shows the toast; any other id does nothing here.
        if (cartoonId == 100) {
            EventTracker4.end()
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_cartoon_change_execute
    }
}
