/*
 * Shows a full-screen popup with the detected photo, a face-shape line and a styled title, then
 * fetches haircut recommendations for the given gender and face shape and lists them. onCreate
 * binds the layout before anything else, so every helper that touches views depends on it having
 * run. The change button opens the hair-change screen directly for VIP users; otherwise it goes
 * through a VIP prompt whose unlock callback opens the same screen. Analytics events are sent when
 * the popup opens and when the close or change button is tapped.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.lifecycleScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeDetectResultBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.AppSettings
import unnamed.ColorUtils2
import unnamed.DialogCallback
import unnamed.FaceShapeHelper
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.VipPromptManager

/**
 * 发型变换检测结果弹窗
 */
class HairChangeDetectResultDialog(
    context: Context,
    private val gender: GenderEnum,
    private val detectedMedia: LocalMedia,
    private val pageTag: PageTag?
) : BaseFullScreenPopupView(context) {

    /**
     * Assigned in onCreate from popupImplView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogHairChangeDetectResultBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_detect_result
    }

    override fun onCreate() {
        // Open event; subEvent falls back to its empty default.
        trackEvent(StringDecoder.decode(""))
        binding = DialogHairChangeDetectResultBinding.bind(popupImplView)

        // 设置图片
        ImageLoader.load9xPostProcessor(binding.ivPhoto, detectedMedia.cacheFileName, 0)

        // 关闭点击
        binding.btnClose.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            dismiss()
        }

        // 设置脸型
        binding.tvFaceShape.text = StringDecoder.decode("").format(FaceShapeHelper.getFaceShapeName(detectedMedia.faceShape))

        // 去更换点击
        binding.btnChange.setOnClickListener {
            checkVipAndStart()
        }

        highlightTitle()
        loadHaircutRecommendations()
    }

    /**
     * Styles the text from the first match of one marker up to and including the first match of
     * another. For example, markers at index 3 and 6 give the range 3 to 7, which covers four
     * characters. If a marker is missing, indexOf returns -1, so the range is invalid and setSpan
     * throws.
     */
    private fun highlightTitle() {
        val fullText = StringDecoder.decode("")
        val spannableString = SpannableString(fullText)
        val start = fullText.indexOf(StringDecoder.decode(""))
        val end = fullText.indexOf(StringDecoder.decode("")) + 1
        spannableString.setSpan(
            ForegroundColorSpan(ColorUtils2.parseColor(StringDecoder.decode(""))),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Uses the same range as the color span so both styles cover identical text, and
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTitle.text = spannableString
    }

    private fun checkVipAndStart() {
        // Logged before the VIP check, so every tap is recorded whatever the VIP state.
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))

        if (AppSettings.isVip()) {
            openExecActivity()
            return
        }

        // 显示VIP弹窗
        VipPromptManager.showVipDialog(
            context as Activity,
            VipViewCommon.VipParams(functionScene = FunctionScene.HAIR_CHANGE),
            object : DialogCallback {
                // Only an unlock opens the screen, and nothing here dismisses this popup.
                override fun onVipUnlocked() {
                    openExecActivity()
                }
            }
        )
    }

    private fun loadHaircutRecommendations() {
        lifecycleScope.launch {
            try {
                // The URL is a base string followed by two query parts that carry gender.code and
                // the face shape.
                val apiUrl = StringDecoder.decode("") +
                        (StringDecoder.decode("") + gender.code) +
                        (StringDecoder.decode("") + detectedMedia.faceShape)

                // Suspends until the response is parsed; a network or parse failure goes to the
                // catch, and tvRecommend keeps its layout text.
                val recommendations = Get<List<String>>(apiUrl).await()

                // A list ["A","B"] becomes A, separator, B; an empty list gives empty text.
                val recommendText = recommendations.joinToString(StringDecoder.decode(""))
                binding.tvRecommend.text = recommendText

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends subEvent as the action and event as the event; info becomes empty when pageTag is
     * null.
     */
    private fun trackEvent(event: String, subEvent: String = "") {
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker.buildJson(
                scene = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = subEvent,
                event = event,
                vipStatus = AppSettings.getGender().code,
                info = pageTag?.info ?: "",
                tag = gender.code.toString()
            )
        )
    }

    private fun openExecActivity() {
        // A null pageTag is replaced with PageTag(""), so the activity always receives a non-null
        // tag.
        HairChangeExecVBAct.start(context, detectedMedia, gender, pageTag ?: PageTag(""))
    }

    companion object {
        fun show(context: Context, gender: GenderEnum, detectedMedia: LocalMedia, pageTag: PageTag?) {
            // Turns off touch-outside dismissal, so the close button's listener is the only
            // dismissal path shown here.
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(
                    HairChangeDetectResultDialog(context, gender, detectedMedia, pageTag)
                ).show()
        }
    }
}
