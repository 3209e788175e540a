/*
 * Reacts to consent-popup events by logging analytics events and setting a user property.
 * onConsentResult launches the GDPR init coroutine, logs an event for each choice, maps the choice
 * to CONSENTED or REJECTED, and stores that as GDPR_POPUP_RESULT. After a repeated popup it also
 * records acceptance in wasAnsweredBefore, which onPopupDisplayed reads. popupPending is cleared
 * by the first result that follows. Both flags are AtomicBooleans shared with whoever built the
 * listener.
 */
package app.injection;

import F9.f0;

import app.analytics.AnalyticsSender;
import app.analytics.ConsentStatus;
import app.cmp.CmpChoice;
import app.cmpevents.ConsentListener;
import app.result.ConsentResult;
import app.util.AnalyticsLogging;

import com.garlano.digital_health_android.JalneZoApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CmpConsentListener implements ConsentListener {
    public final JalneZoApplication application;
    public final AtomicBoolean popupPending;
    public final AtomicBoolean wasAnsweredBefore;

    /**
     * The argument order matters: the second AtomicBoolean becomes wasAnsweredBefore and the third
     * becomes popupPending.
     */
    public CmpConsentListener(JalneZoApplication jalneZoApplication, AtomicBoolean atomicBoolean, AtomicBoolean atomicBoolean2) {
        this.application = jalneZoApplication;
        this.wasAnsweredBefore = atomicBoolean;
        this.popupPending = atomicBoolean2;
    }

    @Override // app.cmpevents.ConsentListener
    public final void onConsentSkipped() {
    }

    @Override // app.cmpevents.ConsentListener
    public final void onPopupDisplayed(boolean firstTime) {
        JalneZoApplication jalneZoApplication = this.application;
        // The show event is logged on every display, first or repeated.
        AnalyticsLogging.logEvent(jalneZoApplication.getAnalyticsSender().getAnalytics(), "<get-firebase>(...)", "CMP_CONSENT_SHOW_POPUP", null, "cmpPopupDisplayed()");
        boolean hasConsent = this.application.getAdsConsent().hasConsent();
        AtomicBoolean atomicBoolean = this.wasAnsweredBefore;
        // The repeat event needs all three conditions: no ads consent yet, no earlier acceptance
        // recorded, and not the first display. For example, hasConsent false, flag false and
        // firstTime false log both events.
        if (!hasConsent && !atomicBoolean.get() && !firstTime) {
            JalneZoApplication jalneZoApplication2 = this.application;
            AnalyticsLogging.logEvent(jalneZoApplication2.getAnalyticsSender().getAnalytics(), "<get-firebase>(...)", "CMP_CONSENT_SHOW_REPOPUP", null, "cmpPopupRepeatedDisplayed()");
        }
    }

    @Override // app.cmpevents.ConsentListener
    public final void onConsentResult(boolean firstTime, ConsentResult result) {
        // getAndSet clears the flag and returns its old value in one step, so only the first
        // result after the flag was set sees true.
        boolean wasPending = this.popupPending.getAndSet(false);
        JalneZoApplication jalneZoApplication = this.application;
        // GdprInitCoroutine is handed to F9.H_2.w with f0.a before any logging, so it is passed
        // even if a later branch throws.
        F9.H_2.w(f0.a, null, null, new GdprInitCoroutine(jalneZoApplication, null), 3);
        CmpChoice choice = (CmpChoice) result.value;
        // Ordinals 0 to 3 log personalized, non-personalized, limited and unknown in that order;
        // any higher ordinal logs nothing here.
        int ordinal = choice.ordinal();
        if (ordinal == 0) {
            JalneZoApplication jalneZoApplication2 = this.application;
            AnalyticsLogging.logEvent(jalneZoApplication2.getAnalyticsSender().getAnalytics(), "<get-firebase>(...)", "CMP_ALLOW_PERSONALIZED_ADS", null, "cmpChosePersonalizedAds()");
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    JalneZoApplication jalneZoApplication3 = this.application;
                    AnalyticsLogging.logEvent(jalneZoApplication3.getAnalyticsSender().getAnalytics(), "<get-firebase>(...)", "CMP_UNKNOWN", null, "cmpChoseUnknown()");
                }
            } else {
                JalneZoApplication jalneZoApplication4 = this.application;
                AnalyticsLogging.logEvent(jalneZoApplication4.getAnalyticsSender().getAnalytics(), "<get-firebase>(...)", "CMP_LIMITED_ADS", null, "cmpChoseLimitedAds()");
            }
        } else {
            JalneZoApplication jalneZoApplication5 = this.application;
            AnalyticsLogging.logEvent(jalneZoApplication5.getAnalyticsSender().getAnalytics(), "<get-firebase>(...)", "CMP_ALLOW_NON_PERSONALIZED_ADS", null, "cmpChoseNonPersonalizedAds()");
        }
        AnalyticsSender analyticsSender = this.application.getAnalyticsSender();
        ConsentStatus consentStatus;
        int choiceOrdinal = choice.ordinal();
        // Only ordinal 0 counts as CONSENTED, and 1 to 3 become REJECTED. Any other ordinal throws
        // F9.w_2, after the choice event above was already logged.
        if (choiceOrdinal != 0) {
            if (choiceOrdinal != 1 && choiceOrdinal != 2 && choiceOrdinal != 3) {
                throw new F9.w_2();
            }
            consentStatus = ConsentStatus.REJECTED;
        } else {
            consentStatus = ConsentStatus.CONSENTED;
        }
        AnalyticsSender.logDebug("setGdprAllowPersonalizedAds => " + consentStatus);
        String statusName;
        // Since only CONSENTED or REJECTED can reach this switch, the property is set to
        // "CONSENTED" or "REJECTED"; the other two cases are never taken from here.
        switch (consentStatus.ordinal()) {
            case 0:
                statusName = "UNKNOWN";
                break;
            case 1:
                statusName = "OUTSIDE_GDPR";
                break;
            case 2:
                statusName = "CONSENTED";
                break;
            case 3:
                statusName = "REJECTED";
                break;
            default:
                throw new F9.w_2();
        }
        analyticsSender.getAnalytics().getFirebase().setUserProperty("GDPR_POPUP_RESULT", statusName);
        // The first popup, or a result that cleared the pending flag, stops here, so the repopup
        // outcome is recorded only for later repeated popups.
        if (wasPending || firstTime) {
            return;
        }
        // On a repeated popup, remember whether personalized ads were accepted.
        boolean accepted = false;
        int answerOrdinal = choice.ordinal();
        if (answerOrdinal != 0) {
            if (answerOrdinal != 1 && answerOrdinal != 2 && answerOrdinal != 3) {
                throw new F9.w_2();
            }
        } else {
            accepted = true;
        }
        // This is the flag onPopupDisplayed checks: after an acceptance the repeat-display event
        // stops, and a later rejection sets it back to false.
        this.wasAnsweredBefore.set(accepted);
        if (accepted) {
            JalneZoApplication jalneZoApplication6 = this.application;
            AnalyticsLogging.logEvent(jalneZoApplication6.getAnalyticsSender().getAnalytics(), "<get-firebase>(...)", "CMP_CONSENT_ACCEPTED_REPOPUP", null, "cmpPopupRepeatedAccepted()");
        } else {
            JalneZoApplication jalneZoApplication7 = this.application;
            AnalyticsLogging.logEvent(jalneZoApplication7.getAnalyticsSender().getAnalytics(), "<get-firebase>(...)", "CMP_CONSENT_REJECTED_REPOPUP", null, "cmpPopupRepeatedRejected()");
        }
    }
}
