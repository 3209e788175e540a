// Stand-in for the UMP consent SDK's consent information: the status is kept in the app's private
// preferences and stays what was set (setConsentStatus); with no consent server an update request
// fails and no consent form is ever available.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class StoredConsentInformation implements ConsentInformation {
    private static final String FILE = "ump_consent_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences preferences;

    StoredConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    @Override
    public int getConsentStatus() {
        return preferences.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    public void setConsentStatus(int status) {
        preferences.edit().putInt(KEY_STATUS, status).commit();
    }

    @Override
    public boolean isConsentFormAvailable() {
        return false;
    }

    @Override
    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // As the SDK does, the answer comes later on the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                onFailure.onConsentInfoUpdateFailure(new FormError(FormError.ErrorCode.INTERNET_ERROR,
                        "No consent server is reachable")));
    }

    @Override
    public void reset() {
        preferences.edit().clear().commit();
    }
}
