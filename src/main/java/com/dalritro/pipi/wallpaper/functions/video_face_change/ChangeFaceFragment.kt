/*
 * Shows a face-change screen whose title image depends on a function scene and which embeds a
 * HomeFragment given that same scene in flContainer. It also shows a VIP badge only while the user
 * is not VIP. Call setScene before initView runs, because the title and the child fragment are
 * both chosen there. Registering with EventBus in initData and unregistering in onDestroy lets
 * onVipStateChange update the badge when a DevicesLoginMessage arrives. Tapping the badge opens
 * the VIP dialog.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.view.View
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import kotlinx.android.synthetic.main.fragment_change_face.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSettings
import unnamed.ImageLoader2
import unnamed.VipPromptManager

/**
 *类描述：视频换脸（换脸）
 */
class ChangeFaceFragment : BaseFragment() {

    /**
     * Defaults to the video scene; any scene other than IMG_FACE_CHANGE gets the video title
     * image.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_face
    }

    override fun initListeners() {
        super.initListeners()
        imgGrantVip.setOnClickListener {
            VipPromptManager.showVipDialog(requireActivity())
        }
    }

    override fun initView() {
        super.initView()

        imgTag.setImageResource(if (scene == FunctionScene.IMG_FACE_CHANGE) R.mipmap.img_text_img_change_face_title else R.mipmap.img_text_video_change_face_title)
        //VIP标记图片
        imgGrantVip.visibility = if (AppSettings.isVip()) View.GONE else View.VISIBLE
        ImageLoader2.with(this).request()
            .load(R.mipmap.img_home_tab_vip_tag)
            .into(imgGrantVip)
        // Uses replace, so flContainer holds only this HomeFragment; it is created with the scene
        // value read at this moment.
        childFragmentManager.beginTransaction().replace(R.id.flContainer, HomeFragment().setFunctionScene(scene)).commit()
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns this so it can be chained at creation, e.g.
     * ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE).
     */
    fun setScene(scene: FunctionScene): ChangeFaceFragment {
        this.scene = scene
        return this
    }

    /**
     * Runs on the main thread because it changes a view. It ignores the message's contents and
     * reads AppSettings.isVip() again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (AppSettings.isVip()) {
            imgGrantVip.visibility = View.GONE
        } else {
            imgGrantVip.visibility = View.VISIBLE
        }
    }
}
