package J4

import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Jsoup's entry point under its short name: [k] opens a connection to a URL (Jsoup.connect).
 */
class c {
    companion object {
        @JvmStatic
        fun k(url: String): Request = Request(Jsoup.connect(url))
    }

    /** An open connection; [p] fetches and parses the page (Connection.get). */
    class Request(private val connection: Connection) {
        fun p(): Document = connection.get()
    }
}
