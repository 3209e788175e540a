package app.banner

/** The remote setting of how many interactions the user makes before banners show. */
interface BannerActivationConfig {
    fun activationLevel(): Int
}
