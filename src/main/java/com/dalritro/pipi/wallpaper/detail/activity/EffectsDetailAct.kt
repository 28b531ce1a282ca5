/*
 * Shows one category's materials as a vertical pager and handles the make action for a material. A
 * static entry, start or startWith, stores Params in the companion before launching, and the
 * launched activity reads them in initObservers, so the entry must run first. EffectsSceneHandler
 * then supplies the list for the start scene, and showMaterials builds the pager. When scrolling
 * comes to rest on a page, the video adapter plays it or the image adapter marks unlock start; the
 * lifecycle callbacks pause, resume and release the video adapter. unlockAndMake goes through VIP
 * or ad unlock, then the face picker, then MakingAct.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.io.Serializable
import unnamed.AppSettings
import unnamed.EffectsSceneHandler
import unnamed.FunctionSceneHelper
import unnamed.GrantDialogListener
import unnamed.StringDecoder
import unnamed.VipPromptManager

/**
 * 特效详情：竖向翻页浏览一个分类的素材，解锁后选择人脸进入制作
 */
class EffectsDetailAct : BaseActivity() {

    /**
     * Chooses where EffectsSceneHandler gets the list. start sets FIRST_LAUNCH when no list is
     * given and NORMAL otherwise; startWith sets WIDGET.
     */
    enum class StartScene { NORMAL, WIDGET, FIRST_LAUNCH }

    /**
     * Serializable; start hands this same instance to DualFaceDetailActivity.start.
     */
    data class Params(val scene: FunctionScene, val startScene: StartScene = StartScene.NORMAL) : Serializable

    /**
     * showMaterials sets only one of these two adapters, chosen by scene. The other stays null, so
     * the ?. calls below skip it.
     */
    private var videoAdapter: EffectsDetailAdapter? = null
    private var imgAdapter: ImgChangeFaceDetailAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_effects_detail

    override fun initObservers() {
        super.initObservers()
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        // startParams is companion state that start or startWith set before launch. The handler
        // gets the intent and calls showMaterials with the list.
        EffectsSceneHandler(this).handleScene(startParams.startScene, intent) { showMaterials(it) }
    }

    private fun showMaterials(list: MaterialListBean) {
        // Kept in the companion so unlockAndMake can read the category name of the list on screen.
        materialListBean = list
        val rvDetail = findViewById<RecyclerView>(R.id.rvDetail)
        rvDetail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Snaps each fling to a single full-screen item, so exactly one page is in view when
        // scrolling settles.
        PagerSnapHelper().attachToRecyclerView(rvDetail)
        // IMG_FACE_CHANGE uses the image adapter. Every other scene uses the video adapter, which
        // also receives the scene.
        if (startParams.scene == FunctionScene.IMG_FACE_CHANGE) {
            imgAdapter = ImgChangeFaceDetailAdapter(this).also {
                rvDetail.adapter = it
                it.setList(list.dataList)
            }
        } else {
            videoAdapter = EffectsDetailAdapter(this, startParams.scene).also {
                rvDetail.adapter = it
                it.setList(list.dataList)
            }
        }
        // A page counts as selected only when scrolling comes to rest, not on every scrolled
        // pixel.
        rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onPageSelected()
            }
        })
        // The jump to list.pos does not arrive as an idle scroll state. The post below therefore
        // selects the first page once this setup has finished.
        rvDetail.scrollToPosition(list.pos)
        rvDetail.post { onPageSelected() }
    }

    /**
     * Acts on the page in view; with one adapter null, only the active one responds.
     */
    private fun onPageSelected() {
        videoAdapter?.playCurrent()
        imgAdapter?.markUnlockStart()
    }

    override fun onPause() {
        super.onPause()
        videoAdapter?.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        videoAdapter?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.reportPlayEnd()
        videoAdapter?.release2()
    }

    companion object {
        val extraKey = StringDecoder.decode("")
        val materialIdKey = StringDecoder.decode("")

        /** 下一次打开详情页时展示的素材列表 */
        var cachedMaterial: MaterialListBean? = null

        /** 详情页当前展示的素材列表 */
        var materialListBean: MaterialListBean? = null

        /**
         * Shared by every launch. start and startWith overwrite it and initObservers reads it, so
         * the activity follows whichever entry ran last. Defaults to VIDEO_FACE_CHANGE with
         * NORMAL.
         */
        private var startParams = Params(FunctionScene.VIDEO_FACE_CHANGE)

        /**
         * This and the accessors below all return the same materialListBean.
         */
        val materialList: MaterialListBean? get() = materialListBean

        fun currentListBean(): MaterialListBean? = materialListBean

        fun getCurrentListBean(): MaterialListBean? = materialListBean

        fun currentMaterialList(): MaterialListBean? = materialListBean

        fun getCurrentMaterialList(): MaterialListBean? = materialListBean

        fun lastMaterialList(): MaterialListBean? = materialListBean

        fun currentMaterialBean(): MaterialListBean? = materialListBean

        /**
         * 从首页列表打开；不带列表时（首次启动路由）由服务端给出素材
         */
        fun start(
            context: Context,
            list: MaterialListBean? = null,
            scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
        ) {
            cachedMaterial = list
            // A null list means the handler supplies the materials: start(ctx) gives
            // Params(VIDEO_FACE_CHANGE, FIRST_LAUNCH).
            startParams = Params(scene, if (list == null) StartScene.FIRST_LAUNCH else StartScene.NORMAL)
            // Only the item at list.pos is checked. A pos outside dataList gives null and falls
            // through to this activity.
            if (list != null && list.dataList.getOrNull(list.pos)?.isDualFaceType() == true) {
                // 双人脸素材进入双人换脸详情
                materialListBean = list
                DualFaceDetailActivity.start(context, list, startParams)
                return
            }
            // No extras are attached; the activity depends on the companion state set above.
            context.startActivity(Intent(context, EffectsDetailAct::class.java))
        }

        /**
         * 从小组件打开：intent 里带着小组件素材
         */
        fun startWith(activity: Activity, intent: Intent) {
            // The caller's intent, which carries the widget material, is launched unchanged, and
            // the scene is fixed to VIDEO_FACE_CHANGE.
            startParams = Params(FunctionScene.VIDEO_FACE_CHANGE, StartScene.WIDGET)
            activity.startActivity(intent)
        }

        /**
         * 点击“制作”：VIP 素材先开通会员，广告素材按免费次数/广告解锁，然后选择人脸进入制作
         */
        fun unlockAndMake(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) {
            // objectId falls back to empty when no list is on screen. A null videoNo or name also
            // becomes empty.
            val extParams = MakeEffectsExtParams().apply {
                this.bean = bean
                this.scene = scene
                objectId = materialListBean?.category?.categoryName ?: ""
                activityEnter = bean.videoNo ?: ""
                eventType = FunctionSceneHelper.sceneLabel(scene)
                algExpName = bean.name ?: ""
            }
            // Both unlock paths end in this one step, which opens the face picker.
            val make = object : SpecialEffectsModuleHelper.ActionCallback {
                override fun onAction() {
                    pickFaceAndMake(activity, bean, scene)
                }
            }
            // A VIP material for a non-VIP user only gets the VIP dialog, and making runs on
            // grant. VIP users and non-VIP materials go to the ad-unlock dialog, with make as its
            // callback.
            if (extParams.vipUnlock() && !AppSettings.isVip) {
                VipPromptManager.showVipDialog(
                    activity,
                    VipViewCommon.VipParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK),
                    object : GrantDialogListener {
                        override fun onGrant() {
                            make.onAction()
                        }
                    }
                )
                return
            }
            SpecialEffectsModuleHelper.showUnlockAdDialog(activity, extParams, make)
        }

        /**
         * Cancelling the picker does nothing. A chosen face launches MakingAct with the material,
         * that face and the scene.
         */
        private fun pickFaceAndMake(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) {
            SpecialEffectsModuleHelper.showMyFacePicker(
                activity, bean, scene,
                listener = object : SpecialEffectsModuleHelper.MediaPickListener {
                    override fun onCancel() {}

                    override fun onMediaSelected(localMedia: LocalMedia) {
                        MakingAct.launch(activity, bean, localMedia, scene)
                    }
                }
            )
        }
    }
}
