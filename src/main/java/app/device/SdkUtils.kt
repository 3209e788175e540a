/*
 * Gathers unrelated static helpers in the companion of an abstract class: serialization descriptor
 * builders, argument and null checks, navigation type checks, Hilt component lookup, access token
 * reading, lenient string formatting, input-method surrounding text, and logging. The helpers need
 * no particular call order. The only shared state is the logger factory that logAssertionFailure
 * caches in the dependency provider's service map, plus the view tag that
 * setSavedStateRegistryOwner writes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.navigation.NavType
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import com.criteo.publisher.logging.LogMessage
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.AccessTokenSource
import com.facebook.FacebookException
import com.facebook.internal.Utility
import com.google.ads.mediation.unity.R
import com.google.common.util.concurrent.ListenableFuture
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.GeneratedComponentManager
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

@OptIn(ExperimentalSerializationApi::class)
abstract class SdkUtils {

    /**
     * Entering and leaving this instance's monitor waits until any other thread holding it lets
     * go, and makes that thread's earlier writes visible to the caller.
     */
    open fun syncBarrier() {
        // nothing to do; serves as a synchronization barrier
        synchronized(this) {}
    }

    companion object {

        const val defaultFlags = 0
        const val defaultOptions = 0

        /**
         * Runs builderAction before reading elementNames, so the element count equals the elements
         * the action added. Blank names fail with IllegalArgumentException, and the kind is always
         * CLASS.
         */
        fun buildClassSerialDescriptor(
            serialName: String,
            vararg typeParameters: SerialDescriptor,
            builderAction: ClassSerialDescriptorBuilder.() -> Unit
        ): SerialDescriptor {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            val sdBuilder = ClassSerialDescriptorBuilder(serialName)
            sdBuilder.builderAction()
            return SerialDescriptorImpl(
                serialName,
                StructureKind.CLASS,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        fun buildSerialDescriptor(
            serialName: String,
            kind: SerialKind,
            vararg typeParameters: SerialDescriptor,
            builder: ClassSerialDescriptorBuilder.() -> Unit
        ): SerialDescriptor {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // CLASS is refused here, so class descriptors come only from
            // buildClassSerialDescriptor.
            require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val sdBuilder = ClassSerialDescriptorBuilder(serialName)
            sdBuilder.builder()
            return SerialDescriptorImpl(
                serialName,
                kind,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        fun checkArgument(condition: Boolean, message: String) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Zero passes; only a negative value throws, and the exception has no message.
         */
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @Throws(XmlPullParserException::class)
        fun checkNavType(
            value: TypedValue,
            navType: NavType<*>?,
            expectedNavType: NavType<*>,
            argType: String?,
            foundType: String?
        ): NavType<*> {
            // Compares by identity. A null navType accepts the expected type, the same instance
            // passes through, and any other type throws with the raw TypedValue data in the
            // message.
            if (navType != null && navType !== expectedNavType) {
                throw XmlPullParserException("Type is $argType but found $foundType: ${value.data}")
            }
            return navType ?: expectedNavType
        }

        fun requireNonNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Looks up the Application through the application context, so any context of the app
         * reaches the same component. An Application that is not a GeneratedComponentManager fails
         * with IllegalArgumentException naming its class.
         */
        fun getHiltEntryPoint(context: Context): Any {
            val appContext = context.applicationContext
            val application = Contexts.getApplication(appContext)
            val applicationClass = application.javaClass
            require(application is GeneratedComponentManager<*>) {
                "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: $applicationClass"
            }
            return (application as GeneratedComponentManager<*>).generatedComponent()
        }

        fun toCopy(workSpec: WorkSpec) = WorkGenerationalId(workSpec.id, workSpec.generation)

        fun getCurrentAccessToken(): AccessToken? {
            return AccessTokenManager.getInstance().currentAccessToken
        }

        fun isAccessTokenValid(): Boolean {
            val token = getCurrentAccessToken()
            // Returns false when there is no current token. A token that expires exactly now still
            // counts as valid, because only a time strictly after the expiry fails.
            return token != null && !Date().after(token.expires)
        }

        fun accessTokenFromJson(jsonObject: JSONObject): AccessToken {
            // Versions up to 1 are read; a higher version throws FacebookException before any
            // other field is read.
            val version = jsonObject.getInt("version")
            if (version > 1) {
                throw FacebookException("Unknown AccessToken serialization format.")
            }
            // getString, getLong and getJSONArray throw JSONException when a key is missing, so
            // these fields are required, while the opt reads below are optional.
            val token = jsonObject.getString("token")
            val expiresAt: Long = jsonObject.getLong("expires_at")
            val permissionsArray = jsonObject.getJSONArray("permissions")
            val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
            val expiredPermissionsArray: JSONArray? = jsonObject.optJSONArray("expired_permissions")
            val lastRefresh: Long = jsonObject.getLong("last_refresh")
            // valueOf throws IllegalArgumentException for a name that is not an AccessTokenSource
            // constant.
            val source = AccessTokenSource.valueOf(
                jsonObject.getString("source")
            )
            val applicationId: String = jsonObject.getString("application_id")
            val userId: String = jsonObject.getString("user_id")
            // A missing data_access_expiration_time becomes Date(0), the epoch, and a missing
            // graph_domain becomes null. A missing expired_permissions array gives an empty list.
            val dataAccessExpirationTime = Date(
                jsonObject.optLong("data_access_expiration_time", 0)
            )
            val graphDomain = jsonObject.optString("graph_domain", null)
            return AccessToken(
                token,
                applicationId,
                userId,
                Utility.jsonArrayToStringList(permissionsArray),
                Utility.jsonArrayToStringList(declinedPermissionsArray),
                expiredPermissionsArray?.run(Utility::jsonArrayToStringList) ?: ArrayList<String>(),
                source,
                Date(expiresAt),
                Date(lastRefresh),
                dataAccessExpirationTime,
                graphDomain
            )

        }

        /**
         * The resolver receives a completer during getFuture, and the returned future finishes
         * when that completer is set.
         */
        fun <T> executeTask(resolver: CallbackToFutureAdapter.Resolver<T>): ListenableFuture<T> =
            CallbackToFutureAdapter.getFuture(resolver)

        /**
         * Fills each %s with the next argument in turn. Arguments left over after the placeholders
         * run out are appended in square brackets, and unused placeholders stay literal. Example:
         * "a %s b" with 1, 2, 3 gives "a 1 b [2, 3]". Each argument's string form is written back
         * into args, which changes the caller's array.
         */
        @Suppress("UNCHECKED_CAST")
        fun formatMessage(template: String, vararg args: Any?) =

            args.mapIndexed { index, it ->
                when {
                    // A null argument becomes the text null. An argument whose toString throws is
                    // replaced by its class name, identity hash and exception class, and a warning
                    // is logged, so the format call does not fail.
                    it == null -> "null"
                    else -> try {
                        it.toString()
                    } catch (e: Exception) {
                        val objectToString: String = it.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(it))
                        Logger.getLogger("com.google.common.base.Strings").log(
                            Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }.also { (args as Array<Any?>)[index] = it }
            }.let {  args ->
                val builder = StringBuilder(template.length + 16 * args.size)

                var templateStart = 0
                var i = 0
                while (i < args.size) {
                    // Each search starts just past the previous placeholder, so text already
                    // copied is not scanned again.
                    val placeholderStart = template.indexOf("%s", templateStart)
                    if (placeholderStart == -1) {
                        break
                    }
                    builder.append(template, templateStart, placeholderStart)
                    builder.append(args[i++])
                    templateStart = placeholderStart + 2
                }
                builder.append(template, templateStart, template.length)

                // if we run out of placeholders, append the extra args in square braces
                if (i < args.size) {
                    builder.append(" [")
                    builder.append(args[i++])
                    while (i < args.size) {
                        builder.append(", ")
                        builder.append(args[i++])
                    }
                    builder.append(']')
                }

                builder.toString()
            }


        /**
         * Builds a WARN message naming the method that ran with a null application. If the method
         * enclosing J4.c carries J4.a_2, the name comes from the top frame of a new exception's
         * stack, written as class#method:line without the com.criteo.publisher. prefix, for
         * example Foo#bar:12. Otherwise J4.d_2.a supplies the name. With no enclosing method, the
         * name reads null.
         */
        fun buildNullApplicationLog(): LogMessage {
            var stackTraceInfo: String? = null
            val callingMethod = J4.c::class.java.enclosingMethod
            if (callingMethod != null) {
                if (callingMethod.isAnnotationPresent(J4.a_2::class.java)) {
                    val callingStackTraceElement = Exception().stackTrace.iterator().asSequence().firstOrNull()
                    if (callingStackTraceElement != null) {
                        stackTraceInfo =
                            "${callingStackTraceElement.className.removePrefix("com.criteo.publisher.")}#${callingStackTraceElement.methodName}:${callingStackTraceElement.lineNumber}"
                    }
                } else {
                    stackTraceInfo = J4.d_2.a(callingMethod)
                }
            }
            val message = "Calling " + stackTraceInfo + " with a null application"
            return LogMessage(Log.WARN, message, null, "onMethodCalledWithNullApplication")
        }

        /**
         * Returns field j of core.x() when that result is an na.h_2 and j is not null; otherwise
         * it builds a new oa.D_2 from oa.b_2().
         */
        fun getErrorReporter(core: na.p_2) = (core.x()
                as? na.h_2)?.j ?: oa.D_2(oa.b_2())


        /**
         * Stores the owner as a view tag, so passing null clears it.
         */
        fun setSavedStateRegistryOwner(view: View, owner: SavedStateRegistryOwner?) {
            view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        /**
         * Writes into extras under the EditorInfoCompat key names, creating the Bundle first when
         * the EditorInfo has none. The text is copied into a SpannableStringBuilder, so later
         * edits to the caller's text do not reach the stored value; null text is stored as null.
         */
        fun putSurroundingText(
            inputConnection: EditorInfo,
            text: CharSequence?,
            selStart: Int,
            selEnd: Int
        ) {
            if (inputConnection.extras == null) {
                inputConnection.extras = Bundle()
            }
            val surroundingText = if (text != null) SpannableStringBuilder(text) else null
            inputConnection.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                surroundingText
            )
            inputConnection.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart)
            inputConnection.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd)
        }

        /**
         * Logs e as an ERROR-level assertion message through a logger factory shared across calls,
         * then calls g on the dependency provider.
         */
        fun logAssertionFailure(e: Throwable) {
            val dependencyProvider = com.criteo.publisher.u_2.b()
            val services = dependencyProvider.a
            // the logger factory is created once and shared through the provider's service map
            var loggerFactory: Any? = services.get(J4.i_2::class.java)
            if (loggerFactory == null) {
                val handlers = arrayOf(
                    F4.a_2("ConsoleHandler", com.criteo.publisher.s_2(dependencyProvider, 0)),
                    F4.a_2("RemoteHandler", com.criteo.publisher.s_2(dependencyProvider, 1))
                )
                loggerFactory = J4.i_2(Arrays.asList(*handlers))
                // putIfAbsent keeps whichever factory reached the map first. If two threads race
                // here, both end up using that one instance and the other factory is dropped.
                val existing = services.putIfAbsent(J4.i_2::class.java, loggerFactory)
                if (existing != null) {
                    loggerFactory = existing
                }
            }
            J4.h_2(SdkUtils::class.java, (loggerFactory as J4.i_2).a)
                .c(LogMessage("Assertion failed", Log.ERROR, "onAssertFailed", e))
            com.criteo.publisher.u_2.b().g()
        }
    }

}
