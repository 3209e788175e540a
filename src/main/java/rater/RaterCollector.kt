/*
 * Applies rater flow values to the rate dialog. Kind 0 casts each value to RaterState and redraws
 * the subtitle, stars and feedback box, and any other kind casts it to RaterEvent. A Rate event
 * opens the store listing. A Feedback event builds a support email naming the device, with a
 * market name taken from a preferences cache, then a device database, then Build values. Both
 * events dismiss the dialog afterwards.
 */
package rater

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import app.common.ContextHelper
import app.device.DeviceInfo
import app.devicedb.DeviceDatabase
import app.domain.AppInfo
import extensions.ViewVisibilityUtils
import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment
import com.facebook.internal.w_2
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import org.json.JSONObject
import screen.time.tracker.digital.health.R

class RaterCollector(
    val fragment: RateAppFragment,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The kind is fixed at construction and decides how each emitted value is cast;
        // raterCollectCoroutine passes kind 1 for events.
        if (kind == 0) {
            val state = value as RaterState
            val binding = fragment.binding
            when (state) {
                is RaterState.Stars -> {
                    binding.subtitle.setText(fragment.getString(R.string.TRANS_RATE_DIALOG_MESSAGE))
                    ViewVisibilityUtils.hide(binding.feedbackLayout)
                    ViewVisibilityUtils.show(binding.star1)
                    ViewVisibilityUtils.show(binding.star2)
                    ViewVisibilityUtils.show(binding.star3)
                    ViewVisibilityUtils.show(binding.star4)
                    ViewVisibilityUtils.show(binding.star5)
                    val stars = state.stars
                    val starViews = fragment.starViews
                    // Stars holds the zero-based index of the last filled star. For stars = 2,
                    // views 0 to 2 get the filled drawable and views 3 and 4 get the outline; the
                    // initial -1 fills none.
                    val updates = starViews.mapIndexed { index, _ ->
                        if (index <= stars) {
                            R.drawable.ic_baseline_star
                        } else {
                            R.drawable.ic_baseline_star_outline
                        }
                    }
                    // zip pairs each star view with its drawable by position, so starViews must be
                    // in star order.
                    starViews.zip(updates) { view, resourceId ->
                        view.setImageResource(resourceId)
                    }
                }

                RaterState.Improve -> {
                    binding.subtitle.setText(fragment.getString(R.string.TRANS_RATE_DIALOG_IMPROVE_MESSAGE))
                    // Improve swaps the stars for the feedback input, whose text later goes into
                    // the email body.
                    binding.feedbackLayout.visibility = View.VISIBLE
                    ViewVisibilityUtils.hide(binding.star1)
                    ViewVisibilityUtils.hide(binding.star2)
                    ViewVisibilityUtils.hide(binding.star3)
                    ViewVisibilityUtils.hide(binding.star4)
                    ViewVisibilityUtils.hide(binding.star5)
                }
            }
        } else {
            val event = value as RaterEvent
            if (event == RaterEvent.Rate) {
                ContextHelper.openStoreListing(fragment.requireActivity())
                // Dismissing with state loss allowed avoids an exception if the fragment's state
                // is already saved.
                fragment.dismissAllowingStateLoss()
            } else if (event == RaterEvent.Feedback) {
                val supportEmail = fragment.getString(R.string.support_email)
                val subject = fragment.getString(
                    R.string.TRANS_EMAIL_SUBJECT,
                    AppInfo.appLabel(fragment.requireActivity()),
                )
                val model = Build.MODEL
                // Stores the application context in a static field that the context lookup below
                // reads first.
                w_2.k = fragment.requireContext().applicationContext
                val codename = Build.DEVICE
                // Capitalizes the first letter of every word of the model name
                val capitalizedModel = if (TextUtils.isEmpty(model)) {
                    model
                } else {
                    // Worked example: "abc 7x" becomes "Abc 7X", because the flag set by the space
                    // stays set across the non-letter 7 until the next letter.
                    val sb = StringBuilder()
                    var first = true
                    for (c in model.toCharArray()) {
                        if (first && Character.isLetter(c)) {
                            sb.append(Character.toUpperCase(c))
                            first = false
                        } else {
                            if (Character.isWhitespace(c)) {
                                first = true
                            }
                            sb.append(c)
                        }
                    }
                    sb.toString()
                }
                // If that field is null, the current Application is fetched by reflection from
                // ActivityThread, then from AppGlobals; if both fail, a RuntimeException ends the
                // emit.
                val context: Context = w_2.k ?: try {
                    Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication")
                        .invoke(null) as Application
                } catch (e: Exception) {
                    try {
                        Class.forName("android.app.AppGlobals")
                            .getMethod("getInitialApplication")
                            .invoke(null) as Application
                    } catch (e: Exception) {
                        throw RuntimeException("DeviceName must be initialized before usage.")
                    }
                }
                // Lookups are cached in the private "device_names" preferences under
                // codename:model, so the database is opened only when no parseable entry exists.
                val sharedPreferences = context.getSharedPreferences("device_names", Context.MODE_PRIVATE)
                val cacheKey = "$codename:$model"
                val cached = sharedPreferences.getString(cacheKey, null)
                // A malformed cached entry is logged and treated as absent, which sends the lookup
                // on to the database.
                val parsedDevice = if (cached != null) {
                    try {
                        val json = JSONObject(cached)
                        DeviceInfo(
                            json.getString("manufacturer"),
                            json.getString("market_name"),
                            json.getString("codename"),
                            json.getString("model"),
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                val device = if (parsedDevice == null) {
                    try {
                        // use closes the database even if query throws; any exception is logged
                        // and yields null.
                        DeviceDatabase(context).use { deviceDatabase ->
                            val result = deviceDatabase.query(codename, model)
                            if (result != null) {
                                val json = JSONObject()
                                json.put("manufacturer", result.manufacturer)
                                json.put("codename", result.codename)
                                json.put("model", result.model)
                                json.put("market_name", result.marketName)
                                // Only a found device is cached, so a miss queries the database
                                // again next time.
                                val editor = sharedPreferences.edit()
                                editor.putString(cacheKey, json.toString())
                                editor.apply()
                            }
                            result
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    parsedDevice
                }
                // With no match, the current device gets its manufacturer and uses its codename as
                // the market name; otherwise only the codename and model are known.
                val deviceInfo = device ?: if (codename == Build.DEVICE && Build.MODEL == model) {
                    DeviceInfo(Build.MANUFACTURER, codename, codename, model)
                } else {
                    DeviceInfo(null, null, codename, model)
                }
                // The capitalized model is used only when no market name is known.
                val marketName = deviceInfo.marketName ?: capitalizedModel
                val release = Build.VERSION.RELEASE
                // When the model equals the market name, the template without the model is used,
                // so the name is not repeated.
                val emailBody = if (model != marketName) {
                    fragment.getString(
                        R.string.TRANS_EMAIL_CONTENT,
                        model,
                        marketName,
                        release,
                        fragment.binding.feedbackText.text,
                    )
                } else {
                    fragment.getString(
                        R.string.TRANS_EMAIL_CONTENT_NO_MODEL,
                        marketName,
                        release,
                        fragment.binding.feedbackText.text,
                    )
                }
                // The email goes to the support address with a subject carrying the app label, and
                // then the dialog closes.
                ContextHelper.sendEmail(
                    fragment.requireActivity(),
                    supportEmail,
                    subject,
                    emailBody,
                )
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
