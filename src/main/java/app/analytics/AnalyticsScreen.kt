package app.analytics

/** The screens whose opening is reported to analytics. */
enum class AnalyticsScreen {
    APP_RATER,
    ONBOARDING_PAGE_ONE,
    ONBOARDING_PAGE_TWO,
    ONBOARDING_PAGE_THREE,
    ONBOARDING_PAGE_FOUR,
    HOME,
    APP_DETAILS,
    LIST_OF_APPS,
    LIST_OF_CATEGORIES,
    OVERVIEW,
    SETTINGS,
}
