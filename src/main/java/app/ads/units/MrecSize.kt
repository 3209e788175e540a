package app.ads.units

/** The medium rectangle size, 300 x 250 dp. */
class MrecSize {
    val width = 300
    val height = 250
}
