/*
 * Shows the cartoon-change detail screen and lets the user pick one picture, which is handed
 * straight to the execution screen. Launching it needs no extras. The close button only finishes,
 * and the set button opens the image selector, whose result drives the next step.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.activity_cartoon_change_detail.*
import unnamed.ImageSelectorHelper
import unnamed.OnResultCallback

class CartoonChangeDetailAct : BaseActivity() {

    companion object {

        fun start(
            context: Context
        ) {
            val intent = Intent(context, CartoonChangeDetailAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        ivClose.setOnClickListener {
            finish()
        }
        ivSet.setOnClickListener {
            // 选择图片
            ImageSelectorHelper.selectMedia(this,
                ImageSelectorHelper.SelectorParams(fromPage = PageTag("")),
                object : OnResultCallback {
                    // Each picked media is passed unchanged to CartoonChangeExecAct, and this
                    // screen stays open beneath it.
                    override fun onResult(media: LocalMedia) {
                        CartoonChangeExecAct.start(this@CartoonChangeDetailAct, media)
                    }

                    // Cancelling the picker does nothing, leaving the user on this screen.
                    override fun cancel() {
                    }
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cartoon_change_detail
    }
}
