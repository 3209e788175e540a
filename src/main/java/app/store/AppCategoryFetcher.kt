package app.store

import app.state.AppCategory
import na.h_2
import java.util.Locale

class AppCategoryFetcher(
    private val packageName: String
)
{

    /**
     * Any exception here becomes a failed Result, including fewer than 100 chars after the match
     * or no colon in that slice.
     */
    suspend fun fetch(): Result<AppCategory> = runCatching<AppCategory> {

        // Get the whole page body
        val htmlDoc = h_2.K(
            "body",
            J4.c
                .k(System.getProperty("store.url", "https://play.google.com") + "/store/apps/details?id=$packageName&hl=en")
                .p()
        )

        // Get the whole content in a string
        val body: String = htmlDoc.D()

        // Try to get the index of the applicationCategory, where the page keeps the category of the app
        val index = body.indexOf("applicationCategory", 0, false)

        // If not found, throw an exception
        if (index == -1) {
            // Caught by runCatching, so callers get Result.failure rather than a throw.
            throw Exception("Category not found")
        }

        // Get a piece of body from the index we got previously
        val result: CharSequence = body.subSequence(index, index + 100)

        // Get the information we care about, the category name in plain text
        val category: String = result.split(":")[1].split(",")[0].replace("\"", "")

        // Special condition: a category containing "GAME_" is just GAMES
        return@runCatching if (category.contains("GAME_")) {
            // Checked before the map lookup, so a value such as GAME_PUZZLE yields GAMES.
            AppCategory.GAMES
        } else {
            // Otherwise, look up the matching AppCategory in the map of values stored in that class type
            // If this specific category isn't mapped, return the OTHER AppCategory
            AppCategory.categoriesByName[
                category.uppercase(
                    Locale.getDefault()
                )
            ] ?: AppCategory.OTHER
        }
    }

}
