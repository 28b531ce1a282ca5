/*
 * Lets the user type a short name onto an avatar image described by a LastNameAvatarMaterial from
 * the launching Intent, then saves the rendered avatar as an image. initView stores the material
 * in the view model and sets up the avatar view from the material's info. A TextWatcher copies
 * every edit of the name field into the avatar view, after input has passed a pattern filter and a
 * five-character length filter. Saving runs in a fixed order: a non-empty check, a VIP check, an
 * awaited storage permission request, then drawing the avatar view into a bitmap for MediaSaver.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setDebouncedClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker3
import unnamed.AppDispatchers
import unnamed.AppSettings
import unnamed.ColorUtils
import unnamed.DensityUtils
import unnamed.EditTextUtils
import unnamed.MediaSaver
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.ToastUtil
import unnamed.VipPromptManager

/**
 * 姓名头像编辑页面
 */
class LastNameAvatarEditActivity : BaseNatureActivity<ActivityLastNameAvatarEditBinding, LastNameAvatarEditVM>() {

    /**
     * Holds the Intent extra key and the name length limit used by initView and the input
     * handling.
     */
    companion object Launcher {
        private val EXTRA_MATERIAL = StringDecoder.decode("")

        /**
         * Used both by the LengthFilter and by the length check in afterTextChanged.
         */
        private const val MAX_NAME_LENGTH = 5

        /**
         * 启动姓名头像编辑页面
         *
         * @param context 上下文
         * @param material 姓名头像素材数据
         */
        fun start(context: Context, material: LastNameAvatarMaterial) {
            val intent = Intent(context, LastNameAvatarEditActivity::class.java)
            // initView reads this extra back with getParcelableExtra, so the material travels as a
            // Parcelable.
            intent.putExtra(StringDecoder.decode(""), material)
            context.startActivity(intent)
        }
    }

    /**
     * Only action and label vary between calls; pageTag is the material name, or an empty string
     * when no material was received.
     */
    private fun trackEvent(
        action: String = "",
        label: String,
        ) {
        AnalyticsTracker3.trackEvent(
            eventId = StringDecoder.decode(""),
            properties = AnalyticsTracker3.buildJson(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = action,
                label = label,
                pageTag = viewModel.material?.name ?: "",
            )
        )
    }

    /**
     * The default back behaviour runs before the event is logged, and the back button calls this
     * method too, so both paths log the same event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackEvent(
            action = StringDecoder.decode(""),
            label = StringDecoder.decode(""),
        )
    }

    /**
     * FLAG_SECURE keeps this window out of screenshots and screen recordings. The material can be
     * null when the extra is missing, and every later use goes through ?., so the page still opens
     * with a fallback name and an unconfigured avatar.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //禁止截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        //接收数据
        viewModel.material = intent.getParcelableExtra(EXTRA_MATERIAL)

        binding.nameTextView.text = viewModel.material?.name ?: StringDecoder.decode("")

        //打点
        trackEvent(
            label = StringDecoder.decode(""),
        )

        // The view model is attached before the coroutine below asks it for the font file.
        viewModel.attach(this)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        binding.saveButton.setDebouncedClickListener {
            saveAvatar()
        }

        // The setup runs in lifecycleScope, so it stops if the activity is destroyed before the
        // font lookup returns.
        lifecycleScope.launch {
            binding.avatarView.apply {
                viewModel.material?.let { material ->
                    loadImage(material.baseImgUrl)
                    // The text area's position and size come straight from the material info. The
                    // stroke width is converted from dp to pixels, while the shadow uses the fixed
                    // values 5f, 2f and 2f.
                    setTextBounds(material.info.x, material.info.y, material.info.w, material.info.h)
                    setBorder(DensityUtils.dpToPx(material.info.strokeWidth, context).toFloat(), ColorUtils.parseColor(material.info.strokeColor))
                    setFontColor(ColorUtils.parseColor(material.info.fontColor))
                    setShadow(5f, 2f, 2f, ColorUtils.parseColor(material.info.shadowColor))

                    // A custom font is requested only when the material has a resource URL, and
                    // applied only when loadFontFile returns a file; otherwise the avatar keeps
                    // its default font.
                    if (ColorUtils.isNotEmpty(material.resourceUrl)) {
                        viewModel.loadFontFile()?.let { file ->
                            setCustomFont(file.absolutePath)
                        }
                    }
                }
            }
        }

        // Clearing the field fires the TextWatcher below, which then pushes the empty text into
        // the avatar view.
        binding.avatarView.setOnClickListener {
            EditTextUtils.clearText(binding.nameEditText)
        }

        // 设置最大长度和输入过滤器
        binding.nameEditText.apply {
            // Filters run in array order, so NameInputFilter rejects non-matching input before
            // LengthFilter caps what remains at five characters.
            filters = arrayOf(
                NameInputFilter(),
                InputFilter.LengthFilter(MAX_NAME_LENGTH)
            )
        }

        // 添加焦点、点击和文本变化监听，文本同步到自定义文本框
        binding.nameEditText.apply {
            // Gaining focus and clicking the field are logged as separate events.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    trackEvent(
                        action = StringDecoder.decode(""),
                        label = StringDecoder.decode(""),
                    )
                }
            }
            setOnClickListener {
                trackEvent(
                    action = StringDecoder.decode(""),
                    label = StringDecoder.decode(""),
                )
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Every change lands here, including the setText call below, and the whole field
                // content then replaces the avatar text. For example, typing a third character
                // sends a three-character string to the avatar view.
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        val inputText = it.toString()
                        // 如果输入超过最大长度，重新设置文本（由长度过滤器截断）并移动光标
                        if (inputText.length > MAX_NAME_LENGTH) {
                            inputText.substring(0, MAX_NAME_LENGTH)
                            binding.nameEditText.setText(inputText)
                            binding.nameEditText.setSelection(MAX_NAME_LENGTH)
                        }
                        binding.avatarView.setText(inputText)
                    }
                }
            })
        }
    }

    /**
     * 保存头像
     * 1. 校验输入
     * 2. VIP判断（非VIP弹窗）
     * 3. 权限申请
     * 4. 异步保存
     */
    private fun saveAvatar() {
        // The save tap is logged before any check, so it is recorded even when the flow stops
        // early.
        trackEvent(
            action = StringDecoder.decode(""),
            label = StringDecoder.decode(""),
        )

        // 1. 校验名字输入是否为空
        if (binding.nameEditText.text.isEmpty()) {
            ToastHelper.showToast(this, StringDecoder.decode(""))
            return
        }

        // 2. VIP判断（非VIP弹窗）
        if (!AppSettings.isVip()) {
            // Non-VIP users see the prompt dialog and the flow ends, so the user has to tap save
            // again afterwards.
            VipPromptManager.showVipDialog(
                activity = this,
                vipParams = VipViewCommon.VipParams(grantScene = VipViewCommon.GrantScene.FUNCTION_UNLOCK, functionScene = FunctionScene.LAST_NAME_AVATAR)
            )
            return
        }

        // 3. 权限申请
        lifecycleScope.launch {
            // Suspends until the permission callback fires; because this runs in lifecycleScope,
            // nothing continues if the activity is destroyed first.
            val hasPermission = requestPermission()

            if (hasPermission) {
                // 4. 异步保存
                executeSave()
            } else {
                Toast.makeText(
                    this@LastNameAvatarEditActivity,
                    StringDecoder.decode(""),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * 执行保存操作
     */
    private fun executeSave() {
        // lifecycleScope runs on the main dispatcher, so the view is drawn into the bitmap on the
        // UI thread.
        lifecycleScope.launch {
            val bitmap = binding.avatarView.createViewBitmap()
            val success = saveBitmap(bitmap)

            // The success and failure messages use different toast helpers.
            if (success) {
                Toast.makeText(
                    this@LastNameAvatarEditActivity,
                    StringDecoder.decode(""),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                ToastUtil.showShortToast(StringDecoder.decode(""), this@LastNameAvatarEditActivity)
            }

        }
    }

    /**
     * 申请权限，等待回调结果
     */
    private suspend fun requestPermission(): Boolean = suspendCoroutine { continuation ->
        PermissionHelper.requestPermission4RW(
            this@LastNameAvatarEditActivity,
            params = PermissionHelper.Params(scene = FunctionScene.LAST_NAME_AVATAR, fromPage = PageTag(StringDecoder.decode(""))),
            callback = object : PermissionHelper.PermissionCallback {
                // Exactly one of onGranted or onDenied may resume the continuation, because
                // resuming it a second time throws IllegalStateException.
                override fun onGranted() {
                    continuation.resume(true)
                }

                override fun onDenied() {
                    continuation.resume(false)
                }
            }
        )
    }

    /**
     * 异步保存Bitmap
     */
    private suspend fun saveBitmap(bitmap: Bitmap): Boolean = suspendCoroutine { continuation ->
        lifecycleScope.launch(AppDispatchers.unconfinedDispatcher) {
            // Any exception from MediaSaver becomes a false result instead of propagating, so
            // executeSave only has to branch on the Boolean.
            try {
                MediaSaver.saveBitmap(this@LastNameAvatarEditActivity, bitmap)
                continuation.resume(true)
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(false)
            }
        }
    }

    /**
     * 将View转换为Bitmap
     */
    private fun View.createViewBitmap(): Bitmap {
        // The bitmap takes the view's current laid-out size, and a width or height of zero makes
        // createBitmap throw, so this works only after layout.
        val bitmap = Bitmap.createBitmap(
            this.width,
            this.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Clearing with PorterDuff CLEAR keeps every area the view does not paint fully
        // transparent in the ARGB_8888 output.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        this.draw(canvas)
        return bitmap
    }

    override fun isStatusBarLightMode(): Boolean = false

    /**
     * 输入过滤器，不匹配规则的输入会被丢弃
     */
    class NameInputFilter : InputFilter {
        /**
         * This is called for each edit with the inserted text as source. Returning "" rejects the
         * whole insertion, while null keeps it unchanged.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // The regex is rebuilt on every call, and matches must cover the whole source, so a
            // paste containing one non-matching character is dropped entirely.
            val pattern = StringDecoder.decode("").toRegex()
            return if (source != null && !pattern.matches(source)) "" else null
        }
    }
}
