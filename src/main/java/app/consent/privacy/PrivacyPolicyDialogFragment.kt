package app.consent.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment

/** A dialog showing the web page whose address its arguments hold under "appgen.EXTRA_URL". */
class PrivacyPolicyDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            requireArguments().getString("appgen.EXTRA_URL")?.let { loadUrl(it) }
        }
}
