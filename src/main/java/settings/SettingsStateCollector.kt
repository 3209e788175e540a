package settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.common.ContextHelper
import app.settings2.ContactUsEvent
import app.settings2.PrivacyPolicySettingsEvent
import app.settings2.RateAppEvent
import app.settings2.SettingsEvent
import app.settings2.ShareAppEvent
import app.settings2.TermsSettingsEvent
import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import factories.HiltViewModelFactoryHelper
import kotlinx.coroutines.flow.FlowCollector
import screen.time.tracker.digital.health.R

/** Carries out what each tapped settings row asked for. */
class SettingsStateCollector(private val fragment: SettingsFragment) : FlowCollector<SettingsEvent> {

    override suspend fun emit(value: SettingsEvent) {
        val activity = fragment.requireActivity()
        when (value) {
            RateAppEvent -> RateAppFragment().show(fragment.childFragmentManager, "rate_app")
            ShareAppEvent -> {
                val message = fragment.getString(
                    R.string.TRANS_SHARE_MESSAGE,
                    fragment.getString(R.string.TRANS_APP_USAGE),
                    "https://play.google.com/store/apps/details?id=" + activity.packageName
                )
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
                activity.startActivity(Intent.createChooser(share, null))
            }
            PrivacyPolicySettingsEvent -> openPage(PRIVACY_POLICY_URL)
            TermsSettingsEvent -> openPage(TERMS_URL)
            ContactUsEvent -> {
                val body = "Version: " + HiltViewModelFactoryHelper.getAppVersion(activity) +
                    "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL +
                    "\nAndroid version: " + Build.VERSION.RELEASE + "\n\n"
                ContextHelper.sendEmail(
                    activity,
                    fragment.getString(R.string.support_email),
                    fragment.getString(R.string.TRANS_APP_USAGE),
                    body
                )
            }
        }
    }

    private fun openPage(url: String) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        const val PRIVACY_POLICY_URL = "https://www.vendor.example/privacy-policy/app-usage.html"
        const val TERMS_URL = "https://www.vendor.example/terms/app-usage.html"
    }
}
