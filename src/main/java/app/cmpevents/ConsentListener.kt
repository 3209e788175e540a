package app.cmpevents

import app.result.ConsentResult

/** Hears the consent popup: shown, skipped (no popup needed), or answered with the stored result. */
interface ConsentListener {
    fun onPopupDisplayed(firstTime: Boolean)

    fun onConsentSkipped()

    fun onConsentResult(firstTime: Boolean, result: ConsentResult)
}
