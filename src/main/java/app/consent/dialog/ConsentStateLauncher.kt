/*
 * Renders the view model's UI state into the fragment's binding. While loading, the progress bar
 * replaces the text. ShowDialog fills in fixed and content-supplied texts, rearranges the two
 * consent buttons and then reveals the text.
 */
package app.consent.dialog

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.garlano.digital_health_android.ui.screens.main.consent.chooseconsent.UserChooseConsentFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun collectConsentState(
    fragment: UserChooseConsentFragment
) {
    // collectLatest drops an unfinished render when a newer state arrives.
    fragment.viewModel.uiState.collectLatest { state ->
        when (state) {
            // Nothing to update in the idle state
            IdleState -> Unit

            // Hide the text and show the progress bar while loading
            LoadingState -> {
                // binding!! throws if the view binding is null, so this may run only while the
                // fragment's view exists.
                fragment.binding!!.run {
                    // INVISIBLE keeps the container's layout space, unlike GONE.
                    textContainer.visibility = View.INVISIBLE
                    progressBar.visibility = View.VISIBLE
                }
            }

            // Populate the UI with the content from the state
            is ShowDialog -> {
                val content = state.content
                fragment.binding!!.run {
                    (messageFirst as TextView).text = "We care about your privacy and data security. We keep this app free by showing ads."
                    (messageSecond as TextView).text = "Please choose between one of the options regarding personalised ads"
                    (messageThird as TextView).text = content.thirdParagraph
                    (messagePrivacyLink as TextView).text = content.openPrivacyButton
                    val continueButton = (btnYes as Button).apply {
                        text = "Continue to see relevant ads"
                    }
                    // If the buttons are already children of consentButtons, the removal must come
                    // first, because addView rejects a child that still has a parent. The
                    // less-relevant button is added first.
                    val lessRelevantButton = (btnNo as Button).apply {
                        text = "See ads that are less relevant"
                    }
                    (consentButtons as LinearLayout).removeAllViews()
                    (consentButtons as LinearLayout).addView(lessRelevantButton)
                    (consentButtons as LinearLayout).addView(continueButton)
                    progressBar.visibility = View.GONE
                    textContainer.visibility = View.VISIBLE
                }
            }
        }
    }
}
