/*
 * Defines the app categories as enum constants, each pairing a string resource for its title with
 * a drawable for its icon. The companion builds a lookup from each constant's exact name to the
 * constant once, when the companion is first initialized. Callers can then turn a category name
 * string into a category with one map read instead of scanning values().
 */
package app.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import screen.time.tracker.digital.health.R

/**
 * The store's app categories, by their store names; GAME_* categories are all GAMES and an
 * unknown one is OTHER.
 */
enum class AppCategory(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    /**
     * Every entry uses the same R.drawable.ic_category, so only titleRes tells the categories
     * apart on screen.
     */
    ART_AND_DESIGN(R.string.category_art_and_design, R.drawable.ic_category),
    AUTO_AND_VEHICLES(R.string.category_auto_and_vehicles, R.drawable.ic_category),
    BEAUTY(R.string.category_beauty, R.drawable.ic_category),
    BOOKS_AND_REFERENCE(R.string.category_books_and_reference, R.drawable.ic_category),
    BUSINESS(R.string.category_business, R.drawable.ic_category),
    COMICS(R.string.category_comics, R.drawable.ic_category),
    COMMUNICATION(R.string.category_communication, R.drawable.ic_category),
    DATING(R.string.category_dating, R.drawable.ic_category),
    EDUCATION(R.string.category_education, R.drawable.ic_category),
    ENTERTAINMENT(R.string.category_entertainment, R.drawable.ic_category),
    EVENTS(R.string.category_events, R.drawable.ic_category),
    FINANCE(R.string.category_finance, R.drawable.ic_category),
    FOOD_AND_DRINK(R.string.category_food_and_drink, R.drawable.ic_category),
    HEALTH_AND_FITNESS(R.string.category_health_and_fitness, R.drawable.ic_category),
    HOUSE_AND_HOME(R.string.category_house_and_home, R.drawable.ic_category),
    LIBRARIES_AND_DEMO(R.string.category_libraries_and_demo, R.drawable.ic_category),
    LIFESTYLE(R.string.category_lifestyle, R.drawable.ic_category),
    MAPS_AND_NAVIGATION(R.string.category_maps_and_navigation, R.drawable.ic_category),
    MEDICAL(R.string.category_medical, R.drawable.ic_category),
    MUSIC_AND_AUDIO(R.string.category_music_and_audio, R.drawable.ic_category),
    NEWS_AND_MAGAZINES(R.string.category_news_and_magazines, R.drawable.ic_category),
    PARENTING(R.string.category_parenting, R.drawable.ic_category),
    PERSONALIZATION(R.string.category_personalization, R.drawable.ic_category),
    PHOTOGRAPHY(R.string.category_photography, R.drawable.ic_category),
    PRODUCTIVITY(R.string.category_productivity, R.drawable.ic_category),
    SHOPPING(R.string.category_shopping, R.drawable.ic_category),
    SOCIAL(R.string.category_social, R.drawable.ic_category),
    SPORTS(R.string.category_sports, R.drawable.ic_category),
    TOOLS(R.string.category_tools, R.drawable.ic_category),
    TRAVEL_AND_LOCAL(R.string.category_travel_and_local, R.drawable.ic_category),
    VIDEO_PLAYERS(R.string.category_video_players, R.drawable.ic_category),
    WEATHER(R.string.category_weather, R.drawable.ic_category),
    GAMES(R.string.category_games, R.drawable.ic_category),
    /**
     * OTHER ends the constant list; the semicolon is required because the companion object follows
     * the constants.
     */
    OTHER(R.string.category_other, R.drawable.ic_category);

    companion object {
        /**
         * Keys are the constant names exactly as declared, so lookup is case-sensitive: "TOOLS"
         * finds TOOLS, while "tools" or "GAME_PUZZLE" gets null from get, which the caller must
         * handle. Enum names are unique, so associateBy drops no entry and the map holds all 34
         * constants.
         */
        val categoriesByName: Map<String, AppCategory> = values().associateBy { it.name }
    }
}
