/*
 * Exposes one lazily created preference value per analytics tab key, all backed by the same
 * preferences object.
 */
package app.scheduling

import android.app.Application

class AnalyticsPreferences(val context: Application) {

    /**
     * Each property below reads prefs while the object is built, so getPreferences runs in the
     * constructor and this lazy never defers it.
     */
    val prefs by lazy {
        context.getPreferences()
    }

    // each delegate captures the preferences instance when the object is created
    val clickedDayTab by prefs.let { preferences -> lazy { preferences.boolean("app.analytics.clicked_day_tab") } }
    val clickedWeekTab by prefs.let { preferences -> lazy { preferences.boolean("app.analytics.clicked_week_tab") } }
    val clickedAppsTab by prefs.let { preferences -> lazy { preferences.boolean("app.analytics.clicked_apps_tab") } }
    val clickedCategoriesTab by prefs.let { preferences -> lazy { preferences.boolean("app.analytics.clicked_categories_tab") } }
    val clickedVisualTab by prefs.let { preferences -> lazy { preferences.boolean("app.analytics.clicked_visual_tab") } }
    val clickedStatsTab by prefs.let { preferences -> lazy { preferences.boolean("app.analytics.clicked_stats_tab") } }
}
