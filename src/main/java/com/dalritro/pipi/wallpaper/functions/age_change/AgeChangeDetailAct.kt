/*
 * Activity that introduces one direction of age change, young or old, chosen by the type code
 * passed through start. initObservers reads that code into changeType and picks the background
 * image. The set button then opens the media picker with a matching scene and page tag, and a
 * picked item is handed with its type to AgeChangeExecAct.onMediaPicked. reportEvent sends
 * analytics for the page view and for button taps, tagging each with the direction read from the
 * intent.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct.Type
import unnamed.AnalyticsTracker3
import unnamed.ImageLoader
import unnamed.ImageRequestOptions
import unnamed.MediaPickListener
import unnamed.MediaPickerHelper
import unnamed.StringDecoder

/**
 * 年龄变换功能页
 */
class AgeChangeDetailAct : BaseActivity() {

    companion object Launcher  {
        // 跳转
        fun start(context: Context, type: AgeChangeExecAct.Type) {
            val intent = Intent(context, AgeChangeDetailAct::class.java)
            // Only the enum's integer code travels in the intent; this activity compares codes
            // directly or converts them back with Type.fromCode.
            intent.putExtra(StringDecoder.decode(""), type.code)
            context.startActivity(intent)
        }
    }

    // 年龄变化类型
    private var changeType = Type.CHANGE_TO_YOUNG.code

    override fun initData() {
        super.initData()

        // Page-level event, sent once per initData call with only content set.
        reportEvent("", content = StringDecoder.decode(""))
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            reportEvent(StringDecoder.decode(""))

            // Only CHANGE_TO_OLD's code selects the old scene; any other value, including the
            // default used when the extra is missing, falls to the young scene.
            val scene = if (changeType == Type.CHANGE_TO_OLD.code) {
                FunctionScene.AGE_CHANGE_OLD
            } else {
                FunctionScene.AGE_CHANGE_YOUNG
            }

            val switchFromPage = if (changeType == Type.CHANGE_TO_OLD.code) {
                PageTag(StringDecoder.decode(""))
            } else {
                PageTag(StringDecoder.decode(""))
            }

            // Opens the picker; only onPicked continues the flow, while cancel does nothing and
            // leaves the user on this page.
            MediaPickerHelper.pickMedia(
                this,
                MediaPickerHelper.SelectorParams(
                    openScene = scene,
                    fromPage = switchFromPage
                ),
                object : MediaPickListener {
                    override fun onPicked(media: LocalMedia) {
                        // The type is read again from the intent rather than from changeType, then
                        // converted to the enum that AgeChangeExecAct expects.
                        val type = intent.getIntExtra(
                            StringDecoder.decode(""),
                            Type.CHANGE_TO_YOUNG.code
                        ).let { Type.fromCode(it) }
                        AgeChangeExecAct.onMediaPicked(this@AgeChangeDetailAct, media, type)
                    }

                    override fun cancel() {
                    }
                }
            )
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            finish()
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The set button's scene and page tag depend on this assignment, since until it runs
        // changeType holds CHANGE_TO_YOUNG's code.
        changeType = intent.getIntExtra(
            StringDecoder.decode(""),
            Type.CHANGE_TO_YOUNG.code
        )
        // 根据类型设置背景图
        ImageLoader.with(this)
            .load(
                if (changeType == Type.CHANGE_TO_OLD.code) {
                    R.mipmap.img_age_change3
                } else {
                    R.mipmap.img_age_change1
                }
            )
            .apply(ImageRequestOptions())
            .into(findViewById<ImageView>(R.id.ivBg))
    }

    override fun getLayoutId(): Int = R.layout.activity_age_change_detail

    /**
     * 上报埋点事件
     */
    private fun reportEvent(
        buttonName: String,
        extra: String = StringDecoder.decode(""),
        content: String = StringDecoder.decode("")
    ) {
        // The direction label is taken from the intent on every call, so it does not depend on
        // whether initObservers has already run.
        val type = if (intent.getIntExtra(
                StringDecoder.decode(""),
                Type.CHANGE_TO_YOUNG.code
            ) == Type.CHANGE_TO_OLD.code
        ) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }

        // buttonName, extra, content and the direction label are packed into the JSON payload
        // passed to AnalyticsTracker3.track.
        AnalyticsTracker3.track(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                extra,
                buttonName,
                content,
                type
            )
        )
    }
}
