/*
 * Opens a subject list screen through start, which passes a subject id and an optional banner URL
 * as intent extras. When initListener runs, it reads those extras back. It puts a
 * HomeItemFragment, configured for the SUBJECT_LIST scene and that id, into the container. It also
 * wires the back button to finish and shows the banner image only for a non-blank URL.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.StringDecoder
import unnamed.loadResized

/**
 * 专题列表页：主区复用 [HomeItemFragment]（[FunctionScene.SUBJECT_LIST]），顶部为可选横幅。
 */
class EffectsSubjectListAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_effects_subject_list
    }

    override fun initListener() {
        super.initListener()
        // orEmpty turns a missing extra into an empty id, so the fragment always gets a non-null
        // string.
        val subjectId = intent.getStringExtra(subjectIdKey).orEmpty()
        supportFragmentManager.beginTransaction().apply {
            val fragment = HomeItemFragment()
            // Scene and subject id are set on the fragment before the transaction is committed.
            fragment.withScene(FunctionScene.SUBJECT_LIST)
            fragment.withSubjectId(subjectId)
            replace(R.id.flContainer, fragment)
            commit()
        }
        val bannerUrl = intent.getStringExtra(bannerUrlKey).orEmpty()
        findViewById<View>(com.dd.star.R.id.imgBack).setOnClickListener { finish() }
        val ivBanner = findViewById<ImageView>(com.dd.star.R.id.ivBanner)
        // isBlank covers both a missing extra, which becomes empty, and a whitespace-only URL such
        // as "  ", so either hides the banner.
        if (bannerUrl.isBlank()) {
            ivBanner.visibility = View.GONE
        } else {
            ivBanner.loadResized(bannerUrl)
            ivBanner.visibility = View.VISIBLE
        }
    }

    companion object {
        private val subjectIdKey = StringDecoder.decode("")
        private val bannerUrlKey = StringDecoder.decode("")

        fun start(context: Context, subjectId: String, bannerUrl: String?) {
            context.startActivity(Intent(context, EffectsSubjectListAct::class.java).apply {
                putExtra(StringDecoder.decode(""), subjectId)
                // The banner extra is put only when the URL is non-null; an empty string is still
                // put.
                bannerUrl?.let { putExtra(StringDecoder.decode(""), it) }
            })
        }
    }
}
