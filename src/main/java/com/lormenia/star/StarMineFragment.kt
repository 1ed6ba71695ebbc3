package com.lormenia.star

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.lormenia.star.databinding.StarFragmentMineBinding
import com.brimelor.wallpaper.base.BaseNatureFragment
import unnamed.AnalyticsProps
import unnamed.AppReporter
import unnamed.SdkFacade
import unnamed.ServiceLocator
import unnamed.SocialService

/**
 * Binds the rows of a settings-style screen to handlers that call a social service, an app
 * reporter or an SDK facade. It also shows a version label that opens a web page in an external
 * app. Handlers that use requireContext or requireActivity need the fragment attached.
 */
class StarMineFragment : BaseNatureFragment<StarFragmentMineBinding, ViewModel>() {

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): StarFragmentMineBinding = StarFragmentMineBinding.inflate(inflater, container, false)


    override fun initView() {
        // Go by each handler's body, not its name, to know what a row triggers.
        getBinding().clUserAgreement.setOnClickListener { onContactClick() }
        getBinding().clPrivacyAgreement.setOnClickListener { onShareClick() }
        getBinding().cslFeedback.setOnClickListener { onClearCacheClick() }
        getBinding().clRevokeUserAgreement.setOnClickListener { onAgreementClick() }
        getBinding().clLaunchUserInfoList.setOnClickListener { onLoginClick() }
        getBinding().clLaunchThirdPartySdkInfo.setOnClickListener { onAboutClick() }
        with(getBinding().tvCaseNum) {
            // Shows whatever AnalyticsProps.getVersionName() returns.
            text = AnalyticsProps.getVersionName()
            setOnClickListener {
                val uri = Uri.parse("https://beian.miit.gov.cn/")
                // ACTION_VIEW is resolved by another app, and if none can handle the link,
                // startActivity throws ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
        }
    }

    private fun onContactClick() {
        // When no SocialService is registered, getService yields null and the tap does nothing.
        ServiceLocator.getService(SocialService::class.java)?.openContact(requireContext())
    }

    private fun onShareClick() {
        ServiceLocator.getService(SocialService::class.java)?.openShare(requireContext())
    }

    private fun onClearCacheClick() {
        // Passes the application context, so this handler does not depend on the fragment being
        // attached.
        AppReporter.reportSimpleEvent(Utils.getApp())
    }

    private fun onAgreementClick() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        SdkFacade.hideAd(requireActivity())
    }

    private fun onAboutClick() {
        AppReporter.reportPhoneInfo(requireActivity())
    }

    private fun onLoginClick() {
        AppReporter.reportUserInfo(requireActivity())
    }

}
