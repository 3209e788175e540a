package na

import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import org.jsoup.select.Selector

/**
 * Jsoup's Selector under its short name: [K] selects the elements under a root that a CSS
 * query matches (Selector.select).
 */
class h_2 {
    /** An ad SDK core's error reporter, another use of this short name (SdkUtils); none here. */
    @JvmField
    val j: Any? = null

    companion object {
        @JvmStatic
        fun K(query: String, root: Element): Selection = Selection(Selector.select(query, root))
    }

    /** The selected elements; [D] is their combined text (Elements.text). */
    class Selection(private val elements: Elements) {
        fun D(): String = elements.text()
    }
}
