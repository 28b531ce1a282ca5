/*
 * Shows the user's own picture list, a VIP card and entry rows that open other screens or report
 * device info, plus an unread-message badge. Setup runs through the base class's initView and
 * initListeners hooks, and onViewCreated registers for EventBus events. Picture-change events
 * reload the list, and login messages redraw the VIP card. The toggle button's selected state
 * decides the list's edit mode, and most taps also send an analytics event through reportClick.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setDebouncedClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.util.Locale
import kotlinx.android.synthetic.main.layout_fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnalyticsTracker3
import unnamed.AppCore
import unnamed.AppSettings
import unnamed.DeviceReporter
import unnamed.GrantDialogListener
import unnamed.MinePictureChangeEvent
import unnamed.StringDecoder
import unnamed.VipPromptManager

class MineFragment : BaseFragment() {

    /**
     * Runs when the fragment's hidden state flips, so a view event is reported each time it
     * becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            reportClick("", ad = StringDecoder.decode(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(w: MinePictureChangeEvent) {
        minePicList.reload()
        // Edit mode is left only when the event says the data changed and the list is editing, so
        // the button and list stay in step.
        if (w.isChanged) {
            if (minePicList.isEditMode()) {
                toggleEditMode()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView, so handlers that touch the views run only while
        // a view exists.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(msg: DevicesLoginMessage) {
        refreshVipInfo()
    }

    override fun initListeners() {
        super.initListeners()
        clMineWork.setOnClickListener {
            reportClick(StringDecoder.decode(""))
            // If the fragment is detached, context is null and the tap only reports.
            context?.let { MineWorkAct.start(it) }
        }

        clMineStyle.setOnClickListener {
            reportClick(StringDecoder.decode(""))
            context?.let { MineStyleAct.start(it) }
        }

        clAbout.setOnClickListener {
            reportClick(StringDecoder.decode(""))
            context?.let { AboutAct.start(it) }
        }

        clSetting.setOnClickListener {
            reportClick(StringDecoder.decode(""))
           // This row reports basic device info with the current context and opens no screen.
           context?.let {
               DeviceReporter.sendBasicInfo(it)
            }
        }
        tvMineEdit.setOnClickListener { onEditClick() }
        clGrantVip.setOnClickListener {
            // requireActivity throws if the fragment is not attached to an activity.
            VipPromptManager.showVipDialog(requireActivity(), VipViewCommon.VipParams(VipViewCommon.GrantScene.MINE_ENTRY), object : GrantDialogListener {})
        }

    }

    private fun onEditClick() {
        // Reports only when entering edit mode, because the button is not yet selected; leaving
        // edit mode is not reported.
        if (!tvMineEdit.isSelected) {
            reportClick(StringDecoder.decode(""))
        }
        toggleEditMode()
    }

    override fun initView() {
        super.initView()
        minePicList.initParams(MinePictureListView.MinePictureParams(MinePictureListView.SceneMode.MINE, FunctionScene.UNKNOWN))
        tv_vip_card_title.text = String.format(Locale.CHINA, StringDecoder.decode(""), AppUtils.getAppName())
        refreshVipInfo()
        setupMessageEntry()

    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_mine

    // ==================== 事件上报与工具 ====================
    private fun reportClick(epm: String, from: String = StringDecoder.decode(""), ad: String = StringDecoder.decode("")) {
        AnalyticsTracker3.uploadEvent(StringDecoder.decode(""), AnalyticsTracker3.createEventData(StringDecoder.decode(""), from, epm, ad))
    }

    /**
     * The button's selected flag is the only edit-mode state, and its label and the list follow
     * it, so two calls restore the start state.
     */
    private fun toggleEditMode() {
        tvMineEdit.isSelected = !tvMineEdit.isSelected
        tvMineEdit.text = StringDecoder.decode(if (tvMineEdit.isSelected) "" else "")
        minePicList.setEditMode(tvMineEdit.isSelected)
    }

    private fun refreshVipInfo() {
        if (AppSettings.isVip()) {
            tvGrantVip.text = StringDecoder.decode("")
            // Falls back when there is no saved user info or its vipDate is null.
            tvVipDes.text = AppSettings.getSavedUserInfo()?.vipDate ?: StringDecoder.decode("")
        } else {
            tvGrantVip.text = StringDecoder.decode("")
            tvVipDes.text = StringDecoder.decode("")
        }
    }

    private fun setupMessageEntry() {
        // If getRkService returns null, no badge is observed and the message icon does nothing.
        AppCore.getRkService()?.observeUnread {
            updateMessageBadge(it)
        }
        ivMessage.setDebouncedClickListener {
            AppCore.getRkService()?.showMessages(requireContext())
        }
    }

    private fun updateMessageBadge(hasMsg: Boolean?) {
        // Both null and false hide the badge.
        viewHasMessage
            .visibility = if (hasMsg == true) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

}
