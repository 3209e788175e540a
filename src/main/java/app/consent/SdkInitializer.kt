/*
 * Bundles one-off SDK setup actions into a single function object, whose step number is fixed at
 * construction and selects the action run on invoke. Step 0 returns the User Messaging Platform
 * consent information, which ConsentManager obtains lazily through this class. Steps 1 to 8 each
 * configure one ad network and return Unit. Any other number sets Firebase Analytics consent from
 * the IAB TCF purpose strings in the default shared preferences. Instances share no state, so a
 * step runs each time its instance is invoked.
 */
package app.consent

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.preference.PreferenceManager
import app.adnetworks.AdsSdkSetup
import app.adnetworks.BannerSlot
import app.adnetworks.SlotGroups
import app.log.DebugLog
import app.util.inDebugMode
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.garlano.digital_health_android.JalneZoApplication
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.criteo.publisher.Criteo
import com.criteo.publisher.CriteoInitException
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.tappx.sdk.android.Tappx
import com.unity3d.ads.metadata.MetaData
import logcat.logcat

class SdkInitializer(private val application: JalneZoApplication, private val step: Int) : () -> Any {
	
	override fun invoke(): Any = when(step) {
		0 -> UserMessagingPlatform.getConsentInformation(application)
		1 -> { // Amazon
			// Logging and test mode both follow the app's debug mode.
			val debug = application.inDebugMode
			AdRegistration.enableLogging(debug)
			AdRegistration.enableTesting(debug)
			AdRegistration.getInstance("YOUR_AMAZON_APP_ID", application)
			AdRegistration.useGeoLocation(true)
			AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.ADMOB))
			// Two slot groups are registered, each holding one banner slot.
			AdRegistration.addSlotGroup(SlotGroups.create("Appmind_SlotGroup_Banners_Premium",
					listOf(BannerSlot("YOUR_PREMIUM_BANNER_SLOT_UUID"))))
			AdRegistration.addSlotGroup(SlotGroups.create("Appmind_SlotGroup_Banners",
					listOf(BannerSlot("YOUR_BANNER_SLOT_UUID"))))
			Unit
		}
		2 -> { // AppLovin: initialize with the SDK key from the manifest
			// AppLovin is initialized only while inDebugMode is true; otherwise this step does
			// nothing.
			if(application.inDebugMode) {
				// A failed package lookup is printed and treated like missing metadata, so
				// initialization is skipped.
				val applicationInfo: ApplicationInfo? = try {
					application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
				} catch(e: PackageManager.NameNotFoundException) {
					e.printStackTrace()
					null
				}
				val metaData: Bundle? = applicationInfo?.metaData
				if(metaData != null) {
					val sdkKey = metaData.getString("applovin.sdk.key")
					if(sdkKey != null) {
						// Mediation is declared as AdMob, and no completion listener is passed.
						val configuration = AppLovinSdkInitializationConfiguration.builder(sdkKey, application)
								.setMediationProvider("admob")
								.build()
						AppLovinSdk.getInstance(application).initialize(configuration, null)
					}
				}
			}
			Unit
		}
		3 -> { // AppLovin consent
			// Consent is reported as given without reading stored answers; steps 7 and 8 likewise
			// grant consent unconditionally.
			AppLovinPrivacySettings.setHasUserConsent(true, application)
			Unit
		}
		4 -> { // Criteo
			// An init failure is printed and swallowed, so the step still returns Unit.
			try {
				AdsSdkSetup.logcat { "Calling Criteo.Builder() init" }
				Criteo.Builder(application, "YOUR_CRITEO_PUBLISHER_ID")
					.debugLogsEnabled(application.inDebugMode)
					.init()
			} catch(e: CriteoInitException) {
				e.printStackTrace()
			}
			Unit
		}
		5 -> { // Mintegral consent
			MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(application, 1)
			Unit
		}
		6 -> { // Tappx: no privacy disclaimer
			Tappx.getPrivacyManager(application).setAutoPrivacyDisclaimerEnabled(false)
			Unit
		}
		7 -> { // Tappx consent
			Tappx.getPrivacyManager(application).grantPersonalInfoConsent()
			Unit
		}
		8 -> { // Unity Ads consent
			val data = MetaData(application)
			data.set("gdpr.consent", true)
			data.commit()
			Unit
		}
		else -> { // Firebase Analytics consent from the IAB TCF purposes
			// Purposes 1 to 11 are checked: purpose n is set when character n-1 of the string is
			// '1', and purposes past the end of the string count as unset.
			val consentPurposes = IntArray(11) { it + 1 }
			val purposeConsents = PreferenceManager.getDefaultSharedPreferences(application)
					.getString("IABTCF_PurposeConsents", null)
			val consented: List<Int> = if(purposeConsents != null && !purposeConsents.isBlank()) {
				val list = ArrayList<Int>()
				for(purpose in consentPurposes) {
					if(purpose > 0 && purposeConsents.length >= purpose && purposeConsents[purpose - 1] == '1') {
						list.add(purpose)
					}
				}
				list
			} else {
				emptyList()
			}
			
			val legitimateInterestPurposes = IntArray(11) { it + 1 }
			val purposeLI = PreferenceManager.getDefaultSharedPreferences(application)
					.getString("IABTCF_PurposeLegitimateInterests", null)
			val legitimateInterests: List<Int> = if(purposeLI != null && !purposeLI.isBlank()) {
				val list = ArrayList<Int>()
				for(purpose in legitimateInterestPurposes) {
					if(purpose > 0 && purposeLI.length >= purpose && purposeLI[purpose - 1] == '1') {
						list.add(purpose)
					}
				}
				list
			} else {
				emptyList()
			}
			
			// Consent and legitimate interest are merged, so either one counts as allowing a
			// purpose.
			val userAllows = consented.toMutableSet()
			legitimateInterests.toCollection(userAllows)
			
			// For example, consents "1000001" with a blank LI string give {1, 7}, so ad storage,
			// analytics and ad user data are granted and ad personalization is denied.
			val adStorageGranted = userAllows.contains(1)
			val personalizedAdsGranted = userAllows.contains(1) && userAllows.contains(7)
			val adPersonalizationGranted = userAllows.contains(3) && userAllows.contains(4)
			val analyticsGranted = userAllows.contains(1)
			
			val analytics: FirebaseAnalytics = application.analyticsSender.analytics.firebase
			val denied = FirebaseAnalytics.ConsentStatus.DENIED
			val granted = FirebaseAnalytics.ConsentStatus.GRANTED
			// A LinkedHashMap keeps the four consent types in insertion order when passed to
			// setConsent.
			val consent = LinkedHashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
			consent[FirebaseAnalytics.ConsentType.AD_STORAGE] = if(adStorageGranted) granted else denied
			consent[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = if(analyticsGranted) granted else denied
			consent[FirebaseAnalytics.ConsentType.AD_USER_DATA] = if(personalizedAdsGranted) granted else denied
			consent[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = if(adPersonalizationGranted) granted else denied
			analytics.setConsent(consent)
			DebugLog.log("setUserAnalyticsConsent()")
			Unit
		}
	}
}
