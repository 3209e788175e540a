package com.garlano.digital_health_android.ui.screens.onboarding.pageone

object Constants {
    /** Pages the first onboarding page links to. */
    object Urls {
        const val URL_PRIVACY_POLICY = "https://www.vendor.example/privacy-policy/app-usage.html"
        const val URL_TERMS_SERVICE = "https://www.vendor.example/terms/app-usage.html"
    }
}
