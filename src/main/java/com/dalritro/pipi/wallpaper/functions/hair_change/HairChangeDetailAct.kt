/*
 * Shows a hair-change detail screen that plays a looping preview animation matching the saved
 * gender and lets the user pick a face photo to process. On setup, initData asks for a gender
 * through GenderSelectDialog when none is saved, then loadPreview refreshes the toggle image and
 * the animation. The toggle listener flips the saved gender and reloads the same way. The set
 * button and the animation both lead to pickMedia, which debounces taps, records an event and
 * opens the picker. A chosen photo goes to HairChangeExecVBAct for VIP users and to
 * HairChangeDetectResultDialog otherwise, with gender read fresh from SpecialEffectsModuleHelper
 * each time.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker3
import unnamed.AnimationLoader
import unnamed.AppSettings
import unnamed.Callback3
import unnamed.ImageLoader2
import unnamed.PageTagHelper
import unnamed.StringDecoder

class HairChangeDetailAct : BaseActivity() {

    companion object {
        private val DEBOUNCE_KEY = StringDecoder.decode("")

        /**
         * The page tag travels on the intent through PageTagHelper; code below reads a nullable
         * pageTag and handles the null case itself.
         */
        fun launch(context: Context, tag: PageTag) {
            context.startActivity(
                Intent(context, HairChangeDetailAct::class.java).apply {
                    PageTagHelper.putPageTag(this, tag)
                }
            )
        }
    }

    /**
     * Re-run after every gender change; both the button image and the animation path read the
     * saved gender at call time, and any value other than BOY, including UNKNOWN, takes the second
     * branch.
     */
    private fun loadPreview() {
        // 切换按钮 预览图
        ImageLoader2.with(this)
            .load(
                if (getGender() == GenderEnum.BOY) R.mipmap.img_hair_change_detail_gender_0
                else R.mipmap.img_hair_change_detail_gender_1
            ).into(findViewById<ImageView>(R.id.ivChangeGender))

        // 预览动画
        val root = StringDecoder.decode("") +
                if (getGender() == GenderEnum.BOY) StringDecoder.decode("")
                else StringDecoder.decode("")
        val file = root + StringDecoder.decode("")
        val imageFolder = root + StringDecoder.decode("")
        // Loading is asynchronous, so the view is set up only inside onLoaded; the assets folder
        // is set before setComposition so the composition's images can be found.
        AnimationLoader.load(this, file).onLoaded {
            findViewById<LottieAnimationView>(R.id.ivImage).apply {
                imageAssetsFolder = imageFolder
                setComposition(it)
                // -1 makes Lottie repeat forever, and resetting progress to 0 restarts the loop
                // from the beginning after a gender toggle.
                repeatCount = -1
                progress = 0f
                playAnimation()
            }
        }
    }

    /**
     * Each event carries both the app-wide gender from AppSettings and this screen's saved gender,
     * so the two fields can differ.
     */
    private fun trackEvent(ev: String, evParam: String = "") {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                sub_module = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                current_tab = evParam,
                event = ev,
                gender = AppSettings.getGender().code,
                case_tag = pageTag?.info ?: "",
                intimacy = getGender().code.toString(),
            )
        )
    }

    private fun saveGender(ge: GenderEnum) {
        SpecialEffectsModuleHelper.saveGender(ge)
    }

    private fun getGender() = SpecialEffectsModuleHelper.getSavedGender()

    private fun pickMedia() {
        // isValid is true only when this key was not used within the last 800 ms, so quick taps on
        // ivSet and ivImage open a single picker.
        if (DebouncingUtils.isValid(DEBOUNCE_KEY, 800)) {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            SpecialEffectsModuleHelper.showHairChangeFacePicker(
                this,
                MaterialBean(),
                FunctionScene.HAIR_CHANGE, 1, object : SpecialEffectsModuleHelper.MediaPickListener {
                    override fun onMediaSelected(media: LocalMedia) {
                        // VIP status is checked when a photo is chosen, not when the picker opens;
                        // only this branch replaces a null pageTag with a new PageTag.
                        if (AppSettings.isVip()) {
                            HairChangeExecVBAct.start(
                                this@HairChangeDetailAct,
                                media,
                                getGender(),
                                pageTag ?: PageTag("")
                            )
                        } else {
                            HairChangeDetectResultDialog.show(
                                this@HairChangeDetailAct,
                                getGender(),
                                media,
                                pageTag
                            )
                        }
                    }

                    // Cancelling the picker leaves the screen unchanged.
                    override fun onCancel() {}
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores a true flag in SharedPreferences every time the screen is created.
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    override fun getLayoutId() = R.layout.activity_hair_change_detail

    override fun initData() {
        super.initData()
        // Without a saved gender, the preview loads only from the dialog callback, after the
        // choice is saved.
        if (getGender() == GenderEnum.UNKNOWN) {
            GenderSelectDialog.show(
                this,
                object : Callback3<GenderEnum> {
                    override fun call(ge: GenderEnum) {
                        saveGender(ge)
                        loadPreview()
                    }
                }
            )
        } else {
            loadPreview()
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            finish()
        }
        findViewById<ImageView>(R.id.ivChangeGender).setOnClickListener {
            // Any value other than BOY, including UNKNOWN, becomes BOY, so the first tap from
            // UNKNOWN always picks BOY.
            saveGender(if (getGender() == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY)
            loadPreview()
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            pickMedia()
        }
        findViewById<LottieAnimationView>(R.id.ivImage).setOnClickListener {
            pickMedia()
        }
    }

    override fun initObservers() {
        // Records one event with no tab parameter when observers are set up.
        trackEvent(StringDecoder.decode(""))
    }

}
