/*
 * Consent callback whose behavior is fixed by the index given at construction. onConsentSkipped
 * and onConsentResult each switch on it and, in most branches, pass a different action to
 * JalneZoApplication.runAction. Any index other than 0 to 9 falls to the default branch.
 * onPopupDisplayed acts on no index. StartupListenerCoroutine registers index 1 and
 * RegisterListenerCoroutine registers index 10 on the ads consent listeners.
 */
package app.injection;

import app.cmp.CmpChoice;
import app.cmpevents.ConsentListener;
import app.consent.SdkInitializer;
import app.errors.ErrorReporter;
import app.privacy.PrivacySettings;
import app.result.ConsentResult;

import com.garlano.digital_health_android.JalneZoApplication;

public final class ConsentChoiceListener implements ConsentListener {
    public final JalneZoApplication application;
    public final int index;

    /**
     * The argument order differs from the field order: the application comes first and the index
     * second.
     */
    public ConsentChoiceListener(JalneZoApplication jalneZoApplication, int i) {
        this.index = i;
        this.application = jalneZoApplication;
    }

    @Override // app.cmpevents.ConsentListener
    public final void onPopupDisplayed(boolean firstTime) {
        // The index is read but nothing is done for any value.
        int i = this.index;
    }

    @Override // app.cmpevents.ConsentListener
    public final void onConsentSkipped() {
        // Index 0 does nothing. Indexes 1, 4, 7 and the default pass ConsentUpdateAction with
        // second arguments 8, 9, 10 and 11. Indexes 2, 6, 8 and 9 pass SdkInitializer with 3, 5, 7
        // and 8. Index 3 passes the SECONDARY_SKIPPED constant.
        switch (this.index) {
            case 0:
                return;
            case 1:
                JalneZoApplication.runAction(new ConsentUpdateAction(0, 8));
                return;
            case 2:
                JalneZoApplication jalneZoApplication2 = this.application;
                JalneZoApplication.runAction(new SdkInitializer(jalneZoApplication2, 3));
                return;
            case 3:
                JalneZoApplication.runAction(ConsentUpdateAction.SECONDARY_SKIPPED);
                return;
            case 4:
                JalneZoApplication.runAction(new ConsentUpdateAction(0, 9));
                return;
            case 5: {
                Object outcome;
                JalneZoApplication jalneZoApplication5 = this.application;
                try {
                    // Index 5 applies the consent data to PrivacySettings directly, not through
                    // runAction.
                    PrivacySettings.INSTANCE.apply(jalneZoApplication5.getAdsConsent().getConsentData());
                    outcome = kotlin.Unit.INSTANCE;
                } catch (Throwable th) {
                    outcome = com.facebook.appevents.n.e(th);
                }
                // A non-null error from g9.l_2.a is recorded with ErrorReporter; both paths then
                // return normally.
                Throwable error = g9.l_2.a(outcome);
                if (error != null) {
                    ErrorReporter.getInstance().record(error);
                    return;
                }
                return;
            }
            case 6:
                JalneZoApplication jalneZoApplication6 = this.application;
                JalneZoApplication.runAction(new SdkInitializer(jalneZoApplication6, 5));
                return;
            case 7:
                JalneZoApplication.runAction(new ConsentUpdateAction(0, 10));
                return;
            case 8:
                JalneZoApplication jalneZoApplication8 = this.application;
                JalneZoApplication.runAction(new SdkInitializer(jalneZoApplication8, 7));
                return;
            case 9:
                JalneZoApplication jalneZoApplication9 = this.application;
                JalneZoApplication.runAction(new SdkInitializer(jalneZoApplication9, 8));
                return;
            default:
                JalneZoApplication.runAction(new ConsentUpdateAction(0, 11));
                return;
        }
    }

    @Override // app.cmpevents.ConsentListener
    public final void onConsentResult(boolean firstTime, ConsentResult result) {
        switch (this.index) {
            case 0:
                // Index 0 tells the ad manager directly instead of passing an action.
                this.application.getAdManager().onCmpChanged();
                return;
            case 1:
                JalneZoApplication.runAction(ConsentUpdateAction.DEFAULT_RESULT);
                return;
            case 2:
                JalneZoApplication jalneZoApplication2 = this.application;
                // The PrivacyConsentAction variants 0, 1 and 2 belong to indexes 2, 8 and 9. The
                // TcStringConsentAction variants 0, 1 and 2 belong to indexes 4, 5 and 7. Each one
                // gets the full result.
                JalneZoApplication.runAction(new PrivacyConsentAction(jalneZoApplication2, result, 0));
                return;
            case 3:
                JalneZoApplication.runAction(ConsentUpdateAction.SECONDARY_RESULT);
                return;
            case 4:
                JalneZoApplication.runAction(new TcStringConsentAction(result, 0));
                return;
            case 5:
                JalneZoApplication.runAction(new TcStringConsentAction(result, 1));
                return;
            case 6: {
                JalneZoApplication jalneZoApplication6 = this.application;
                // Only ordinal 0 means personalized: ordinal 2, for example, gives false. Ordinals
                // above 3 throw F9.w_2.
                int ordinal = ((CmpChoice) result.value).ordinal();
                boolean personalized = true;
                if (ordinal != 0) {
                    if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                        throw new F9.w_2();
                    }
                    personalized = false;
                }
                JalneZoApplication.runAction(new ConsentUpdateAction2(jalneZoApplication6, personalized));
                return;
            }
            case 7:
                JalneZoApplication.runAction(new TcStringConsentAction(result, 2));
                return;
            case 8:
                JalneZoApplication jalneZoApplication8 = this.application;
                JalneZoApplication.runAction(new PrivacyConsentAction(jalneZoApplication8, result, 1));
                return;
            case 9:
                JalneZoApplication jalneZoApplication9 = this.application;
                JalneZoApplication.runAction(new PrivacyConsentAction(jalneZoApplication9, result, 2));
                return;
            default: {
                // The same ordinal rule feeds VungleGdprAction; index 10, which
                // RegisterListenerCoroutine registers, takes this branch.
                int ordinal = ((CmpChoice) result.value).ordinal();
                boolean personalized = true;
                if (ordinal != 0) {
                    if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                        throw new F9.w_2();
                    }
                    personalized = false;
                }
                JalneZoApplication.runAction(new VungleGdprAction(personalized));
                return;
            }
        }
    }
}
