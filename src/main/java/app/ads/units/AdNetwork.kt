package app.ads.units

/** The ad networks units are served by. */
enum class AdNetwork {
    ADMOB,
}
