package store

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the app store's web server. Answers app-details requests
 * (/store/apps/details?id=PACKAGE) on the loopback address only, with a page that carries the
 * app's category the way the store's page does ("applicationCategory":"..."), from the category
 * it holds per package name: a package held with no category gets a page without one, a package
 * it doesn't hold a 404. AppCategoryFetcher reads it when the system property
 * [URL_PROPERTY] is set to [baseUrl].
 */
class StorePageServer(private val categories: Map<String, String?>) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/store/apps/details") { exchange ->
            val id = exchange.requestURI.rawQuery.orEmpty().split("&")
                .map { it.split("=", limit = 2) }
                .firstOrNull { it.size == 2 && it[0] == "id" }
                ?.let { URLDecoder.decode(it[1], Charsets.UTF_8) }
            val page = id?.takeIf { categories.containsKey(it) }?.let { page(it, categories[it]) }
            val bytes = (page ?: "<html><body>Not found</body></html>").toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(if (page != null) 200 else 404, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    private fun page(id: String, category: String?): String {
        val categoryField = category?.let { "\"applicationCategory\":\"$it\"," }.orEmpty()
        return "<html><head><title>$id</title></head><body><h1>$id</h1><div>" +
            "{\"@type\":\"SoftwareApplication\",\"name\":\"$id\",$categoryField" +
            "\"operatingSystem\":\"ANDROID\",\"contentRating\":\"Everyone\"," +
            "\"offers\":[{\"@type\":\"Offer\",\"price\":\"0\",\"priceCurrency\":\"USD\"}]}" +
            "</div></body></html>"
    }

    override fun close() = server.stop(0)

    companion object {
        const val URL_PROPERTY = "store.url"
    }
}
