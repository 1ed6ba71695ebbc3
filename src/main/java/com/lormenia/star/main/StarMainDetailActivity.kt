/*
 * Shows one star's detail from a StarMainData carried in the launching intent: its text, a large
 * rounded cover and two smaller rounded images whose mipmap resources are found by name. start
 * stores the data under the key initView reads.
 */
package com.lormenia.star.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SizeUtils
import com.lormenia.star.databinding.StarActivityMainDetailBinding
import com.lormenia.star.main.bean.StarMainData
import com.brimelor.wallpaper.base.BaseNatureActivity
import unnamed.loadRoundedResourceWithRadius

class StarMainDetailActivity : BaseNatureActivity<StarActivityMainDetailBinding, ViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        // The cast throws if the extra is missing or not a StarMainData.
        val data = intent.getSerializableExtra(EXTRA_DATA) as StarMainData

        getBinding().apply {
            backImage.setOnClickListener { finish() }

            content.text = data.content
            title.text = data.starName + "的介绍"
            title2.text = data.starName + "的其他图片"

            // dp2px scales by screen density: at density 3.0 these are 60 and 36 pixels.
            val bigRoundRadius = SizeUtils.dp2px(20f)
            val smallRoundRadius = SizeUtils.dp2px(12f)
            val coverImageId = resources.getIdentifier(data.coverIdStr, "mipmap", packageName)
            // Only the first two names are used, so otherImageIdStr needs at least two entries;
            // getIdentifier gives 0 for an unknown name.
            val image1Id = resources.getIdentifier(data.otherImageIdStr[0], "mipmap", packageName)
            val image2Id = resources.getIdentifier(data.otherImageIdStr[1], "mipmap", packageName)

            coverImage.loadRoundedResourceWithRadius(coverImageId, bigRoundRadius)
            image1.loadRoundedResourceWithRadius(image1Id, smallRoundRadius)
            image2.loadRoundedResourceWithRadius(image2Id, smallRoundRadius)
        }
    }

    companion object {
        const val EXTRA_DATA = "data"

        fun start(context: Context, data: StarMainData) {
            val intent = Intent(context, StarMainDetailActivity::class.java)
            intent.putExtra(EXTRA_DATA, data)
            context.startActivity(intent)
        }
    }
}
