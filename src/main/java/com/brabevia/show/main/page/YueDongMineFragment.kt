/*
 * Builds a settings page that sends each row's click to a handler and shows a filing number read
 * from AppConfig. The handlers pass the work to other code: AgreementService from ServiceLocator,
 * DeviceReporter, AgreementRevoker, or a system view intent. Youth mode state is held by
 * YouthModeManager, and the switch icon is redrawn from that state on setup and after every
 * change. initData does nothing.
 */
package com.brabevia.show.main.page

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentMineBinding
import com.brabevia.show.main.dialog.YueDongModeYouthDialog
import com.brabevia.show.main.dialog.YueDongModeYouthEnableDialog
import unnamed.AgreementRevoker
import unnamed.YouthModeManager
import unnamed.AgreementService
import unnamed.AppConfig
import unnamed.ServiceLocator
import unnamed.DeviceReporter

class YueDongMineFragment : BaseNatureFragment<YuedongFragmentMineBinding, ViewModel>() {
    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): YuedongFragmentMineBinding {
        return YuedongFragmentMineBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.clUserAgreement.setOnClickListener { openUserAgreement(it) }
        binding.clFeedback.setOnClickListener { openFeedback(it) }
        binding.clPrivacyAgreement.setOnClickListener { openPrivacyAgreement(it) }
        binding.clRevokeUserAgreement.setOnClickListener { openRevokeUserAgreement(it) }
        binding.clLaunchUserList.setOnClickListener { openUserList(it) }
        binding.clLaunchThirdPartySdkInfo.setOnClickListener { openThirdPartySdkInfo(it) }
        // The label text is fixed, and only the number after it comes from AppConfig.
        binding.tvBeianInfo.text = String.format("备案号: %s", AppConfig.getBeianNumber())
        binding.clBeianInfo.setOnClickListener { openBeianInfo(it) }
        setupModeYouth()
    }

    override fun initData() {

    }

    private fun setupModeYouth() {
        // Youth mode is only offered on channel "63"
        if (AppConfig.channel != "63") {
            // The row is hidden and the method returns before a listener is attached, so the
            // switch cannot be toggled on other channels.
            binding.clModeYouth.visibility = View.GONE
            return
        }
        // The icon shows the stored state when the view is created.
        binding.ivModeYouthSwitch.setImageResource(getModeYouthIcon(YouthModeManager.isYouthModeEnabled()))
        binding.ivModeYouthSwitch.setOnClickListener { onModeYouthClick(it) }
    }

    /**
     * Turning youth mode on takes two dialogs: the first dialog's callback stores the flag and
     * then opens the second, whose callback finishes the host activity only if
     * shouldFinishAfterEnable returns true. Turning it off happens at once, with no dialog.
     */
    private fun onModeYouthClick(view: View) {
        if (!YouthModeManager.isYouthModeEnabled()) {
            YueDongModeYouthDialog(requireContext()) {
                setModeYouthEnabled(true)
                YueDongModeYouthEnableDialog(requireContext()) {
                    if (YouthModeManager.shouldFinishAfterEnable()) {
                        requireActivity().finish()
                    }
                }.showPopupWindow()
            }.showPopupWindow()
        } else {
            setModeYouthEnabled(false)
        }
    }

    private fun setModeYouthEnabled(enabled: Boolean) {
        // The flag is written before the icon is redrawn, so both show the same value.
        YouthModeManager.setYouthModeEnabled(enabled)
        binding.ivModeYouthSwitch.setImageResource(getModeYouthIcon(enabled))
    }

    private fun getModeYouthIcon(enabled: Boolean): Int {
        return if (enabled) R.mipmap.yuedong_ic_fragment_mine_mode_youth_on else R.mipmap.yuedong_ic_fragment_mine_mode_youth_off
    }

    private fun openBeianInfo(view: View) {
        // An ACTION_VIEW intent with an https Uri lets the system pick an app to open it.
        val intent = Intent(
            Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/#/Integrated/index")
        )
        startActivity(intent)
    }

    private fun openPrivacyAgreement(view: View) {
        val iService =
            ServiceLocator.get<AgreementService>(AgreementService::class.java)
        // The safe call makes the click do nothing when ServiceLocator returns null.
        iService?.openPrivacyAgreement(requireContext())

    }

    private fun openFeedback(view: View) {
        // This passes the application context, not the fragment's context.
        DeviceReporter.sendVersionInfo(Utils.getApp())
    }

    private fun openUserAgreement(view: View) {
        val iService =
            ServiceLocator.get<AgreementService>(AgreementService::class.java)
        iService?.openUserAgreement(requireContext())
    }

    private fun openUserList(view: View) {
        DeviceReporter.sendDeviceDetails(requireContext())
    }

    private fun openThirdPartySdkInfo(view: View) {
        DeviceReporter.sendDeviceSummary(requireContext())
    }

    private fun openRevokeUserAgreement(view: View) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        AgreementRevoker.checkActivity(requireActivity())
    }
}
