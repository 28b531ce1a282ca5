/*
 * Screen that shows one subject's content list. It reads a subject id and an optional banner URL
 * from the launching intent and places a HomeItemFragment, set to the subject-list scene, into
 * flContainer. It shows the banner image only when the URL is not blank. The companion start
 * method builds that intent, and the back button closes the screen.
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
import unnamed.StringUtils
import unnamed.ImageLoader

/**
 * 专题列表页面
 */
class EffectsSubjectListAct : BaseActivity() {
    override fun initObservers() {
        super.initObservers()
        // A missing extra becomes an empty string, so the fragment always receives a non-null id.
        val subjectId: String = intent.getStringExtra(EXTRA_SUBJECT_ID) ?: ""
        supportFragmentManager.beginTransaction().apply {
            // The scene and subject id are set on the fragment before the transaction attaches it
            // with replace.
            val fragment = HomeItemFragment().apply {
                withScene(FunctionScene.SUBJECT_LIST)
                setSubjectId(subjectId)
            }
            replace(R.id.flContainer, fragment)
        }.commit()

        //加载顶部banner + 返回按钮
        val bannerUrl = intent.getStringExtra(EXTRA_BANNER_URL) ?: ""
        findViewById<View>(com.yuedong.show.R.id.imgBack).setOnClickListener { finish() }
        findViewById<ImageView>(com.yuedong.show.R.id.ivBanner).apply {
            // A blank or missing URL hides the banner; otherwise the image load starts and the
            // view is shown.
            visibility = if (StringUtils.isBlank(bannerUrl)) View.GONE else {
                ImageLoader.loadImage(this, bannerUrl)
                View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_effects_subject_list

    companion object {

        private val EXTRA_SUBJECT_ID = StringDecoder.decode("")
        private val EXTRA_BANNER_URL = StringDecoder.decode("")

        /**
         * @param subjectId 专题id
         */
        fun start(context: Context, subjectId: String, bannerUrl: String?) {
            context.startActivity(
                Intent(context, EffectsSubjectListAct::class.java).apply {
                    putExtra(StringDecoder.decode(""), subjectId)
                    bannerUrl?.let {
                        putExtra(StringDecoder.decode(""), it)
                    }
                }
            )
        }
    }
}
